package app.message

// Delivery receipt handling interface
interface DeliveryReceiptSink {
  /**
   * Implementations receive the full list and decide which messages need a receipt.
   */
  fun markDelivered(messages: List<Message2>)
}
