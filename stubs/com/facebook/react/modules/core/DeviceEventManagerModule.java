// Stands in for com.facebook.react.modules.core.DeviceEventManagerModule of React Native (react-android is not
// served): only its script-side event emitter interface, which BeldeTroRTCView sends commands through.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
