/*
 * Holds the state of the notification settings screen: a list of setting groups, where group 0 is
 * always rebuilt locally from preferences (Ringtone, Vibrate, and optional picker and volume rows)
 * and any further groups come from the server response. UI clicks enter through handleClick, and
 * each setting's action kind picks the path: an API toggle through updateSetting, a preference
 * toggle, opening the custom picker, a volume level change, or the snooze dialog for an enabled,
 * snoozable row. Handlers change the setting objects in place and then post a row position or a
 * group index, so observers redraw only that part. loadSettings must run first, because until it
 * posts a list the handlers that read mutableSettings return without doing anything. The row that
 * opens the picker is remembered in parentPosition and childPosition, and setSettingSubtitle later
 * writes its result back there.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import prefs.PrefsManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ActionKind
import util.AppLogger
import app.util.DataSource
import app.util.DoorUtilities
import repository.NotificationsRepository
import app.session.AlertVolumeManager
import java.util.LinkedHashMap
import java.util.Locale
import com.app.nobrokerhood.R

class NotificationsViewModel(private val repository: NotificationsRepository) : ViewModel() {

    /**
     * Setting groups shown on screen. Rows are changed in place, so observers get the same list
     * object back and learn what changed from changedIndex or selectedPosition.
     */
    private val mutableSettings = MutableLiveData<List<NotificationSettingsItems>>()
    val settings: LiveData<List<NotificationSettingsItems>> = mutableSettings

    /**
     * Posts (parent, child) for an OPEN_CUSTOM row, asking the UI to open the custom picker for
     * that row.
     */
    private val mutableClickPosition = MutableLiveData<Pair<Int, Int>>()
    val clickPosition: LiveData<Pair<Int, Int>> = mutableClickPosition

    /**
     * (parent, child) of one row whose displayed state changed.
     */
    private val mutableSelectedPosition = MutableLiveData<Pair<Int, Int>?>()
    val selectedPosition: LiveData<Pair<Int, Int>?> = mutableSelectedPosition

    /**
     * Index of a whole group to redraw, posted when rows are added or removed or when more than
     * one row in a group changes.
     */
    private val mutableChangedIndex = MutableLiveData<Int?>()
    val changedIndex: LiveData<Int?> = mutableChangedIndex

    /**
     * Starts true. loadSettings posts false when an id is missing or once the fetch returns.
     */
    private val mutableLoading = MutableLiveData(true)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Posted true and false by the volume-level DialogCallback in addMissingSettings.
     */
    internal val mutableDialogVisible = MutableLiveData(false)
    val dialogVisible: LiveData<Boolean> = mutableDialogVisible

    /**
     * Compose State rather than LiveData: first is whether the snooze dialog is open, second is
     * the (parent, child) being snoozed, with (-1, -1) while closed.
     */
    private val mutableSnoozeDialogState = mutableStateOf(false to (-1 to -1))
    val snoozeDialogState: State<Pair<Boolean, Pair<Int, Int>>> = mutableSnoozeDialogState

    /**
     * Row that last opened the custom picker. The defaults 0 and 2 point at the third row of group
     * 0, which is where buildSettingsItems puts "Ringtone Setting" after Ringtone and Vibrate.
     */
    private var parentPosition = 0
    private var childPosition = 2
    /**
     * Snooze options filled by loadSettings, always ending with a "Custom" entry.
     */
    private val snoozeDetailsList = mutableListOf<DefaultSnoozeDetails?>()

    /**
     * The currently chosen snooze option. loadSettings seeds it from the first option and
     * applySnoozeOption clears it afterwards.
     */
    var selectedTimeUnit: String? = null
    var selectedTimeValue: Int? = null

    /**
     * Routes UI actions: an item click is logged with its positions and level and then handled by
     * onSettingClicked, while a refresh click resets the ringtone group at the given position.
     */
    fun handleClick(onClickData: NotificationAction) {
        when (onClickData) {

            is NotificationAction.ItemClickAction -> {

                // LinkedHashMap keeps the event parameters in insertion order.
                val map = LinkedHashMap<String, String>()
                map["parentPosition"] = onClickData.parentPosition.toString()
                map["position"] = onClickData.position.toString()
                map["level"] = onClickData.level
                DoorUtilities.getInstance2()
                    .logEventWithParams("NotificationSettingsClick", map)

                // The level string is passed on as snoozeUnit, and only the CHANGE_LEVEL branch
                // uses it, as the new volume level.
                onSettingClicked(
                    onClickData.parentPosition,
                    onClickData.position,
                    onClickData.level
                )
            }

            is NotificationAction.RefreshClickAction -> resetRingtone(onClickData.position)
        }
    }

    /**
     * When the dialog is open, this closes it and ignores the arguments; otherwise it opens the
     * dialog for the given row.
     */
    fun toggleSnoozeDialog(parentPosition: Int, childPosition: Int) {
        if (mutableSnoozeDialogState.value.first) {
            mutableSnoozeDialogState.value = false to (-1 to -1)
        } else {
            mutableSnoozeDialogState.value = true to (parentPosition to childPosition)
        }
    }

    /**
     * Sends a change event whose parameters are the preference snapshot that getTrackingParams
     * reads at the moment of the call.
     */
    fun trackSettingsChange() {
        DoorUtilities.getInstance2()
            .postEventToInsights(
                "NOTIFICATION_SETTINGS",
                "",
                "CHANGE",
                "NOTIFICATION_SETTINGS",
                "",
                getTrackingParams()
            )
    }

    /**
     * Returns the backing list itself, so later loads show through to callers.
     */
    fun getSnoozeDetails(): List<DefaultSnoozeDetails?> = snoozeDetailsList

    /**
     * Writes the picker result as the subtitle of the row remembered from the last OPEN_CUSTOM
     * click. The bounds checks stop a stale or default position from indexing past the list.
     */
    fun setSettingSubtitle(value: String?) {

        viewModelScope.launch(Dispatchers.IO) {

            val currentSettings = mutableSettings.value ?: return@launch
            val totalParentItems = currentSettings.size

            if (parentPosition < 0 || parentPosition >= totalParentItems) {
                return@launch
            }

            val notificationItem = currentSettings[parentPosition] ?: return@launch

            val children = notificationItem.notificationSettingDTOList ?: return@launch

            if (childPosition < 0 || childPosition >= children.size) {
                return@launch
            }

            val setting = children[childPosition]

            setting?.subtitle = value

            // In the four-row layout from buildSettingsItems, index 3 is the Ringtone Volume row,
            // which is only added while the ringtone name is "default", so it is dropped here.
            if (children.size == 4) {
                children.removeAt(3)
            }

            trackSettingsChange()
            // The group index is posted rather than a row, because the row count may have just
            // changed.
            mutableChangedIndex.postValue(parentPosition)
        }
    }

    /**
     * Note the argument order: child before parent. Sends the chosen snooze duration for the row
     * to the server.
     */
    fun applySnoozeOption(
        childPosition: Int,
        parentPosition: Int,
        timeValue: Int?,
        timeUnit: String?
    ) {

        viewModelScope.launch(Dispatchers.IO) {

            val currentList = mutableSettings.value ?: return@launch
            val parentCount = currentList.size

            if (parentPosition >= parentCount) return@launch

            val parent = currentList[parentPosition] ?: return@launch
            val childList = parent.notificationSettingDTOList ?: return@launch

            val setting = childList.getOrNull(childPosition) ?: return@launch

            val updateKey = setting.updateKey

            // A snooze is sent as disabling the setting, together with the duration value and
            // unit.
            updateSetting(
                key = updateKey,
                enabled = false,
                parentPos = parentPosition,
                childPos = childPosition,
                snoozeMinutes = timeValue,
                snoozeType = timeUnit
            )

            // Close the snooze dialog and clear the chosen option
            mutableSnoozeDialogState.value = false to (-1 to -1)

            // Clears the chosen option so the next dialog starts without a selection.
            selectedTimeUnit = null
            selectedTimeValue = null
        }
    }

    /** Toggle setting from UI */
    private fun onSettingClicked(parentPos: Int, childPos: Int, snoozeUnit: String) {

        // Works on a background coroutine. Every lookup step returns quietly when the list, group
        // or row is missing.
        viewModelScope.launch(Dispatchers.IO) {

            val settingsList = mutableSettings.value ?: return@launch

            if (parentPos >= settingsList.size) {
                return@launch
            }

            val settingsGroup = settingsList[parentPos] ?: return@launch

            val settingsChildren =
                settingsGroup.notificationSettingDTOList ?: return@launch

            val setting = settingsChildren.getOrNull(childPos) ?: return@launch

            // A null enabled value counts as off, and missing snooze details count as not
            // snoozable.
            val isEnabled = setting.enabled ?: false
            val isSnoozable = setting.snoozeDetails?.snoozable ?: false

            // An enabled, snoozable row opens the snooze dialog instead of toggling. A disabled
            // one falls through to the action dispatch, so clicking it can re-enable it.
            if (isSnoozable && isEnabled) {
                toggleSnoozeDialog(parentPos, childPos)
            } else {

                when (setting.getOnClickAction()) {

                    ActionKind.CALL_API -> {

                        // The new value is the inverse of the current one: true gives false, false
                        // gives true, and null gives false because null == true is false.
                        updateSetting(
                            key = setting.updateKey,
                            enabled = setting.enabled?.not() == true,
                            parentPos = parentPos,
                            childPos = childPos,
                            snoozeMinutes = null,
                            snoozeType = null
                        )
                    }

                    ActionKind.OPEN_CUSTOM -> {
                        // Remembered so setSettingSubtitle knows which row gets the picker result.
                        parentPosition = parentPos
                        childPosition = childPos
                        postClickPosition(parentPos, childPos)
                    }

                    ActionKind.SHARED_PREF -> {

                        // Vibration can't be toggled while the ringtone preference is off, so the
                        // click is ignored.
                        if (setting.updateKey == "vibration_enabled" &&
                            !PrefsManager.getInstance().readPreferenceData(
                                DoorAppController.getInstance(),
                                "ringtone_enabled",
                                true
                            )
                        ) {
                            return@launch
                        }

                        // The model is flipped at once, and the preference write runs on its own
                        // coroutine through saveSettingValue.
                        setting.enabled = !isEnabled

                        saveSettingValue(setting.updateKey, !isEnabled)

                        // Turning the ringtone on may add the picker and volume rows to group 0.
                        // Turning it off strips rows 2 and 3.
                        if (setting.updateKey == "ringtone_enabled") {
                            if (!isEnabled) {
                                addMissingSettings()
                            } else {
                                removeExtraItems()
                            }
                        }

                        // The !! holds because enabled was assigned just above. When the ringtone
                        // is turned off, vibration is forced on in both the model and the
                        // preferences, and the whole group is redrawn because rows were removed.
                        if (setting.updateKey == "ringtone_enabled" &&
                            !setting.enabled!!
                        ) {
                            enableVibrationSetting(parentPos)
                            saveSettingValue("vibration_enabled", true)
                            mutableChangedIndex.postValue(parentPos)
                        } else {
                            mutableSelectedPosition.postValue(parentPos to childPos)
                        }

                        trackSettingsChange()
                    }

                    ActionKind.CHANGE_LEVEL -> {

                        // The level is sent lowercased, while the subtitle keeps the casing as
                        // clicked.
                        AlertVolumeManager.getInstance()
                            .setLevel(
                                snoozeUnit.lowercase(Locale.getDefault()),
                                LoadingDialogListener(this@NotificationsViewModel)
                            )

                        setting.subtitle = snoozeUnit
                        mutableSelectedPosition.postValue(parentPos to childPos)
                        trackSettingsChange()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Marks only the model row whose key is vibration_enabled. The caller saves the preference
     * separately.
     */
    private fun enableVibrationSetting(position: Int) {

        mutableSettings.value?.get(position)?.notificationSettingDTOList?.forEach { item ->

            if ("vibration_enabled" == item?.updateKey) {
                item.enabled = true
            }

        }
    }

    /** Remove custom/extra ringtone settings */
    private fun removeExtraItems() {

        // Always works on group 0, whatever group was clicked.
        val list = mutableSettings.value ?: return
        val firstItem = list.getOrNull(0)
        val settingsList = firstItem?.notificationSettingDTOList ?: return

        val lastIndex = settingsList.size - 1

        // Index 3 is removed before index 2 so that the second removal still hits the original
        // row. For example, size 4 (lastIndex 3) leaves only Ringtone and Vibrate, and size 3
        // removes only index 2.
        if (lastIndex > 2) settingsList.removeAt(3)
        if (lastIndex > 1) settingsList.removeAt(2)
    }

    /** Add missing ringtone settings */
    private fun addMissingSettings() {

        val list = mutableSettings.value ?: return
        val firstItem = list.getOrNull(0)
        val settingsList = firstItem?.notificationSettingDTOList ?: return

        // The picker row goes in only when the group has fewer than three rows and the custom
        // ringtone feature flag is on.
        if (settingsList.size < 3 &&
            DoorUtilities.isFeatureEnabled("SELECT_CUSTOM_RINGTONE", false)
        ) {

            settingsList.add(
                NotificationSettingModel(
                    "Ringtone Setting",
                    DoorUtilities.getRingtoneName(),
                    true,
                    "ringtone_uri",
                    0,
                    ActionKind.OPEN_CUSTOM,
                    R.drawable.ic_arrow,
                    R.drawable.ic_ringtone_select,
                    true
                )
            )
        }

        // The volume row goes in only when there are fewer than four rows and the ringtone name is
        // "default". The level is set to medium first, and its dialog callbacks drive
        // dialogVisible.
        if (settingsList.size < 4 &&
            DoorUtilities.getRingtoneName() == "default"
        ) {

            AlertVolumeManager.getInstance()
                .setLevel("medium", object : AlertVolumeManager.DialogCallback {

                    override fun hideDialog() {
                        mutableDialogVisible.postValue(false)
                    }

                    override fun showDialog() {
                        mutableDialogVisible.postValue(true)
                    }
                })

            settingsList.add(
                NotificationSettingModel(
                    "Ringtone Volume",
                    AlertVolumeManager.getInstance().ringtoneLevel,
                    true,
                    "",
                    1,
                    ActionKind.CHANGE_LEVEL,
                    null,
                    R.drawable.ic_ringtone_volume,
                    true
                )
            )
        }
    }

    /** Load notification settings from server */
    fun loadSettings() {

        // The user id and society id are both required. Without either, loading stops and nothing
        // is fetched.
        viewModelScope.launch(Dispatchers.IO) {

            val userId = DoorUtilities.getInstance2()
                .getUserId2(DoorAppController.getInstance())
                ?: run { mutableLoading.postValue(false); return@launch }

            val societyId = DoorUtilities.getInstance2()
                .getSocietyId(DoorAppController.getInstance())
                ?: run { mutableLoading.postValue(false); return@launch }

            val response = repository.fetchSettings(userId, societyId)

            // A null response turns loading off and shows the error on the main thread, and the
            // let block below is then skipped.
            if (response == null) {
                mutableLoading.postValue(false)
                showError("Something went wrong")
            }

            response?.let { apiResponse ->

                mutableLoading.postValue(false)

                // Group 0 of the result is always the locally built ringtone group.
                val settings = buildSettingsItems(apiResponse)
                mutableSettings.postValue(settings)

                apiResponse.snoozeData?.defaultSnoozeDetailsList?.let { snoozeList ->

                    snoozeDetailsList.clear()

                    snoozeList.forEach { item ->

                        val title = when {

                            item?.timeValue == null ->
                                item?.timeUnit?.first()?.uppercase() +
                                        item?.timeUnit?.substring(1)?.lowercase(Locale.ROOT)

                            item.timeValue == 1 ->
                                "${item.timeValue} ${item.timeUnit?.first()?.uppercase()}" +
                                        item.timeUnit?.substring(1)?.lowercase(Locale.ROOT)

                            item.timeValue!! > 1 ->
                                "${item.timeValue} ${item.timeUnit?.first()?.uppercase()}" +
                                        "${item.timeUnit?.substring(1)?.lowercase(Locale.ROOT)}s"

                            else -> ""
                        }

                        item?.title = title
                    }

                    // The list is cleared and refilled on every load, with "Custom" appended last
                    // so it is always the final option.
                    snoozeDetailsList.addAll(snoozeList)

                    snoozeDetailsList.add(
                        DefaultSnoozeDetails("Custom", null, "Custom")
                    )

                    // Index 0 always exists here, because "Custom" was just added even when the
                    // server list is empty.
                    selectedTimeUnit = snoozeDetailsList[0]?.timeUnit
                    selectedTimeValue = snoozeDetailsList[0]?.timeValue
                }
            }
        }
    }

    /** Build default notification settings */
    private fun buildSettingsItems(data: NotificationSettingsData?): List<NotificationSettingsItems> {

        // Rows are built in a fixed order: Ringtone, Vibrate, then the picker (flag on and
        // ringtone enabled), then volume (name "default" and ringtone enabled). With all
        // conditions true this gives four rows, which is the layout removeExtraItems and
        // setSettingSubtitle index into.
        val prefs = PrefsManager.getInstance()

        val settingsList = mutableListOf(

            NotificationSettingModel(
                "Ringtone",
                "",
                prefs.readPreferenceData(
                    DoorAppController.getInstance(),
                    "ringtone_enabled",
                    true
                ),
                "ringtone_enabled",
                0,
                ActionKind.SHARED_PREF,
                null,
                R.drawable.ic_ringtone,
                true
            ),

            NotificationSettingModel(
                "Vibrate",
                "",
                prefs.readPreferenceData(
                    DoorAppController.getInstance(),
                    "vibration_enabled",
                    true
                ),
                "vibration_enabled",
                0,
                ActionKind.SHARED_PREF,
                null,
                R.drawable.ic_vibrate,
                true
            )
        )

        // Ringtone Setting row, opened through OPEN_CUSTOM and shown with the current ringtone
        // name as its subtitle.
        if (DoorUtilities.isFeatureEnabled("SELECT_CUSTOM_RINGTONE", false)) {

            val ringtoneEnabled = prefs.readPreferenceData(
                DoorAppController.getInstance(),
                "ringtone_enabled",
                true
            )

            if (ringtoneEnabled) {

                settingsList.add(
                    NotificationSettingModel(
                        "Ringtone Setting",
                        DoorUtilities.getRingtoneName(),
                        true,
                        "ringtone_uri",
                        0,
                        ActionKind.OPEN_CUSTOM,
                        R.drawable.ic_arrow,
                        R.drawable.ic_ringtone_select,
                        true
                    )
                )
            }
        }

        // Ringtone Volume row, shown with the current level as its subtitle and changed through
        // CHANGE_LEVEL.
        if (DoorUtilities.getRingtoneName() == "default") {

            val ringtoneEnabled = prefs.readPreferenceData(
                DoorAppController.getInstance(),
                "ringtone_enabled",
                true
            )

            if (ringtoneEnabled) {

                settingsList.add(
                    NotificationSettingModel(
                        "Ringtone Volume",
                        AlertVolumeManager.getInstance().ringtoneLevel,
                        true,
                        "",
                        1,
                        ActionKind.CHANGE_LEVEL,
                        null,
                        R.drawable.ic_ringtone_volume,
                        true
                    )
                )
            }
        }

        // Marked DataSource.LOCAL, which is the only type resetRingtone will act on.
        val baseItem = NotificationSettingsItems(
            "Approval Notification Setting",
            "Ringtone and vibration settings",
            null,
            R.drawable.ic_approval_notification,
            settingsList,
            DoorUtilities.isFeatureEnabled(
                "SELECT_CUSTOM_RINGTONE",
                false
            ),
            DataSource.LOCAL
        )

        // A non-empty server list has its first group replaced in place by the base item. A null
        // or empty list gives just the base item.
        return data?.let {
            if (!it.notificationSettings.isNullOrEmpty()) {
                it.notificationSettings[0] = baseItem
                it.notificationSettings
            } else {
                listOf(baseItem)
            }
        } ?: listOf(baseItem)
    }

    /** Trigger click position event */
    private fun postClickPosition(parent: Int, child: Int) {

        // Posts from a fresh background coroutine, so the event arrives after the current handler
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            mutableClickPosition.postValue(Pair(parent, child))
        }
    }

    /** Reset ringtone to default */
    private fun resetRingtone(position: Int) {

        // Only the locally built group can be reset. Other indexes, null groups and server groups
        // return early.
        viewModelScope.launch(Dispatchers.IO) {

            val list = mutableSettings.value ?: return@launch

            if (position < 0 || position >= list.size || list[position] == null) {
                return@launch
            }

            if (list[position]?.getType() != DataSource.LOCAL) {
                return@launch
            }

            // Removing the saved URI makes the ringtone fall back, and the row subtitle is set to
            // "default" below.
            PrefsManager.getInstance().remove(
                DoorAppController.getInstance(),
                "ringtone_uri"
            )

            // Invoked directly inside this coroutine rather than launched like saveSettingValue,
            // so both preference writes finish before the loop reads them back.
            ToggleSettingCoroutine("vibration_enabled", true).invoke(this)
            ToggleSettingCoroutine("ringtone_enabled", true).invoke(this)

            // The volume level is put back to medium.
            AlertVolumeManager.getInstance()
                .setLevel("medium", ProgressDialogListener(this@NotificationsViewModel))

            val settings =
                list[position]?.notificationSettingDTOList ?: return@launch

            for (item in settings) {

                // The picker row only has its subtitle reset. Every other row re-reads its enabled
                // state from preferences by its update key.
                if (item?.updateKey.equals("ringtone_uri")) {
                    item?.subtitle = "default"
                } else {

                    // Each toggle is set false first so that a failed preference read leaves it
                    // off instead of stale. The writes above complete before this read.
                    item?.enabled = false

                    try {
                        item?.enabled = PrefsManager.getInstance().readPreferenceData(
                            DoorAppController.getInstance(),
                            item?.updateKey,
                            true
                        )
                    } catch (e: Exception) {
                        // A failed read is logged and the row stays off, as set just above.
                        AppLogger.e(e)
                    }
                }
            }

            // Makes sure the volume row is present. For example, three rows (Ringtone, Vibrate,
            // Ringtone Setting) get the volume row as the fourth.
            if (settings.size < 4) {

                settings.add(
                    NotificationSettingModel(
                        "Ringtone Volume",
                        AlertVolumeManager.getInstance().ringtoneLevel,
                        true,
                        "",
                        1,
                        ActionKind.CHANGE_LEVEL,
                        null,
                        R.drawable.ic_ringtone_volume,
                        true
                    )
                )
            }

            // The group index is posted because several rows changed and one may have been added.
            mutableChangedIndex.postValue(position)
        }
    }

    /** Collect analytics data */
    private fun getTrackingParams(): HashMap<String, String> {

        // Reads the current preference values, ringtone name and level as strings at call time, so
        // it reflects only writes already finished.
        val params = HashMap<String, String>()

        val prefs = PrefsManager.getInstance()

        params["ringtone_enabled"] =
            prefs.readPreferenceData(
                DoorAppController.getInstance(),
                "ringtone_enabled",
                true
            ).toString()

        params["vibration_enabled"] =
            prefs.readPreferenceData(
                DoorAppController.getInstance(),
                "vibration_enabled",
                true
            ).toString()

        params["ringtone_name"] = DoorUtilities.getRingtoneName()
        params["ringtone_level"] = AlertVolumeManager.getInstance().getRingtone()

        return params
    }

    /** Show error message on the main thread */
    private suspend fun showError(msg: String) {
        // Switches to the main thread, runs the FetchSettingsCoroutine block there, and suspends
        // until it finishes.
        withContext(Dispatchers.Main, FetchSettingsCoroutine(msg))
    }

    /** Apply a setting value in a background coroutine */
    private fun saveSettingValue(key: String?, value: Boolean) {
        // Fire-and-forget: returns before the preference write has finished.
        viewModelScope.launch(Dispatchers.IO, block = ToggleSettingCoroutine(key, value))
    }

    /** Send notification setting update to API */
    private suspend fun updateSetting(
        key: String?,
        enabled: Boolean,
        parentPos: Int,
        childPos: Int,
        snoozeMinutes: Int?,
        snoozeType: String?
    ) {

        // Uses the person id here, while loadSettings uses the user id. A missing id or a null key
        // returns quietly, with no error shown.
        val context = DoorAppController.getInstance()

        val id = DoorUtilities.getInstance2().getPersonId(context) ?: return
        val societyId = DoorUtilities.getInstance2().getSocietyId(context) ?: return

        if (key == null) return

        // An exception is logged and then treated the same as a failed response.
        val response = try {
            repository.updateSetting(
                key,
                enabled,
                id,
                societyId,
                snoozeMinutes,
                snoozeType
            )
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }

        if (response == null || !response.isSuccessful) {
            showError("Something went wrong")
            return
        }

        // sts 1 means success and 0 shows the error. Any other value, or a missing body, is
        // ignored without feedback.
        when (response.body()?.sts) {

            1 -> {

                val settings = mutableSettings.value ?: return

                if (parentPos < 0 || parentPos >= settings.size) return

                val parent = settings[parentPos] ?: return

                val list =
                    parent.notificationSettingDTOList ?: return

                if (childPos < 0 || childPos >= list.size) return

                // The local row changes only after the server confirms, unlike the SHARED_PREF
                // path.
                list[childPos]?.enabled = enabled

                val updatedSettings =
                    response.body()!!.data?.notificationSettings

                if (!updatedSettings.isNullOrEmpty() &&
                    !updatedSettings[0]?.notificationSettingDTOList.isNullOrEmpty()
                ) {

                    // snoozedTill is always copied from the first row of the first returned group,
                    // whatever childPos is. When the response has no such row, it is cleared.
                    list[childPos]?.snoozeDetails?.snoozedTill =
                        response.body()!!.data?.notificationSettings?.get(0)
                            ?.notificationSettingDTOList?.get(0)?.snoozeDetails?.snoozedTill

                } else {

                    list[childPos]?.snoozeDetails?.snoozedTill = null
                }

                // Only the single row is redrawn, since no rows were added or removed.
                mutableSelectedPosition.postValue(parentPos to childPos)
            }

            0 -> showError("Something went wrong")
        }
    }
}
