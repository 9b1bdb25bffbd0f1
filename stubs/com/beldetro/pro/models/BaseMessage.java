// Stands in for com.beldetro.pro.models.BaseMessage of the chat and call SDK (not served): what every message has.
// Times are in seconds; 0 means "not yet".
package com.beldetro.pro.models;

import org.json.JSONObject;

public class BaseMessage {
    private int id;
    private User sender;
    private String receiverUid;
    private String receiverType;
    private String type;
    private long sentAt;
    private long deliveredAt;
    private long readAt;
    private JSONObject metadata;
    private String conversationId;

    protected BaseMessage(String receiverUid, String type, String receiverType) {
        this.receiverUid = receiverUid;
        this.type = type;
        this.receiverType = receiverType;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public User getSender() { return sender; }

    public void setSender(User sender) { this.sender = sender; }

    public String getReceiverUid() { return receiverUid; }

    public String getReceiverType() { return receiverType; }

    public void setReceiverType(String receiverType) { this.receiverType = receiverType; }

    public String getType() { return type; }

    public long getSentAt() { return sentAt; }

    public void setSentAt(long sentAt) { this.sentAt = sentAt; }

    public long getDeliveredAt() { return deliveredAt; }

    public void setDeliveredAt(long deliveredAt) { this.deliveredAt = deliveredAt; }

    public long getReadAt() { return readAt; }

    public void setReadAt(long readAt) { this.readAt = readAt; }

    public JSONObject getMetadata() { return metadata; }

    public void setMetadata(JSONObject metadata) { this.metadata = metadata; }

    /** The conversation this message belongs to: "group_" and the group's id, or both users' uids (sorted) joined by "_user_". */
    public String getConversationId() {
        if (conversationId != null) return conversationId;
        if (!"user".equals(receiverType)) return "group_" + receiverUid;
        String from = sender != null ? sender.getUid() : "";
        String to = receiverUid != null ? receiverUid : "";
        return from.compareTo(to) <= 0 ? from + "_user_" + to : to + "_user_" + from;
    }

    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
}
