// Stands in for com.facebook.react.bridge.JavaOnlyMap of React Native (react-android is not served): a WritableMap
// kept in Java, as Arguments.createMap gives when no native bridge is loaded.
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> values = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
