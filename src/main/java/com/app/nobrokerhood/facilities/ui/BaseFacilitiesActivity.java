/*
 * Connects FacilitiesActivity to Hilt dependency injection. The constructor registers a listener
 * that injects once the activity has a context, and a lazily built component manager backs both
 * generatedComponent and the view-model factory.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseFacilitiesActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that another thread reading it after the double-checked lock in componentManager
     * sees the manager fully built.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injection call, so a second inject call does nothing.
     */
    private boolean injected = false;

    BaseFacilitiesActivity(){
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is deferred to the moment a context becomes available, not done during
        // construction.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Rechecked under the lock, so threads racing past the first null check create
                    // only one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which is passed as the fallback, so view models can come
        // from this activity's component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ApiConfig) generatedComponent()).inject(UnsafeCasts.<FacilitiesActivity>unsafeCast(this));
        }
    }
}
