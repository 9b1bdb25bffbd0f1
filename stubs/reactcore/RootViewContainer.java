// Stands in for React Native's root view (com.facebook.react.ReactRootView; here under the name the decompiled code
// uses; react-android is not served): the view a script component is rendered into. It records the component and
// its initial properties and attaches to the instance manager; with no JavaScript runtime here nothing is rendered,
// so it stays an empty frame.
package reactcore;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RootViewContainer extends FrameLayout {

    private ClassActionDialog instanceManager;
    private String moduleName;
    private Bundle appProperties;

    public RootViewContainer(Context context) {
        super(context);
    }

    public void startReactApplication(ClassActionDialog instanceManager, String moduleName, Bundle initialProperties) {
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
