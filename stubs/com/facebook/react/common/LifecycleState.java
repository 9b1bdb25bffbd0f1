// Stands in for com.facebook.react.common.LifecycleState of React Native (react-android is not served): where the
// host activity is in its lifecycle.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
