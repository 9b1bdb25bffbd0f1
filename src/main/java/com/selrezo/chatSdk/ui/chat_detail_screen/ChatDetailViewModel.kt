/*
 * Backs a chat detail screen. It reads the receiver id, room id, username and room type from the
 * SavedStateHandle. On construction it checks those ids, asks the repository for earlier messages,
 * and loads the header name and info for an individual or group conversation. Results reach the UI
 * as LiveData posted from IO coroutines, and failures go to errorMessage. Message lists come from
 * a repository stream filtered by SEEN status and from the ChatListBuilder flow started by
 * observeMessages.
 */
package com.selrezo.chatSdk.ui.chat_detail_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import userinfo.ChatUserInfo
import com.selrezo.chatSdk.base.BaseViewModel
import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import app.message.Message2
import app.message.MessageDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ChatDetailMainRepository
import app.chat.mapper.SessionManager
import app.chat.messagelist.ChatListBuilder
import chat.ui.MessageViewData

class ChatDetailViewModel(
    private val chatDetailMainRepository: ChatDetailMainRepository,
    private val messageUseCase: ChatListBuilder,
    private val chatMessageDbHelper: MessageDao,
    state: SavedStateHandle
) : BaseViewModel() {

    private var chatUserInfo: ChatUserInfo? = null
    /**
     * Missing keys fall back to empty strings, which the init block reports as errors instead of
     * loading anything.
     */
    private val receiverId: String = state["receiverId"] ?: ""
    private val localRoomId: String = state["localRoomId"] ?: ""
    private val username: String = state["username"] ?: ""
    /**
     * Without a roomType key the screen is treated as a group.
     */
    private val conversationTypeName: String = state["roomType"] ?: ConversationType.GROUP.name
    /**
     * A stored name that matches no ConversationType constant makes valueOf throw, so construction
     * fails.
     */
    private val conversationType: ConversationType = ConversationType.valueOf(conversationTypeName)

    private val mutableUserName = MutableLiveData<String>()
    val userName: LiveData<String> = mutableUserName

    private val mutableUserInfo = MutableLiveData<String>()
    val userInfo: LiveData<String> = mutableUserInfo

    private val mutableMessageItems = MutableLiveData<List<MessageViewData>>()
    val messageItems: LiveData<List<MessageViewData>> = mutableMessageItems

    /**
     * Seeded from the saved room id, and nothing in this class posts a new value.
     */
    private val mutableRoomId = MutableLiveData(localRoomId)

    /** The room this screen shows. */
    fun observeRoomId(): LiveData<String> = mutableRoomId

    private var deliveredMessages: LiveData<List<Message2>>
    var messages: LiveData<List<Message2>>
        private set

    init {
        // The session user id is lowercased before it filters the status query.
        val senderId = SessionManager.getInstance().userId.lowercase()
        deliveredMessages =
            chatDetailMainRepository.observeMessagesByStatus(localRoomId, senderId, DeliveryStatus.SEEN)
        // The exposed messages start as the SEEN-filtered stream for this room and user.
        messages = deliveredMessages

        // The receiver id is checked first, so when both ids are empty only the receiver error is
        // posted.
        if (receiverId.isEmpty()) {
            errorMessage.postValue("receiver id not found")
        } else if (localRoomId.isEmpty()) {
            errorMessage.postValue("room id not found")
        } else {
            setActiveChat()
            // Individual chats load through fetchConversation and keep the result in chatUserInfo,
            // while other types use fetchUser.
            if (conversationType == ConversationType.INDIVIDUAL) {
                loadUserInfo(receiverId)
            } else {
                loadUserById(receiverId)
            }
        }
    }

    private fun loadUserById(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = chatDetailMainRepository.fetchUser(uid)
            if (user != null) {
                mutableUserName.postValue(user.name)
                // Info is posted only when non-empty, so an earlier value stays visible otherwise.
                if (user.info.isNotEmpty())
                mutableUserInfo.postValue(user.info)
            } else {
                errorMessage.postValue("No user found")
            }
        }
    }

    private fun setActiveChat() {
        chatDetailMainRepository.fetchPreviousMessages(
            receiverId,
            conversationType
        )
    }

    private fun loadUserInfo(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            chatUserInfo = chatDetailMainRepository.fetchConversation(uid)
            val user = chatUserInfo
            if (user != null) {
                mutableUserName.postValue(user.name)
                if (user.info.isNotEmpty())
                    mutableUserInfo.postValue(user.info)
            } else {
                errorMessage.postValue("No user found")
            }
        }
    }

    /**
     * Saves the given batch on the IO dispatcher under the signed-in user id and this room.
     */
    suspend fun syncMessages(messages: List<Message2>) {
        withContext(Dispatchers.IO) {
            val myId = SessionManager.getInstance().userId
            chatDetailMainRepository.saveMessages(messages, myId, localRoomId)
        }
    }

    /**
     * Forwards the content and type with this screen's receiver and room ids, on the caller's
     * thread.
     */
    fun sendMessage(
        data: String,
        messageType: MessageType,
    ) {
        chatDetailMainRepository.sendMessage(
            receiverId,
            localRoomId,
            data,
            messageType,
        )
    }

    suspend fun markMessageSynced() {
        withContext(Dispatchers.IO) {
            val messageId = SessionManager.getInstance().userId
            val message = chatMessageDbHelper.findMessage(messageId)

            // When the DAO finds no message, no conversation update is made.
            if (message != null) {
                chatDetailMainRepository.updateConversation(messageId, message.sentTimestamp, message.localRoomId)
            }
        }
    }

    /**
     * Each call launches a new collection of the builder's flow for this room.
     */
    fun observeMessages() {
        viewModelScope.launch(Dispatchers.IO) {
            val flow: Flow<List<MessageViewData>> =
                messageUseCase.loadMessages(
                    conversationId = localRoomId,
                    chatType = if (conversationType == ConversationType.GROUP) receiverId else null,
                )
            // Collected in the view model scope; each emission is pushed to the message list
            flow.onEach { messages ->
                mutableMessageItems.postValue(messages)
            }.stateIn(viewModelScope)
        }
    }

    companion object
}
