package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.nobrokerhood.models.Person

/**
 * The profiles (the accounts of one phone, as persons) a signed-in user can continue with. Picking
 * one makes its id the user id to continue with and reports the pick; the app bar image closes the
 * screen. The user id is the signed-in user's unless set.
 */
class MultiProfileViewModel : ViewModel(), PersonActionListener {

    private var profiles: List<Person> = emptyList()
    private var userId: String? = null
    private var selectedProfile: Person? = null
    private val profileSelected = MutableLiveData(false)
    private val closeScreen = MutableLiveData(false)

    fun getProfiles(): List<Person> = profiles

    fun setProfiles(list: List<Person>?) {
        profiles = list ?: emptyList()
    }

    fun getUserId(): String? = userId

    fun setUserId(id: String?) {
        userId = id
    }

    fun getSelectedProfile(): Person? = selectedProfile

    fun getProfileSelected(): LiveData<Boolean> = profileSelected

    fun setProfileSelected(selected: Boolean) {
        profileSelected.value = selected
    }

    fun getCloseScreen(): LiveData<Boolean> = closeScreen

    /** A profile row of the data-bound picker (PersonItemBinding) was tapped. */
    override fun onPersonClick(badgeCount: Int?, person: Person?) {
        selectedProfile = person
        if (person?.id != null) userId = person.id
        profileSelected.value = true
    }

    /** The app bar image (back) was tapped. */
    fun onImageClick() {
        closeScreen.value = true
    }
}
