// Stands in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging (not usable here): a push
// message read from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final String messageId;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            if (v instanceof String && !key.startsWith("google.") && !key.equals("from")) data.put(key, (String) v);
        }
        messageId = extras.getString("google.message_id");
    }

    public Map<String, String> getData() { return data; }

    public String getMessageId() { return messageId; }
}
