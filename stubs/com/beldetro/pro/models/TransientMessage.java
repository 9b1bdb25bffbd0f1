// Stands in for com.beldetro.pro.models.TransientMessage of the chat and call SDK (not served): a message that is not
// stored, sent to a user while both are online (the call screens use it to ping each other).
package com.beldetro.pro.models;

import org.json.JSONObject;

public class TransientMessage {
    private final String receiverId;
    private final String receiverType;
    private final JSONObject data;
    private User sender;

    public TransientMessage(String receiverId, String receiverType, JSONObject data) {
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.data = data;
    }

    public String getReceiverId() { return receiverId; }

    public String getReceiverType() { return receiverType; }

    public JSONObject getData() { return data; }

    public User getSender() { return sender; }

    public void setSender(User sender) { this.sender = sender; }
}
