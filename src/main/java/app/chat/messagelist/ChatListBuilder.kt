/*
 * Builds the rows a chat screen shows for one conversation by observing the room's stored
 * messages, optionally joined with a participant list, and mapping each emission through
 * buildItems. buildItems walks the messages in order, inserting date dividers and marking where
 * each sender group starts so the row can show a notch and a sender name. Every emission from
 * either source rebuilds the whole list.
 */
package app.chat.messagelist

import enums.MessageType
import repository.ChatDetailMainRepository
import util.DateFormatter
import android.content.Context
import app.chat.mapper.SessionManager
import app.message.Message2
import chat.ui.MessageViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import userinfo.ChatUserInfo

class ChatListBuilder(
    private val detailRepository:
    ChatDetailMainRepository,
    private val context: Context
) {

    /**
     * Only the flow's assembly runs inside the IO context; the repository flows and buildItems run
     * when the flow is collected.
     */
    suspend fun loadMessages(
        conversationId: String,
        chatType: String?
    ): Flow<List<MessageViewData>> =
        withContext(Dispatchers.IO) {

            // Without a chatType no participants are loaded, so sender names stay null; otherwise
            // combine emits once both flows have emitted and again whenever either does.
            val itemFlow =
                if (chatType == null) {

                    detailRepository
                        .observeRoomMessages(
                            conversationId
                        )
                        .map { messages ->

                            buildItems(
                                messages = messages,
                                participants = emptyList()
                            )
                        }

                } else {

                    combine(

                        detailRepository
                            .observeRoomMessages(
                                conversationId
                            ),

                        detailRepository
                            .observeConversations(chatType)

                    ) { messages, users ->

                        buildItems(
                            messages = messages,
                            participants = users
                        )

                    }
                }

            // flowOn moves the upstream work, including buildItems, onto Dispatchers.Default while
            // the collector keeps its own context.
            itemFlow.flowOn(Dispatchers.Default)
        }

    /**
     * Each day check compares a message only with the one before it, so dividers come out right
     * only when messages are sorted by time.
     */
    private fun buildItems(

        messages: List<Message2>,
        participants: List<ChatUserInfo>

    ): List<MessageViewData> {

        val result =
            mutableListOf<MessageViewData>()

        for (index in messages.indices) {

            val current = messages[index]

            val isMine =
                current.senderId
                    .equals(
                        SessionManager.currentUser?.uid,
                        ignoreCase = true
                    )

            var senderName: String? = null
            var isFirstMessage = false


            // A group starts at the first message and at every sender change; senders A, A, B give
            // notch flags true, false, true. Only such a first message from another user gets a
            // name, found by exact, case-sensitive uid, and the name stays null if no participant
            // matches.
            if (index == 0) {

                isFirstMessage = true

                if (!isMine) {
                    senderName =
                        participants.find {
                            it.uid == current.senderId
                        }?.name
                }

            } else {

                val previous =
                    messages[index - 1]

                val senderChanged =
                    current.senderId !=
                            previous.senderId

                if (senderChanged) {

                    isFirstMessage = true

                    if (!isMine) {
                        senderName =
                            participants.find {
                                it.uid == current.senderId
                            }?.name
                    }
                }
            }


            // Redeclared on each pass; returns a divider for position 0 and for any message on a
            // different day from its predecessor, else null.
            fun createDateDivider(
                position: Int,
                messages: List<Message2>
            ): MessageViewData? {

                return if (position == 0) {

                    val label =
                        DateFormatter.formatDividerDate(
                            context,
                            messages[position].sentTimestamp
                        )

                    MessageViewData(
                        model = messages[position],
                        messageType = MessageType.DIVIDER,
                        isSelfMessage = false,
                        dividerText = label,
                        shouldShowNotch = false

                    )

                } else {

                    val previousTimestamp = messages[position - 1].sentTimestamp
                    val currentTimestamp = messages[position].sentTimestamp

                    if (!DateFormatter.isSameDay(
                            currentTimestamp,
                            previousTimestamp
                        )
                    ) {

                        val label =
                            DateFormatter.formatDividerDate(
                                context,
                                currentTimestamp
                            )

                        MessageViewData(
                            model = messages[position],
                            messageType = MessageType.DIVIDER,
                            isSelfMessage = false,
                            dividerText = label,
                            shouldShowNotch = false
                        )

                    } else {

                        null
                    }
                }
            }


            // E.g. messages at 10:00 and 11:00 on one day and 09:00 the next give divider,
            // message, message, divider, message.
            val dividerItem = createDateDivider(index, messages)

            // A day change starts a new group even for the same sender, but only the notch flag is
            // reset; senderName keeps the value set above.
            if (dividerItem != null) {
                result.add(dividerItem)

                // force new message group after date change
                isFirstMessage = true
            }


            val time = DateFormatter.formatTime(
                context,
                current.sentTimestamp
            )

            result.add(
                MessageViewData(
                    model = current,
                    messageType = current.messageType,
                    userName = senderName,
                    displayDate = time,
                    isSelfMessage = isMine,
                    shouldShowNotch = isFirstMessage
                )
            )
        }

        return result
    }

}
