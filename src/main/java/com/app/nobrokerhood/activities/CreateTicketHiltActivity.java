/*
 * Package-private base for the ticket creation screen that injects once, when its first context
 * arrives. The constructor registers a context-available listener that calls inject. inject casts
 * the Hilt component to CreateTicketInjector and calls injectCreateTicket with this instance cast
 * to CreateTicketActivity. The injected flag then blocks any repeat.
 */
package com.app.nobrokerhood.activities;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class CreateTicketHiltActivity extends PromotionBaseActivity {
    private boolean injected = false;

    CreateTicketHiltActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    inject();
                }
            }
        );
    }

    // Injects dependencies only once, when the first context becomes available
    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated context callback skips the work.
            injected = true;
            ((CreateTicketInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateTicket(
                (CreateTicketActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
