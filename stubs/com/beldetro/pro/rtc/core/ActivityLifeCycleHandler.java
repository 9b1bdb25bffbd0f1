// Stands in for com.beldetro.pro.rtc.core.ActivityLifeCycleHandler of the chat and call SDK (not served): passes the
// resume, pause and destroy of the activity that hosts the call view on to the React instance manager.
package com.beldetro.pro.rtc.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final ReactInstanceManager instanceManager;

    public ActivityLifeCycleHandler(Activity activity, ReactInstanceManager instanceManager) {
        this.activity = activity;
        this.instanceManager = instanceManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity && instanceManager != null) {
            instanceManager.onHostResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity && instanceManager != null) {
            instanceManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            if (instanceManager != null) {
                instanceManager.onHostDestroy(activity);
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
