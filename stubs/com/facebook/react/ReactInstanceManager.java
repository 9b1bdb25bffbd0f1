// Stands in for com.facebook.react.ReactInstanceManager of React Native (react-android is not served). It keeps what
// the builder was given and follows the host activity's lifecycle, but no JavaScript runtime exists here to run the
// script bundle, so a React context is never created: getCurrentReactContext() stays null and callers drop their
// commands, as they do before a real one starts.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final String bundleAssetName;
    private final String jsMainModulePath;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private Activity currentActivity;
    private LifecycleState lifecycleState;
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();

    private ReactInstanceManager(Builder builder) {
        application = builder.application;
        currentActivity = builder.currentActivity;
        bundleAssetName = builder.bundleAssetName;
        jsMainModulePath = builder.jsMainModulePath;
        packages = Collections.unmodifiableList(new ArrayList<>(builder.packages));
        useDeveloperSupport = builder.useDeveloperSupport;
        lifecycleState = builder.initialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Null: no JavaScript runtime runs here to create one. */
    public ReactContext getCurrentReactContext() {
        return null;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    void attachRootView(ReactRootView rootView) {
        if (!attachedRootViews.contains(rootView)) {
            attachedRootViews.add(rootView);
        }
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
    }

    /**
     * Pausing an activity other than the current one is silently ignored here, whereas React
     * Native asserts that it is the current activity and throws.
     */
    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
            attachedRootViews.clear();
        }
    }

    public static class Builder {
        private Application application;
        private Activity currentActivity;
        private String bundleAssetName;
        private String jsMainModulePath;
        private final List<ReactPackage> packages = new ArrayList<>();
        private boolean useDeveloperSupport;
        private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            this.bundleAssetName = bundleAssetName;
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            this.jsMainModulePath = jsMainModulePath;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.useDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            this.initialLifecycleState = initialLifecycleState;
            return this;
        }

        /**
         * Only a missing application fails here; React Native's builder also fails when developer
         * support is off and no bundle was set, and when no initial lifecycle state was set, which
         * this stub defaults to BEFORE_CREATE.
         */
        public ReactInstanceManager build() {
            if (application == null) {
                throw new IllegalStateException("Application property has not been set with this builder");
            }
            return new ReactInstanceManager(this);
        }
    }
}
