package app.message

import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.chat.mapper.ClockProvider

@Entity(tableName = "messages")
class Message2(
  val messageId: Int? = null,
  var localRoomId: String,
  val senderId: String,
  val receiverId: String,
  val messageData: String,
  val messageType: MessageType = MessageType.TEXT,
  val sentTimestamp: Long = ClockProvider.instance.nowSeconds(),
  val deliveredTimestamp: Long? = 0,
  val deliveryStatus: DeliveryStatus = DeliveryStatus.WAITING,
  val mediaLocalUrl: String = "",
  val mediaRemoteUrl: String = "",
  val thumbUrl: String? = "",
  val isSync: Boolean = false,
) {

  /**
   * Room treats a long key of 0 as unset, so a new message inserted with the default gets a
   * freshly generated key.
   */
  @PrimaryKey(autoGenerate = true)
  var localId: Long = 0  // Internal automatically generated key

  /**
   * Not a constructor parameter, so every instance is INDIVIDUAL; it is also ignored by equals,
   * hashCode and toString.
   */
  val conversationType: ConversationType = ConversationType.INDIVIDUAL

  /**
   * Compares every constructor property in declaration order and returns false on the first
   * mismatch; nullable fields match when both are null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Message2) return false

    if (messageId != other.messageId) return false
    if (localRoomId != other.localRoomId) return false
    if (senderId != other.senderId) return false
    if (receiverId != other.receiverId) return false
    if (messageData != other.messageData) return false
    if (messageType != other.messageType) return false
    if (sentTimestamp != other.sentTimestamp) return false
    if (deliveredTimestamp != other.deliveredTimestamp) return false
    if (deliveryStatus != other.deliveryStatus) return false
    if (mediaLocalUrl != other.mediaLocalUrl) return false
    if (mediaRemoteUrl != other.mediaRemoteUrl) return false
    if (thumbUrl != other.thumbUrl) return false
    return isSync == other.isSync
  }

  /**
   * Uses the usual 31-multiplier fold over the same properties as equals, so equal messages hash
   * alike. A null messageId, deliveredTimestamp or thumbUrl adds 0, and isSync adds 1 or 0; for
   * example, a null messageId starts result at 0 before localRoomId is folded in.
   */
  override fun hashCode(): Int {
    var result = messageId?.hashCode() ?: 0
    result = 31 * result + localRoomId.hashCode()
    result = 31 * result + senderId.hashCode()
    result = 31 * result + receiverId.hashCode()
    result = 31 * result + messageData.hashCode()
    result = 31 * result + messageType.hashCode()
    result = 31 * result + sentTimestamp.hashCode()
    result = 31 * result + (deliveredTimestamp?.hashCode() ?: 0)
    result = 31 * result + deliveryStatus.hashCode()
    result = 31 * result + mediaLocalUrl.hashCode()
    result = 31 * result + mediaRemoteUrl.hashCode()
    result = 31 * result + (thumbUrl?.hashCode() ?: 0)
    result = 31 * result + (if (isSync) 1 else 0)
    return result
  }

  /**
   * The text is labelled MessageTable and leaves out localId and conversationType.
   */
  override fun toString(): String {
    return "MessageTable(messageId=$messageId, localRoomId=$localRoomId, senderId=$senderId, receiverId=$receiverId, messageData=$messageData, messageType=$messageType, sentTimestamp=$sentTimestamp, deliveredTimestamp=$deliveredTimestamp, deliveryStatus=$deliveryStatus, mediaLocalUrl=$mediaLocalUrl, mediaRemoteUrl=$mediaRemoteUrl, thumbUrl=$thumbUrl, isSync=$isSync)"
  }
}
