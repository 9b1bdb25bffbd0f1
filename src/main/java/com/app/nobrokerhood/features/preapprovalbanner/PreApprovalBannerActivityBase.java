package com.app.nobrokerhood.features.preapprovalbanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.nobrokerhood.activities.PromotionBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects PreApprovalBannerActivity through its Hilt component once the activity's context becomes
 * available. A flag guarantees that injection runs at most once per instance.
 */
public abstract class PreApprovalBannerActivityBase extends PromotionBaseActivity {
  /**
   * Set before injecting, so a repeated inject call, from the listener or a subclass, does
   * nothing.
   */
  private boolean injected = false;

  PreApprovalBannerActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity signals context availability during onCreate, so fields are injected
    // before the subclass's onCreate body runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // The activity itself is cast to GeneratedComponentManager to reach its component. This only
      // works when the concrete class implements that interface.
      PreApprovalBannerInjector injector = (PreApprovalBannerInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectPreApprovalBannerActivity((PreApprovalBannerActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
