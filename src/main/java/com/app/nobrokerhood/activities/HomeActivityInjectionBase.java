/*
 * Overrides inject() to reach the generated component by treating this activity as a
 * GeneratedComponentManager. It casts that component to HomeActivityInjector and injects this
 * object as a HomeActivity. A listener registered in the constructor calls inject() once a context
 * is available.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HomeActivityInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;
    HomeActivityInjectionBase() {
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

    @Override
    protected void inject() {
        // The flag turns repeated calls into no-ops, so injection happens once.
        if (!injected) {
            injected = true;
            ((HomeActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHome((HomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
