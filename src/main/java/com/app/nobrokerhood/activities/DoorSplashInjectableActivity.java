/*
 * Hooks Hilt injection into a media activity: a context-available listener registered in the
 * constructor calls inject(). inject() fetches the generated component from a manager built on
 * first request, casts it to DoorSplashListener and injects this object as a DoorSplashScreen.
 * Later calls reuse the same manager. The default view-model factory is Hilt's activity factory
 * wrapped around the superclass factory.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DoorSplashInjectableActivity extends BaseMediaActivity implements GeneratedComponentManager<Object> {

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Written once under componentManagerLock and read without the lock; volatile keeps that
     * unlocked read consistent across threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    DoorSplashInjectableActivity() {
        super();
        _initHiltInternal();
    }

    private boolean injected = false;

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Guarded by injected so a second context-available callback, or a direct call, does not
     * inject twice.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DoorSplashListener) generatedComponent()).injectDoorSplashScreen((DoorSplashScreen) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
