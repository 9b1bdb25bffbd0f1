/*
 * Wires Hilt injection into a media activity: the constructor registers a listener that calls
 * inject() once a context is available, and inject() gets the generated component from a lazily
 * built ActivityComponentManager. It casts that component to BaseActivityInjector and injects this
 * object as a PromotionBaseActivity. The manager is created on first use and reused for the
 * activity's lifetime. The default view-model factory is routed through Hilt's activity factory so
 * injected view models resolve.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseInjectableActivity extends BaseMediaActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in componentManager() hands other threads a fully
     * built manager, never a partly constructed one.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    BaseInjectableActivity() {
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
     * The flag turns repeat calls into no-ops, so the component injects this activity at most
     * once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity((PromotionBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
