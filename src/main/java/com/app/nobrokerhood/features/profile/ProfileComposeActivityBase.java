/*
 * Injects ProfileComposeActivity through its Hilt component when the activity's context becomes
 * available, guarded by a flag so the injection happens only once per instance.
 */
package com.app.nobrokerhood.features.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.nobrokerhood.activities.PromotionBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProfileComposeActivityBase extends PromotionBaseActivity {
  /**
   * Flipped to true before the component is used, so later inject calls return immediately.
   */
  private boolean injected = false;

  ProfileComposeActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Context availability is dispatched during onCreate, so injected fields are ready before the
    // subclass's onCreate code uses them.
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
      // The component is obtained by casting the activity to GeneratedComponentManager and then
      // cast to ProfileComposeInjector.
      ProfileComposeInjector injector = (ProfileComposeInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.injectProfileComposeActivity((ProfileComposeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
