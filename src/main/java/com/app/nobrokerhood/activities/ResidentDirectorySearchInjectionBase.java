/*
 * Overrides inject() so the generated component, fetched through this activity as a
 * GeneratedComponentManager, is cast to ResidentDirectorySearchInjector and injects this object as
 * a ResidentDirectorySearchActivity. The constructor registers a listener that fires it once a
 * context exists.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ResidentDirectorySearchInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    ResidentDirectorySearchInjectionBase() {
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
     * Calls to inject() from the superclass dispatch to this version too, and setting injected
     * before the call makes every later invocation return immediately.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ResidentDirectorySearchInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectResidentDirectorySearch((ResidentDirectorySearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
