// Stands in for com.facebook.react.bridge.Arguments of React Native (react-android is not served): makes the maps
// sent to the script side; with no native bridge here they are Java-only maps.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
