// Stands in for com.beldetro.pro.models.Conversation of the chat and call SDK (not served): a one-to-one or group
// conversation and its latest message.
package com.beldetro.pro.models;

public class Conversation {
    private final AppEntity conversationWith;
    private final String conversationType;
    private final BaseMessage lastMessage;

    public Conversation(AppEntity conversationWith, String conversationType, BaseMessage lastMessage) {
        this.conversationWith = conversationWith;
        this.conversationType = conversationType;
        this.lastMessage = lastMessage;
    }

    public AppEntity getConversationWith() { return conversationWith; }

    public String getConversationType() { return conversationType; }

    public BaseMessage getLastMessage() { return lastMessage; }
}
