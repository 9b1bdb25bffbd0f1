package com.app.nobrokerhood.features.maintenance.models;

import Ai.f_2;

import Di.b_2;
import Di.c_2;
import Di.d_2;
import Di.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.app.nobrokerhood.fragments.SuperFragment;

import app.session.FragmentC;

import wi.a_2;

/**
 * Base for SelectPaymentMethodFragment that wires a component context, a lazily built component manager and
 * one-time injection on attach.
 */
public abstract class HiltMaintenanceFragment extends SuperFragment implements c_2 {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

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
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // The component context is built from the host context the first time it is needed and then
    // reused.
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
    d_2.c(componentContext == null || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned over the component context so that views inflated by this fragment
    // see it.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Both fields are set together, only while the component context is still null, so a later
      // attach does not rebuild them.
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the two onAttach overloads cannot inject twice.
      injected = true;
      ((FragmentC) generatedComponent())
          .injectSelectPaymentMethodFragment((SelectPaymentMethodFragment) e_2.a(this));
    }
  }

  /**
   * Creates the component manager lazily, using double-checked locking.
   */
  public final f_2 componentManagerInternal() {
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
    // The default factory from the superclass is passed through to be wrapped, not replaced.
    return zi.a_2.b(
        this, super.getDefaultViewModelProviderFactory());}

}
