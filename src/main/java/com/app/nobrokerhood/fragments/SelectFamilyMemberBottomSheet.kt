/*
 * Lets the user pick family members from the "familyList" argument, with members from the
 * "selectedUsers" argument that are also in familyList starting out checked. The adapter gets
 * familyList, the starting selection and this fragment as its SelectedUserListener. Pressing Done
 * reads the adapter's current selection and reports it through the lambda, the listener, or both,
 * depending on the flag. Both list arguments must be set before the view is created, because
 * onViewCreated casts them without a null check.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import app.listeners.SelectedUserListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.bookings.AmenityFamilyUsersAdapter

/**
 * When useLambdaForForFacility is true, the whole selection is returned through the lambda;
 * otherwise only newly added members are returned and each is also passed to
 * selectedUserInterface. The constructor keeps the flag in the fragment's arguments, so it is
 * kept if the system recreates the fragment; the listener and lambda are not, so a recreated
 * sheet only closes on Done.
 */
class SelectFamilyMemberBottomSheet() : BottomSheetDialogFragment(),
    SelectedUserListener {

    constructor(
        useLambdaForForFacility : Boolean,
        selectedUserInterface : SelectedUserListener?,
        sendSelectedList: ((ArrayList<SuggestedUser>) -> Unit)?
    ) : this() {
        arguments = Bundle().apply { putBoolean("useLambdaForForFacility", useLambdaForForFacility) }
        this.selectedUserInterface = selectedUserInterface
        this.sendSelectedList = sendSelectedList
    }

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was made
     * with the no-argument constructor and given no arguments.
     */
    private val useLambdaForForFacility : Boolean get() = requireArguments().getBoolean("useLambdaForForFacility")
    private var selectedUserInterface : SelectedUserListener? = null
    private var sendSelectedList: ((ArrayList<SuggestedUser>) -> Unit)? = null

    private lateinit var familyUsersRecyclerView : RecyclerView
    private lateinit var familyList : ArrayList<SuggestedUser>
    private lateinit var selectedUsers : ArrayList<SuggestedUser>
    private lateinit var selectedFamilyMembers : ArrayList<SuggestedUser>
    private lateinit var amenityFamilyUsersAdapter : AmenityFamilyUsersAdapter
    /**
     * Every event is sent under the "Amenities" category.
     */
    private val trackingEvents: AnalyticsTracker = AnalyticsTracker2("Amenities")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.select_family_member_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument yields null, and casting null to a non-null ArrayList throws here.
        familyList = arguments?.getSerializable("familyList") as ArrayList<SuggestedUser>
        selectedUsers = arguments?.getSerializable("selectedUsers") as ArrayList<SuggestedUser>
        // Works on a copy so selectedUsers stays whole for the removeAll below. retainAll uses
        // equals, so with selectedUsers [A, X] and familyList [A, B] the starting selection is
        // [A].
        selectedFamilyMembers = ArrayList(selectedUsers)
        selectedFamilyMembers.retainAll(familyList)

        val emptyListTV = view.findViewById<TextView>(R.id.emptyListTV)!!
        val familyMembersRV = view.findViewById<RecyclerView>(R.id.familyUsersRV)!!
        val doneLayout  = view.findViewById<TextView>(R.id.tv_done_bottom_sheet)!!

        // With no family members, the list and Done are hidden, so the user can only close the
        // sheet by dismissing it.
        if (familyList.isEmpty()){
            emptyListTV.visibility = View.VISIBLE
            familyMembersRV.visibility = View.GONE
            doneLayout.visibility = View.GONE
        }
        else{
            setupFamilyMemberRecyclerView(view)
            doneLayout.setOnClickListener {
                // Replaces the starting selection with whatever is checked in the adapter now.
                selectedFamilyMembers = amenityFamilyUsersAdapter.getSelectedItems()
                if (selectedFamilyMembers.size != 0){
                    // Tracked before the removeAll, so re-confirming only the preselected members
                    // still counts.
                    trackingEvents.track("AddUser_AddFamily")
                }
                if(useLambdaForForFacility){
                    sendSelectedList?.invoke(selectedFamilyMembers)
                    dismiss()
                }
                else{
                    // Keeps only newly added members: with selectedUsers [A] and adapter selection
                    // [A, B], this leaves [B]. With nothing new, the sheet is dismissed and the
                    // lambda still gets the empty list. Each new member goes through selectedUser,
                    // which forwards it to the listener and dismisses.
                    selectedFamilyMembers.removeAll(selectedUsers)
                    if (selectedFamilyMembers.size == 0){
                        dismiss()
                    }
                    sendSelectedList?.invoke(selectedFamilyMembers)
                    for (i in selectedFamilyMembers) {
                        selectedUser(i)
                    }
                }
            }
        }

    }

    private fun setupFamilyMemberRecyclerView(view: View) {
        amenityFamilyUsersAdapter =
            AmenityFamilyUsersAdapter(familyList, selectedFamilyMembers, this)
        familyUsersRecyclerView = view.findViewById(R.id.familyUsersRV)!!
        val linearLayoutManager = LinearLayoutManager(context)
        familyUsersRecyclerView.layoutManager = linearLayoutManager
        familyUsersRecyclerView.adapter = amenityFamilyUsersAdapter
        // The list's size is declared fixed, so content changes do not trigger a new layout pass
        // for the RecyclerView itself.
        familyUsersRecyclerView.setHasFixedSize(true)
    }

    /**
     * This fragment is also handed to the adapter as its listener; every call forwards the member
     * to selectedUserInterface, if one is set, and closes the sheet.
     */
    override fun selectedUser(selectedUser: SuggestedUser) {
        selectedUserInterface?.selectedUser(selectedUser)
        dismiss()
    }

    companion object

}
