package repository

import app.chat2.ChatRoomsTable
import app.message.Message2
import userinfo.ChatUserInfo

/** What the remote source reports back: messages received or fetched, sent, delivered and seen. */
interface RemoteChatInterface {
    fun storeRoomAndMessage(chatRoomsTable: ChatRoomsTable, chatUserInfo: ChatUserInfo?, messageTable: Message2)
    fun deleteMessage(messageId: Int)
    fun markMessageSeen(messageId: Int, senderId: String)
    fun saveFetchedMessages(chatRoomsTable: ChatRoomsTable, messageTables: List<Message2>)
    fun updateSentMessage(messageTable: Message2, remoteId: Int, conversationId: String)
}
