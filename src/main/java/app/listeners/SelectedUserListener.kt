package app.listeners

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/** Hears a user picked to join a booking (for example a family member from the bottom sheet). */
interface SelectedUserListener {
    fun selectedUser(selectedUser: SuggestedUser)
}
