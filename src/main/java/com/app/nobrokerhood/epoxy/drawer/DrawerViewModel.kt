/*
 * Builds the navigation drawer's groups and items on a background coroutine and publishes the
 * result through a LiveData. Entries are dropped by feature flag, society type and admin status.
 * The load runs once at construction and again on each reloadDrawerView call. Each new load
 * cancels the previous one, so a stale list is never posted over a newer one. Expand and collapse
 * changes edit the group object inside the last delivered container in place. They then emit only
 * the changed position on a separate LiveData, so observers can refresh a single row.
 */
package com.app.nobrokerhood.epoxy.drawer

import prefs.PrefsManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.AppHelper

class DrawerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Latest filtered container; updateGroupItemData edits the objects inside it without posting a
     * new value.
     */
    private val _liveData = MutableLiveData<DrawerGroupContainer>()

    private val _drawerGroupItemOnClick = MutableLiveData<GroupItemsModel>()
    val drawerGroupItemOnClick: LiveData<GroupItemsModel> =
        _drawerGroupItemOnClick

    /**
     * Emits the index of a group whose expanded state just changed.
     */
    private val _drawerGroupItemChangedLiveData = MutableLiveData<Int>()
    val drawerGroupItemChangedLiveData: LiveData<Int> =
        _drawerGroupItemChangedLiveData

    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    /**
     * Kept so that a reload can cancel a load that is still running.
     */
    private var loadJob: Job? = null

    init {
        init()
    }

    private fun init() {
        // These society-level values are read on the calling thread before the coroutine starts,
        // so one load filters against a single snapshot of them.
        val featureMap = AppHelper.getInstance().societyFeatureMap
        val isUserAdmin =
            PrefsManager.getInstance().getBoolean(DoorAppController.getPrefsName(), "is_admin", false)
        val isIHoodSociety = AppHelper.getInstance().isNonIndianCountry
        val isClubSociety = AppHelper.isClubSociety(AppHelper.getInstance().selectedApartment)
        val isCommercialSociety = AppHelper.isCurrentSocietyCommercial()

        // Cancelling is cooperative: the loop below does not check for it, but the isActive check
        // before posting keeps a cancelled load from publishing.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val groups = AppHelper.getDrawerList(context)
            val drawerGroupContainer = DrawerGroupContainer(groups)

            // The first pass sets disableFeature on groups and items whose flag is off, and the
            // filters below read those marks. A feature type with no flag defaults to enabled, so
            // it is left unmarked.
            for (group in drawerGroupContainer.drawerModel) {

                // Mark the group as disabled when its feature flag is turned off
                if (shouldDisable(group?.group?.featureType)) {
                    group?.group?.disableFeature=true
                }

                // Same for every item of the group
                group?.groupItems?.forEach { item ->

                    if (shouldDisable(item?.featureType)) {
                        item?.disableFeature=true
                    }
                }
                }

            // Drop whole groups that are disabled or not enabled for this society; inside a
            // remaining group only the disabled items are dropped (see below).
            drawerGroupContainer.drawerModel = drawerGroupContainer.drawerModel.filter {

                // Requires disableFeature to be non-null for every group reaching this filter.
                val isDisabled = it.group?.disableFeature!!
                // A featureMap entry takes precedence, and a null or non-Boolean value there
                // counts as off. Without an entry, the group's defaultFeatureValue decides. For
                // example, with the map {X: false}, a group of type X is hidden even if its
                // default says true.
                val isFeatureTypeEnabledInGroup = if (featureMap.containsKey(it.group?.featureType)) {
                    featureMap[it.group?.featureType] as Boolean? == true
                } else {
                    it.group?.defaultFeatureValue.toBoolean()
                }
                // Hide the group for the society types it is disabled for
                var hideForIHoodSociety = false
                // A society-type flag hides the group only when the current society is of that
                // type. For instance, disableForClub = true in a non-club society keeps the group.
                if (it.group?.disableForIHood != null && it.group!!.disableForIHood!!) {
                    hideForIHoodSociety = isIHoodSociety
                }
                var hideForClubSociety = false
                if (it.group?.disableForClub != null && it.group!!.disableForClub!!) {
                    hideForClubSociety = isClubSociety
                }
                var hideForCommercialSociety = false
                if (it.group?.disableForCommercial != null && it.group!!.disableForCommercial!!) {
                    hideForCommercialSociety = isCommercialSociety
                }

                // Only "group" entries also need their feature enabled and pass the admin check.
                // That check passes when admin is not required, or when it is required and the
                // stored is_admin preference is true. Other view types skip both checks.
                if ("group".equals(it.group?.viewType, ignoreCase = true)) {

                    !isDisabled
                            && !hideForIHoodSociety //For iHood society
                            && !hideForClubSociety //For Club society
                            && !hideForCommercialSociety //For Commercial society
                            && isFeatureTypeEnabledInGroup
                            && (!it.group!!.isAdminRequired!! || (it.group!!.getIsAdminRequired()!! && isUserAdmin!!))
                }
                else{
                    !isDisabled
                            && !hideForIHoodSociety //For iHood society
                            && !hideForClubSociety //For Club society
                            && !hideForCommercialSociety //For Commercial society
                }
            }

            // The second pass trims the items inside each surviving "group" entry, using each
            // item's own flags plus the group's commercial setting.
            drawerGroupContainer?.drawerModel?.forEach { e ->
                // Hide the items of a group that is disabled for commercial societies
                var hideForCommercialSociety = false
                if (e?.group?.disableForCommercial != null && e.group!!.disableForCommercial!!) {
                    hideForCommercialSociety = isCommercialSociety
                }
                e?.group?.apply {
                    if ("group".equals(viewType, ignoreCase = true) && e.groupItems != null) {

                        val newList = e.groupItems!!.filter { item ->
                            var isHomeFeatureEnabled = true
                            // The PAYMENTS item is hidden from tenants only when
                            // HIDE_PAYMENT_FOR_TENANT is on, and that flag defaults to off.
                            if ("PAYMENTS".equals(item.id, ignoreCase = true)) {
                                if (AppHelper.isFeatureEnabled("HIDE_PAYMENT_FOR_TENANT", false) &&
                                    "TENANT" == AppHelper.getInstance()
                                        .getApartment2().ownershipType
                                ) {
                                    isHomeFeatureEnabled = false
                                }
                            }
                            var hideForIHood = false
                            if (item.disableForIHood != null && item.disableForIHood!!) {
                                hideForIHood = isIHoodSociety
                            }
                            var hideForClub = false
                            if (item.disableForClub != null && item.disableForClub!!) {
                                hideForClub = isClubSociety
                            }
                            // Resolved the same way as for groups: a map entry first, otherwise
                            // the item's default value.
                            val isItemTypeEnabledInGroup =
                                if (featureMap.containsKey(item.featureType)) {
                                    featureMap[item.featureType] as Boolean? == true
                                } else {
                                    item.defaultFeatureValue.toBoolean()
                                }
                            // An item survives only if every condition holds, and its
                            // disableFeature must be non-null.
                            !item.disableFeature!! && !hideForIHood && !hideForClub && !hideForCommercialSociety && isHomeFeatureEnabled && isItemTypeEnabledInGroup
                        }

                        // The filtered result is copied into a mutable list so later code can
                        // still change the group's items.
                        e.groupItems = newList.toMutableList()
                    }
                }
            }
            // postValue is used because this runs on an IO thread, and observers receive the value
            // later on the main thread.
            if (isActive) _liveData.postValue(drawerGroupContainer)
        }
    }

    /**
     * Returns true when the feature flag for featureType is turned off.
     */
    private fun shouldDisable(featureType: String?): Boolean {
        // isFeatureEnabled is given true as the default, so a null or unknown feature type is
        // never disabled.
        return !AppHelper.isFeatureEnabled(featureType, true)

    }

    fun getDrawerListLiveData(): LiveData<DrawerGroupContainer> {
        return _liveData
    }

    fun reloadDrawerView() {
        init()
    }

    // Sets the expanded state of the group at position and notifies observers when it changed
    fun updateGroupItemData(position: Int, expand: Boolean) {

        // Launched on viewModelScope's default main dispatcher, so this code reads and writes the
        // LiveData values on the main thread.
        viewModelScope.launch {
            // Reads value on the main thread, so it sees the list most recently delivered; an
            // out-of-range position throws.
            _liveData.value?.drawerModel?.get(position)?.group?.apply {

                // Only "group" entries toggle, and nothing is emitted when the state is already
                // the requested one; for example, expand = true on an expanded group is ignored.
                if ("group".equals(viewType, ignoreCase = true)
                    && expand != _liveData.value!!.drawerModel.get(position).group!!.isExpanded
                ) {

                    // The change is made in place, so the list LiveData is not re-emitted and
                    // observers learn of it only through the position.
                    _liveData.value!!.drawerModel.get(position).group!!.isExpanded = expand
                    _drawerGroupItemChangedLiveData.value = position
                }
            }
        }
    }


}
