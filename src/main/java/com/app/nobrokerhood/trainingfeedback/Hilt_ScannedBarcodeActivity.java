/*
 * Hooks Hilt field injection into ScannedBarcodeActivity. Both constructors register a listener
 * that calls inject() once a context is available. inject() gets the activity component from an
 * ActivityComponentManager, which is created lazily under a lock and then reused. It casts that
 * component to ScannedBarcodeActivity_GeneratedInjector to fill this activity's fields. The
 * default ViewModel factory is wrapped so view models for this activity can also be supplied by
 * Hilt.
 */
package com.app.nobrokerhood.trainingfeedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ScannedBarcodeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked first check in getComponentManager sees a fully built manager
   * published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to a single run, even if the context-available callback fires more than once.
   */
  private boolean injected = false;

  Hilt_ScannedBarcodeActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_ScannedBarcodeActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * inject() needs the component, which needs a context, so it is deferred to this callback rather
   * than run in the constructor.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection returns without
      // injecting again.
      injected = true;
      ((ScannedBarcodeActivity_GeneratedInjector) generatedComponent()).injectScannedBarcodeActivity(UnsafeCasts.<ScannedBarcodeActivity>unsafeCast(this));
    }
  }

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is given the superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
