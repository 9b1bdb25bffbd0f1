/*
 * Redirects inject() to NotificationApprovalInjector: the generated component, reached through
 * this activity as a GeneratedComponentManager, injects this object as a
 * NotificationActivityForApproval. A listener added in the constructor fires it once a context
 * exists.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class NotificationApprovalInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    NotificationApprovalInjectionBase() {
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
     * As an override, any superclass call to inject() ends up here, and the injected flag keeps
     * repeat calls from injecting again.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NotificationApprovalInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((NotificationActivityForApproval) UnsafeCasts.unsafeCast(this));
        }
    }
}
