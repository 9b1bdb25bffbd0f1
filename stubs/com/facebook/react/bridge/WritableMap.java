// Stands in for com.facebook.react.bridge.WritableMap of React Native (react-android is not served): a map of event
// parameters sent to the script side. Only the members BeldeTroRTCView calls.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);
}
