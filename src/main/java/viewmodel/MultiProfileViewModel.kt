package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.models.Person
import com.app.nobrokerhood.models.ResidentApartment

/**
 * The profiles (flats) a signed-in user can continue with. Picking one keeps it and reports the
 * pick; the app bar image closes the screen. The user id is the signed-in user's unless set.
 */
class MultiProfileViewModel : ViewModel(), PersonActionListener {

    private var profiles: List<ResidentApartment> = emptyList()
    private var userId: String? = null
    private var selectedProfile: ResidentApartment? = null
    private val profileSelected = MutableLiveData(false)
    private val closeScreen = MutableLiveData(false)

    fun getProfiles(): List<ResidentApartment> = profiles

    fun setProfiles(list: List<ResidentApartment>?) {
        profiles = list ?: emptyList()
    }

    fun getUserId(): String? = userId

    fun setUserId(id: String?) {
        userId = id
    }

    fun getSelectedProfile(): ResidentApartment? = selectedProfile

    fun getProfileSelected(): LiveData<Boolean> = profileSelected

    fun setProfileSelected(selected: Boolean) {
        profileSelected.value = selected
    }

    fun getCloseScreen(): LiveData<Boolean> = closeScreen

    /** A row was tapped. */
    fun onProfileClicked(profile: ResidentApartment) {
        selectedProfile = profile
        profileSelected.value = true
    }

    /** A profile row of the data-bound picker (PersonItemBinding) was tapped. */
    override fun onPersonClick(badgeCount: Int?, person: Person?) {
        profileSelected.value = true
    }

    /** The app bar image (back) was tapped. */
    fun onImageClick() {
        closeScreen.value = true
    }
}
