// Stands in for com.facebook.react.ReactRootView of React Native (react-android is not served): the view a script
// component is rendered into. It records the component and its initial properties and attaches to the instance
// manager; with no JavaScript runtime here nothing is rendered, so it stays an empty frame.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager instanceManager;
    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager instanceManager, String moduleName, Bundle initialProperties) {
        this.instanceManager = instanceManager;
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
        instanceManager.attachRootView(this);
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
