// Stands in for com.facebook.react.bridge.JavaScriptModule of React Native (react-android is not served): marks an
// interface implemented on the script side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
