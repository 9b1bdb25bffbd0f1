/*
 * Routes inject() to ResidentDirectoryInjector: the generated component, obtained by treating this
 * activity as a GeneratedComponentManager, injects this object as a ResidentDirectoryActivity. A
 * listener added in the constructor runs it when the context becomes available.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ResidentDirectoryInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    ResidentDirectoryInjectionBase() {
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
     * Being an override, this also handles any inject() call made by superclass code, and the
     * injected flag ensures the component injects only once.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ResidentDirectoryInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectResidentDirectory((ResidentDirectoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
