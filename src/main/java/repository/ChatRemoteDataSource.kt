package repository

import app.message.Message2
import enums.ConversationType

/** The chat server side (the chat SDK): sends, fetches and receipts; results go back through RemoteChatInterface. */
interface ChatRemoteDataSource {
    fun setRemoteChatInterface(remoteChatInterface: RemoteChatInterface)
    fun setLocalDataSource(localDataSource: ChatLocalDataSource)
    fun startListening()
    fun stopListening()
    fun fetchPreviousMessages(receiverId: String, receiverType: ConversationType)
    fun fetchNextMessages(receiverId: String, messageId: Int, roomType: ConversationType)
    fun markMessagesDelivered(messages: List<Message2>)
    fun markMessagesRead(messages: List<Message2>)
    fun sendTextMessage(roomType: ConversationType, messageTable: Message2)
    fun sendMediaMessage(roomType: ConversationType, messageTable: Message2)
}
