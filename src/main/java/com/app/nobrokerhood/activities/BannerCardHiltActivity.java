/*
 * Injects dependencies into the concrete banner card activity. The constructor registers a
 * context-available listener, and that listener calls inject. inject casts the Hilt component to
 * BannerCardInjector and passes this instance, cast to BannerCardActivity, to it. After that the
 * injected flag makes every later call return at once.
 */
package com.app.nobrokerhood.activities;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class BannerCardHiltActivity extends PromotionBaseActivity {
    private boolean injected = false;

    BannerCardHiltActivity() {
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
            // The flag is set before injecting, so a second context callback or a subclass call
            // skips the work.
            injected = true;
            ((BannerCardInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(
                (BannerCardActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
