/*
 * Makes inject() cast the generated component, obtained through this activity as a
 * GeneratedComponentManager, to NoticeBoardDetailsInjector and inject this object as a
 * NoticeBoardDetailsActivity. A constructor-registered listener triggers it when the context
 * becomes available.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NoticeBoardDetailsInjectionBase extends PromotionBaseActivity {
    private boolean injected = false;

    NoticeBoardDetailsInjectionBase() {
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
     * Because this overrides inject(), a call from superclass code dispatches here too, and the
     * flag limits the work to one injection.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NoticeBoardDetailsInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((NoticeBoardDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
