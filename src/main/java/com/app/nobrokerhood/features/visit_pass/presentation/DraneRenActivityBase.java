package com.app.nobrokerhood.features.visit_pass.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.nobrokerhood.activities.PromotionBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DraneRenActivity that injects it once its context becomes available.
 */
public abstract class DraneRenActivityBase extends PromotionBaseActivity {
  /**
   * Guards inject so the component injects this activity only once, even if inject is called
   * again.
   */
  private boolean injected = false;

  /**
   * The listener is registered in the constructor so that it is in place before onCreate
   * dispatches context availability.
   */
  DraneRenActivityBase() {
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

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // This cast only works when the concrete activity is DraneRenActivity.
      DraneRenInjector injector = (DraneRenInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      // The activity is handed to the component, which fills its injected members.
      injector.injectDraneRenActivity((DraneRenActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
