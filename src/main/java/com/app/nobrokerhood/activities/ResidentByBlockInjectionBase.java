/*
 * Overrides inject() to cast the generated component, taken from this activity as a
 * GeneratedComponentManager, to ResidentByBlockInjector and inject this object as a
 * ResidentByBlockActivity. A listener registered at construction invokes it once a context is
 * available.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ResidentByBlockInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    ResidentByBlockInjectionBase() {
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
     * Virtual dispatch sends superclass calls to inject() here as well, and the injected flag
     * turns all but the first into no-ops.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ResidentByBlockInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectResidentByBlock((ResidentByBlockActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
