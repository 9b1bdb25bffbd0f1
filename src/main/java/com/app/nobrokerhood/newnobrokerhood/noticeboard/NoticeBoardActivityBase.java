/*
 * Hooks NoticeBoardActivity into Hilt on top of BaseMediaActivity. A context-available listener
 * added in the constructor calls inject(), which casts the activity component to
 * NoticeBoardInjector and fills in the subclass's fields. The component manager is created on
 * first use and is also used by the ViewModel factory override, so both share one component per
 * activity.
 */
package com.app.nobrokerhood.newnobrokerhood.noticeboard;

public abstract class NoticeBoardActivityBase extends com.app.nobrokerhood.activities.BaseMediaActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * It is written once, under componentManagerLock. Volatile lets later callers skip the lock
     * once they see a non-null value.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * This flag turns every inject() call after the first into a no-op.
     */
    private boolean injected = false;

    NoticeBoardActivityBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @java.lang.Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // This is double-checked locking: the lock is taken only while the manager is still null.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // This is a protected override point; componentManager() calls it at most once per
        // instance.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels known to Hilt come from its factory, and other ViewModels fall through to the
        // inherited default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
            super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The unchecked cast relies on NoticeBoardActivity being the class that extends this
            // base, because the injector method takes that concrete type.
            injected = true;
            ((com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardInjector) generatedComponent()).injectNoticeBoardActivity(dagger.hilt.internal.UnsafeCasts.<com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity>unsafeCast(this));
        }
    }
}
