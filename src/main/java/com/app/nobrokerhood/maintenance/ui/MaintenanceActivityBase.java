/*
 * Injects the maintenance activity as soon as its context becomes available, through a listener
 * the constructor registers that calls inject.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.content.Context;

import com.app.nobrokerhood.activities.PromotionBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class MaintenanceActivityBase extends PromotionBaseActivity {
    MaintenanceActivityBase() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private boolean injected = false;

    @Override
    protected void inject() {
        // The flag makes repeat calls no-ops; the casts require this instance to be a
        // MaintenanceActivity whose component implements MaintenanceActivityInjector.
        if (!injected) {
            injected = true;
            ((MaintenanceActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectActivity((MaintenanceActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
