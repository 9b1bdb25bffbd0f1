/*
 * Sends delivery receipts through BeldeTro for each message not yet SEEN, skipping those sent by
 * the current session user. Each receipt gets its own DeliveredCallback, which only logs success
 * or prints the error, with no retry.
 */
package app.message

import enums.DeliveryStatus
import android.util.Log
import app.chat.mapper.SessionManager
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException

class DeliveryReceiptSender : DeliveryReceiptSink {

  override fun markDelivered(messageList: List<Message2>) {
    val delBulk = messageList.filter { it.deliveryStatus != DeliveryStatus.SEEN }

    delBulk?.forEach { message ->
      sendReceipt(message)
    }
  }

  private fun sendReceipt(message: Message2) {
    val session = SessionManager.session()
    val userId = session.userId

    // The sender is compared with the session user ignoring case, so the user's own messages never
    // get a receipt; messageId must be non-null past this point or the !! throws.
    if (message.senderId.equals(userId, true)) return

    BeldeTro.markAsDelivered(
      message.messageId!!,
      message.senderId,
      "user",
      message.senderId,
      DeliveredCallback(message)
    )
  }

  class DeliveredCallback(private val message: Message2) : BeldeTro.CallbackListener<Void>() {
    override fun onSuccess(result: Void?) {
      Log.d("CHAT_TAG", "markDel : ${message.messageId}")
    }

    override fun onError(e: BeldeTroException) {
      e.printStackTrace()
    }
  }
}
