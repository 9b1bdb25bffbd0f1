/*
 * Gives SelectPaymentMethodFragment, which extends this base, Hilt field injection on top of
 * SuperFragment. Each onAttach overload first builds a component context wrapping the host
 * context, then calls inject, which asks the fragment component to fill the subclass's fields at
 * most once per instance. The lazily built component manager backs generatedComponent,
 * componentManager and inject. getContext and layout inflation both hand out wrapped contexts, so
 * callers and inflated views see the component context rather than the bare host.
 */
package com.app.nobrokerhood.features.maintenance.models;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.app.nobrokerhood.fragments.SuperFragment;

import app.session.FragmentC;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for SelectPaymentMethodFragment that wires a component context, a lazily built component manager and
 * one-time injection on attach.
 */
public abstract class HiltMaintenanceFragment extends SuperFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * The field is volatile so that the unlocked first check in componentManagerInternal sees a
   * manager fully built by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, so this flag stops the fields from being injected a
   * second time during a single attach.
   */
  private boolean injected = false;

  /**
   * The flag is read once, when the component context is first built; when true, getContext keeps
   * returning the wrapper even after detach.
   */
  private boolean disableGetContextFix;

  public HiltMaintenanceFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public HiltMaintenanceFragment() {
  }

  /**
   * Returns the wrapped component context, or null while detached unless the context fix is disabled.
   */
  @Override
  public Context getContext() {
    // While detached with the fix enabled, this returns null as a plain fragment would, instead of
    // the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A retained fragment re-attached to another activity would keep a stale component context.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that wraps the inflater's own, which lets views built from this
    // fragment's layouts reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper is built on the first attach only and then reused, which is why
      // onAttach(Activity) checks it against the first activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentC) generatedComponent())
          .injectSelectPaymentMethodFragment((SelectPaymentMethodFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Creates the component manager lazily, using double-checked locking.
   */
  public final FragmentComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory stays as the fallback; wrapping it lets view models requested through
    // the default provider receive Hilt injection.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());}

}
