/*
 * Lists every user action or UI request the profile screen can send as one sealed type, so a
 * `when` over it can be exhaustive without an else branch. Each case is a data class, so two
 * events with equal fields compare equal.
 */
package app.profile.event

import com.app.nobrokerhood.features.profile.ProfileSection
import com.app.nobrokerhood.features.profile.ProfileField
import com.app.nobrokerhood.features.profile.data.remote.model.InterestItem
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

sealed interface ProfileEvent {
    /**
     * Carries the new text together with the ProfileField it belongs to, so one event type serves
     * every text field.
     */
    data class OnTextChange(val text: String, val type: ProfileField) : ProfileEvent
    data class ShowFullSizeImage(
        val isVisible: Boolean,
        val imageUrl: String?,
        val eventName: String?
    ) : ProfileEvent

    /**
     * Only this case defaults eventName to null; ShowFullSizeImage and
     * SetShowBottomSheetVisibility require it to be passed explicitly.
     */
    data class SetShowImagePickerDialog(
        val isVisible: Boolean,
        val eventName: String? = null
    ) :
        ProfileEvent

    /**
     * Keyed by ProfileField like OnTextChange, so an error can be set for one field without
     * touching the others.
     */
    data class SetErrorTextForTextField(val error: String?, val type: ProfileField) : ProfileEvent
    data class PostUserData(val data: String) : ProfileEvent
    data class SetShowBottomSheetVisibility(
        val isVisible: Boolean,
        val section: ProfileSection?,
        val eventName: String?
    ) : ProfileEvent

    data class OnItemClicked(val item: ProfileClickedItem) : ProfileEvent
    data class OnInterestItemClicked(val item: InterestItem) : ProfileEvent
    data class OnPermissionResult(val permission: String, val isNotGranted: Boolean) : ProfileEvent
}
