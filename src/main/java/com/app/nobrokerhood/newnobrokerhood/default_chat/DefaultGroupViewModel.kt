/*
 * Keeps the default chat groups list, combining a JSON copy stored in shared preferences with
 * results fetched from the repository on the IO dispatcher. Results reach observers as GroupEvents
 * posted to one LiveData, and loadGroups can also hand the stored copy to a callback before the
 * fetch ends. Refreshed loads and removals rewrite the stored copy, joining blanks it, and the
 * cached society ID decides whether it still applies.
 */
package com.app.nobrokerhood.newnobrokerhood.default_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.threads.GroupChatThreads
import util.AppHelper
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.ThreadDetails
import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import json.JsonHelper
import prefs.PrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class DefaultGroupViewModel(private val groupRepository: GroupChatThreads?) : ViewModel() {

    companion object {
        private const val PREF_DEFAULT_GROUP = "default_group_local_data"

        /**
         * Read once per process and shared by all instances; while it is blank, isSocietyChanged
         * returns false and never updates it.
         */
        private var cachedSocietyId: String = AppHelper.getInstance().getSocietyId(DoorAppController.sharedInstance) ?: ""

    }

    // MutableLiveData for default group state
    val groupState: LiveData<GroupEvent> get() = stateLiveData
    private val stateLiveData = MutableLiveData<GroupEvent>()


    private val inProgress = AtomicBoolean(false)
    var isInProgress: Boolean
        get() = inProgress.get()
        set(value) = inProgress.set(value)

    /**
     * Returns true when the stored society ID differs from the current one, and stores the current one.
     */
    private fun isSocietyChanged(): Boolean {
        // Otherwise compares with the current ID and stores the new one on a change, so only the
        // first call after a switch returns true.
        return cachedSocietyId?.takeIf { it.isNotBlank() }?.let {
            val changed = it != AppHelper.getInstance().getSocietyId(DoorAppController.sharedInstance)
            if (changed) cachedSocietyId = AppHelper.getInstance().getSocietyId(DoorAppController.sharedInstance)
            changed
        } ?: false
    }

    /**
     * Stores group data in shared preferences.
     */
    private fun saveLocalData(data: String?) {
        PrefsManager.getPrefs().putString(DoorAppController.sharedInstance, PREF_DEFAULT_GROUP, data)
    }

    @JvmOverloads
    fun loadGroups(
        refresh: Boolean = false,
        fromLocalStorage: Boolean = false,
        callback: ((List<ThreadDetails>) -> Unit)? = null
    ) {
        val shouldLoadFromLocal = shouldShowLocalGroups(fromLocalStorage, refresh)

        // The stored list reaches the callback synchronously on the caller's thread, before the
        // fetch is launched.
        if (shouldLoadFromLocal && callback != null) {
            val localData = loadLocalGroups()
            localData.removeAll { it == null }
            callback(localData)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null repository leads to an event with an empty list.
            val result = groupRepository?.loadThreads(refresh, shouldLoadFromLocal)?.toMutableList()
            result?.removeAll { it == null }
            stateLiveData.postValue(GroupEvent.GetGroupsEvent(result ?: arrayListOf()))

            // Only a refresh overwrites the stored copy; an empty or null result stores an empty
            // string, which loadLocalGroups treats as no data.
            if (refresh) {
                val jsonData = result?.takeIf { it.isNotEmpty() }?.let {
                JsonHelper.toJson(it)
            } ?: ""
                saveLocalData(jsonData)
            }
        }
    }

    private fun shouldShowLocalGroups(fromLocalStorage: Boolean, refresh: Boolean): Boolean {
        // Operands short-circuit left to right, so isSocietyChanged, which can update the cached
        // ID, runs only when the other three checks pass.
        return fromLocalStorage && loadLocalGroups().isNotEmpty() && refresh && !isSocietyChanged()
    }

    private fun loadLocalGroups(): MutableList<ThreadDetails> {
        val defaultGroupJson = PrefsManager.getPrefs()
            .getString(DoorAppController.sharedInstance, PREF_DEFAULT_GROUP, "")
            ?.takeIf { it.isNotBlank() } ?: return mutableListOf()

        val listType = object : TypeToken<MutableList<ThreadDetails>>() {}.type
        // Malformed JSON gives an empty list instead of an exception, and a JSON null maps to
        // empty through the elvis.
        return runCatching<MutableList<ThreadDetails>> {
            Gson().fromJson<MutableList<ThreadDetails>>(defaultGroupJson, listType)
        }.getOrNull() ?: mutableListOf()
    }

    /**
     * Runs the given block in the view model scope on the main dispatcher.
     */
    fun runOnMain(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    fun cancelRequests() = groupRepository?.addDefaultGroupFeature()

    /**
     * Handles the logic to join a group via coroutine.
     */
    fun checkGroupJoin(threadDetails: ThreadDetails) {
        // A blank stored copy makes the next shouldShowLocalGroups call fail, so the list is
        // fetched anew after a join.
        saveLocalData("")
        viewModelScope.launch(Dispatchers.IO) {
            val result = groupRepository?.joinGroup(threadDetails)
            // A null repository or result reports not joined with an empty thread key.
            val isJoined = result?.first == true
            val threadKey = result?.second ?: ""
            stateLiveData.postValue(GroupEvent.AddUserToGroupEvent(isJoined, threadKey))
        }
    }

    /**
     * Verifies if the user is still part of the group.
     */
    fun verifyGroupMembership(threadDetails: ThreadDetails) {
        viewModelScope.launch(Dispatchers.IO) {
            val isRemoved = groupRepository?.isUserRemoved(threadDetails) ?: false
            stateLiveData.postValue(GroupEvent.SkipGroupForUserEvent(isRemoved))
        }

    }

    /**
     * Removes a group from the unjoined list and updates UI.
     */
    fun removeUnjoinedGroup(
        currentUnJoinedGroups: MutableList<ThreadDetails?>,
        threadDetails: ThreadDetails
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // Works on a copy so the posted list is separate from the caller's list, though the
            // match is removed from both.
            val updatedGroups = ArrayList(currentUnJoinedGroups)
            val matchingGroup = currentUnJoinedGroups.firstOrNull { it?.firebaseKey == threadDetails.firebaseKey }

            matchingGroup?.also {
                updatedGroups.remove(it)
                currentUnJoinedGroups.remove(it)
            }

            // With two or fewer groups left both lists are emptied; for example, three groups
            // minus one leaves two, so an empty string is saved and an empty list posted.
            if (currentUnJoinedGroups.size <= 2) {
                updatedGroups.clear()
                currentUnJoinedGroups.clear()
            }

            updatedGroups.removeAll { it == null }

            val jsonData = updatedGroups.takeIf { it.isNotEmpty() }?.let {
                JsonHelper.toJson(it)
            } ?: ""
            saveLocalData(jsonData)
            stateLiveData.postValue(GroupEvent.GetGroupsEvent(updatedGroups.filterNotNull()))
        }

    }

    /**
     * Removes the group whose key matches the given DataSnapshot.
     */
    fun removeGroupFromSnapshot(
        currentUnJoinedGroups: MutableList<ThreadDetails?>,
        dataSnapshot: DataSnapshot,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // When no group has the snapshot's key, nothing happens and the callback is not
            // called.
            val targetGroup = currentUnJoinedGroups.firstOrNull { it?.firebaseKey == dataSnapshot.key }
            targetGroup?.let {
                // Checked before removal: with two or fewer groups the caller's list is cleared
                // here, so removeUnjoinedGroup finds no match and saves and posts an empty list.
                if (currentUnJoinedGroups.size <= 2) {
                    currentUnJoinedGroups.clear()
                }
                removeUnjoinedGroup(currentUnJoinedGroups, it)
                callback?.invoke(true)
            }
        }
    }
}
