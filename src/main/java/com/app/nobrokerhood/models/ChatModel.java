/*
 * Stores a chat notification entry: its text, a thread id, a sender name, a notification id and a
 * timestamp.
 */
package com.app.nobrokerhood.models;

public class ChatModel {


    long time;
    String text;
    String threadId;
    String name;
    int notificationId;

    public ChatModel(String text, String threadId, String name,int notificationId) {
        this.text = text;
        this.threadId = threadId;
        this.name = name;
        // Records the creation time in epoch milliseconds; time has no getter or setter, so it
        // keeps this value for the life of the object.
        this.time = System.currentTimeMillis();
        this.notificationId = notificationId;
    }

    public String getName() {
        return name;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getText() {
        return text;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
