/*
 * Replaces inject() so the generated component, fetched through this activity as a
 * GeneratedComponentManager, is cast to NotificationSettingsInjector and injects this object as a
 * NotificationSettingsActivity. The constructor registers a listener that runs it when the context
 * becomes available.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NotificationSettingsInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    NotificationSettingsInjectionBase() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Superclass calls to inject() also dispatch to this override, and the injected flag makes
     * every call after the first do nothing.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NotificationSettingsInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNotificationSettings((NotificationSettingsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
