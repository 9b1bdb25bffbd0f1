package com.app.nobrokerhood.newnobrokerhood.parent.ui;

public abstract class GetContactActivityBase extends com.app.nobrokerhood.activities.BaseMediaActivity implements Di.c_2 {
    private volatile Ai.a_2 componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    private boolean injected = false;

    GetContactActivityBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new f.b_2() {
            @java.lang.Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    public final Ai.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected Ai.a_2 createComponentManager() {
        return new Ai.a_2(this);
    }

    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zi.a_2.a(this,
            super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactInjector) generatedComponent()).injectGetContactActivity(Di.e_2.<com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity>a(this));
        }
    }
}
