package deeplink

import android.content.Context
import android.content.Intent
import app.util.DoorUtilities
import util.AppLogger

/**
 * Turns the screen names a deep link resolves to into intents, and tells whether a link for another
 * society or flat of the user needs the current one switched first.
 */
object IntentRouting {

    /** An intent for the activity class [deeplink] names, or null when no such activity exists. */
    @JvmStatic
    fun getDeeplinkIntent(context: Context, deeplink: String?): Intent? {
        if (deeplink.isNullOrBlank()) return null
        return try {
            val cls = Class.forName(deeplink.trim())
            if (!android.app.Activity::class.java.isAssignableFrom(cls)) null else Intent(context, cls)
        } catch (e: ClassNotFoundException) {
            AppLogger.logError("IntentRouting", "no screen for $deeplink")
            null
        }
    }

    /** True when the link names no society or flat, or one the user belongs to. */
    @JvmStatic
    fun isSocietyAccessible(societyId: String?, apartmentId: String?, context: Context): Boolean {
        val helper = DoorUtilities.getInstance()
        if (!apartmentId.isNullOrEmpty()) {
            val apartment = helper.findApartment(context, apartmentId) ?: return false
            return societyId.isNullOrEmpty() || societyId == apartment.society?.id
        }
        if (!societyId.isNullOrEmpty()) {
            return helper.findApartmentForSociety(context, societyId) != null
        }
        return true
    }

    /** True when the link is for another of the user's societies or flats than the one selected. */
    @JvmStatic
    fun isSocietyChangeNeeded(context: Context, societyId: String?, apartmentId: String?): Boolean {
        if (societyId.isNullOrEmpty() && apartmentId.isNullOrEmpty()) return false
        if (!isSocietyAccessible(societyId, apartmentId, context)) return false
        val helper = DoorUtilities.getInstance()
        if (!societyId.isNullOrEmpty() && societyId != helper.getSocietyId(context)) return true
        val selectedFlat = helper.selectedApartment?.apartment?.id
        return !apartmentId.isNullOrEmpty() && apartmentId != selectedFlat
    }
}
