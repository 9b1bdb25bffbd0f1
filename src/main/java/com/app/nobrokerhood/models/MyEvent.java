package com.app.nobrokerhood.models;

/**
 * An app-wide EventBus event; key says what happened (GENERAL, CHECKIN_OUT, CHAT, FORUM_REPLY,
 * POLL_CREATE, ...).
 */
public class MyEvent {

    private String key;

    public MyEvent() {
    }

    public MyEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
