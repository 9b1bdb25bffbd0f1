package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.DoorUtilities

/**
 * Process-wide switches loaded at run time: whether the chat configuration has arrived (screens
 * that show chat entry points observe [getFlagsLiveData]), and whether the contacts still need a
 * sync with the server for the society in use.
 */
object FeatureFlags {
    private val flagsLiveData = MutableLiveData(false)

    @Volatile
    private var contactsSynced = false

    /** True once the chat configuration is loaded and chat may be shown. */
    @JvmStatic
    fun getFlagsLiveData(): LiveData<Boolean> = flagsLiveData

    @JvmStatic
    fun setChatEnabled(enabled: Boolean) {
        flagsLiveData.postValue(enabled)
    }

    @JvmStatic
    fun isContactsSyncNeeded(): Boolean = !contactsSynced

    @JvmStatic
    fun setContactsSynced(synced: Boolean) {
        contactsSynced = synced
    }

    /** After a change of society: its contacts sync again and its feature switches are fetched again. */
    @JvmStatic
    fun refresh() {
        contactsSynced = false
        DoorUtilities.getInstance().fetchSocietyFeatures()
    }

    /** After a change of profile: nothing loaded for the previous one stays. */
    @JvmStatic
    fun reset() {
        contactsSynced = false
        flagsLiveData.postValue(false)
    }
}
