/*
 * Reads the user data cached under "user_data" and builds one MyFlatModel row for each resident
 * apartment, in cached order. The society kind picks the address format: club, commercial or any
 * other kind. Family details, when present, give the row's photo and name. Otherwise the signed-in
 * person's photo and name are used. A mapped ownership label is added to every row, and the method
 * returns an empty list when nothing usable is cached.
 */
package app.util

import util.AppHelper
import util.ObjectCache

import android.content.Context
import android.text.TextUtils

import com.app.nobrokerhood.models.MyFlatModel
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.models.UserDataWrapper

import java.util.ArrayList

object MyFlatListMapper {

    /**
     * OWNER and OWNER_FAMILY get their own labels, and every other code, including unknown ones,
     * becomes "Tenant".
     */
    private fun ownershipLabel(ownershipType: String): String {
        return when (ownershipType) {
            "OWNER"        -> "Owner"
            "OWNER_FAMILY" -> "Family"
            else           -> "Tenant"
        }
    }

    fun buildFlatList(context: Context): ArrayList<MyFlatModel> {
        val userData = ObjectCache.JsonStorage.read(context, "user_data", UserDataWrapper::class.java)
        val flatList = ArrayList<MyFlatModel>()

        // The elvis `return` leaves the whole method, so null user data or a null apartment list
        // yields an empty list.
        val apartments: List<ResidentApartment> = userData?.data?.apartments ?: return flatList
        if (apartments.isEmpty()) return flatList

        // Concatenating with "" turns a null photo into the text "null" rather than a null value,
        // a Kotlin string-template rule.
        val selfPhoto = "" + AppHelper.getInstance().getPerson(context).photo
        // Photo and name are read once here and shared by every apartment that has no family
        // details.
        val selfName  = AppHelper.getInstance().getPerson(context).name

        for (apartment in apartments) {
            // A missing ownership type defaults to TENANT, so its label is "Tenant".
            val ownershipType = apartment.apartment.ownershipType ?: "TENANT"
            val ownershipLabel = ownershipLabel(ownershipType)

            // Club societies format the address as "flat (society)", for example "A-101 (Green
            // Park)".
            if (AppHelper.isClubSociety(apartment)) {
                if (apartment.familyDetails != null) {
                    // As with the self photo, the "" prefix turns a null avatar into the text
                    // "null".
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        "" + apartment.familyDetails.avatar,
                        apartment.familyDetails.familyMemberName,
                        ownershipLabel,
                        apartment.apartment.name + " (" + apartment.society.name + ")",
                        apartment.society.name
                    ))
                } else {
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        selfPhoto, selfName,
                        ownershipLabel,
                        apartment.apartment.name + " (" + apartment.society.name + ")",
                        apartment.society.name
                    ))
                }
            } else if (AppHelper.isCommercialSociety(apartment)) {
                // Commercial societies format the address as "flat, society", for example "A-101,
                // Tower One".
                if (apartment.familyDetails != null) {
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        "" + apartment.familyDetails.avatar,
                        apartment.familyDetails.familyMemberName,
                        ownershipLabel,
                        apartment.apartment.name + ", " + apartment.society.name,
                        apartment.society.name
                    ))
                } else {
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        selfPhoto, selfName,
                        ownershipLabel,
                        apartment.apartment.name + ", " + apartment.society.name,
                        apartment.society.name
                    ))
                }
            } else {
                // Other societies add the area, so "A-101, Sector 5, Green Park"; an empty or
                // missing area leaves "A-101, , Green Park".
                if (apartment.familyDetails != null) {
                    // Unlike the club and commercial branches, a null avatar becomes "" here. The
                    // subtitle drops the society part when its name is empty, giving "Sector 5"
                    // instead of "Sector 5, Green Park".
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        apartment.familyDetails.avatar ?: "",
                        if (apartment.familyDetails.familyMemberName.isNullOrEmpty()) ""
                        else apartment.familyDetails.familyMemberName,
                        ownershipLabel,
                        apartment.apartment.name + ", " +
                            (if (!TextUtils.isEmpty(apartment.area?.name)) apartment.area?.name else "") +
                            ", " + apartment.society.name,
                        (if (apartment.area != null) apartment.area?.name ?: "" else "") +
                            (if (apartment.society != null && !apartment.society.name.isNullOrEmpty())
                                ", ${apartment.society.name}" else "")
                    ))
                } else {
                    // A null area name becomes an empty segment here, so the address reads "A-101,
                    // , Green Park" and the subtitle ", Green Park".
                    flatList.add(MyFlatModel(
                        apartment.apartment.id,
                        apartment.apartment.name,
                        selfPhoto, selfName,
                        ownershipLabel,
                        apartment.apartment.name + ", " +
                            (apartment.area?.name ?: "") + ", " + apartment.society.name,
                        (apartment.area?.name ?: "") + ", " + apartment.society.name
                    ))
                }
            }
        }
        // Holds exactly one entry per cached apartment, in the same order.
        return flatList
    }
}
