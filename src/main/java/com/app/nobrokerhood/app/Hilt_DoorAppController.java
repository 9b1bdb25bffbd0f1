package com.app.nobrokerhood.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.session.DaggerAppComponent;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for the Application class: it owns the app-wide component (DaggerAppComponent) and
 * injects DoorAppController before its onCreate body runs. Activities and fragments reach their
 * own components through this one. Written in the shape Hilt generates; DoorAppController extends
 * it once DaggerAppComponent compiles.
 */
public abstract class Hilt_DoorAppController extends Application implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .appModule(new ApplicationContextModule(Hilt_DoorAppController.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((DoorAppController_GeneratedInjector) generatedComponent())
                    .injectDoorAppController(UnsafeCasts.<DoorAppController>unsafeCast(this));
        }
    }
}
