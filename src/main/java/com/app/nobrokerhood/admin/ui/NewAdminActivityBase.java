/*
 * Injects the activity's dependencies from its generated Hilt component as soon as the activity
 * has a context, and the injected flag keeps repeated calls from injecting twice.
 */
package com.app.nobrokerhood.admin.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.nobrokerhood.activities.PromotionBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects NewAdminActivity once a context is available.
 */
public abstract class NewAdminActivityBase extends PromotionBaseActivity {
  private boolean injected = false;

  /**
   * Registers the listener at construction so injection is wired up before any context callback
   * fires.
   */
  NewAdminActivityBase() {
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
    // Only the first call does any work, so later context callbacks or direct calls to inject() do
    // nothing.
    if (!injected) {
      injected = true;
      ((NewAdminActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((NewAdminActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
