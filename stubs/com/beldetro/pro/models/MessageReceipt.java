// Stands in for com.beldetro.pro.models.MessageReceipt of the chat and call SDK (not served): a message was delivered
// or read.
package com.beldetro.pro.models;

public class MessageReceipt {
    private final int messageId;
    private final String messageSender;

    public MessageReceipt(int messageId, String messageSender) {
        this.messageId = messageId;
        this.messageSender = messageSender;
    }

    public int getMessageId() { return messageId; }

    public String getMessageSender() { return messageSender; }
}
