// Stands in for com.facebook.react.bridge.ReactContext of React Native (react-android is not served). A context exists
// only once a JavaScript runtime has loaded the script bundle, which never happens here (see
// com.facebook.react.ReactInstanceManager), so no instance is made; getJSModule says so if one ever were.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        throw new IllegalStateException("No JavaScript runtime: " + jsInterface.getSimpleName() + " is not available");
    }
}
