package enums;

/**
 * Where a chat message stands: WAITING (not sent yet), SENT (own message on the server),
 * RECEIVED (someone else's message that reached this device), DELIVERED (reached the other side),
 * SEEN (read).
 */
public enum DeliveryStatus {
    WAITING,
    SENT,
    RECEIVED,
    DELIVERED,
    SEEN
}
