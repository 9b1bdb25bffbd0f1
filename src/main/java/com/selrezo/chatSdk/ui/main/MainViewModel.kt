/*
 * Links the main screen to the chat repository and three syncers: two live message queries,
 * control over repository listening, and one sync pass over room names, group members, then all
 * messages.
 */
package com.selrezo.chatSdk.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.selrezo.chatSdk.base.BaseViewModel
import repository.ChatDetailMainRepository
import app.chat.mapper.SessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.message.Message2
import enums.DeliveryStatus
import app.chat.sync.ChatMessageSyncer
import app.chat.sync.ConversationSyncer
import app.chat.sync.GroupMemberSyncer

class MainViewModel(
    private val defaultChatDetailPageSource: ChatDetailMainRepository,
    private val conversationSyncWorkManager: ConversationSyncer,
    private val groupUserSyncWorkManager: GroupMemberSyncer,
    private val messagesSyncWorkManager: ChatMessageSyncer
) : BaseViewModel() {


    private val _conversations = defaultChatDetailPageSource.observeAllMessages()
    val conversations: LiveData<List<Message2>> = _conversations
    /**
     * The user id is read and lowercased once at creation, so this query stays bound to that user.
     */
    private val _receivedMessages = defaultChatDetailPageSource.observeUserMessages(userId = SessionManager.currentUser().userId.lowercase(), DeliveryStatus.RECEIVED)
    val receivedMessages: LiveData<List<Message2>> = _receivedMessages

    private var syncJob: Job? = null
    fun startSync() {
        // Calls are ignored while the last sync is active, so repeated connect events do not
        // overlap passes.
        if (syncJob?.isActive == true) return
        syncJob = viewModelScope.launch {
            // viewModelScope starts on the main thread immediately; this suspension lets the
            // caller return before syncing begins.
            delay(1)
            // A failed room load becomes null, which is still passed to syncGroups.
            val rooms = conversationSyncWorkManager.loadRoomNames().getOrNull()
            groupUserSyncWorkManager.syncGroups(rooms)
            messagesSyncWorkManager.syncAll()
            cancel()
        }
    }

    fun refreshSource() {
        defaultChatDetailPageSource.startListening()
    }

    fun addMessages(messages: List<Message2>) {
        defaultChatDetailPageSource.markMessagesDelivered(messages)
    }

    fun releaseSource() {
        defaultChatDetailPageSource.stopListening()
    }

    fun removeMessages(messages: List<Message2>) {
        defaultChatDetailPageSource.resendMessages(messages)
    }
}
