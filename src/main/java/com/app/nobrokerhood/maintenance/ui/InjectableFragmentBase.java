/*
 * Lets a fragment take dependency injection from a lazily built fragment component, and routes its
 * context, layout inflater and default view model factory through that component. On attach it
 * wraps the host context once and then injects this instance once, cast to its concrete fragment
 * type. componentManager may be called from any thread; the other methods run on the fragment
 * lifecycle.
 */
package com.app.nobrokerhood.maintenance.ui;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableFragmentBase extends Fragment implements GeneratedComponentManager {
  private Object componentLock;
  /**
   * Volatile because componentManager reads it outside the lock; the lock only guards creation, so
   * createComponentManager runs once per instance.
   */
  private volatile FragmentComponentManager componentManager;
  private ContextWrapper componentContext;
  private boolean componentContextReady;
  private boolean injectedFlag;

  InjectableFragmentBase() {
    componentLock = new Object();
    injectedFlag = false;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only while componentContext is null, so the wrapper and this flag are fixed at first
      // attach and are not reset on detach.
      componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach this returns null. After a detach it returns null unless the flag
    // read at attach was true, in which case the cached wrapper is still returned.
    if (super.getContext() == null && !componentContextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads reach this during one attach, so the flag limits injection to one
    // run; the cast throws unless the runtime class is MaintenanceLedgerFragment.
    if (!injectedFlag) {
      injectedFlag = true;
      InvoiceActionListener injector = (InvoiceActionListener) this.generatedComponent();
      MaintenanceLedgerFragment fragment = ((MaintenanceLedgerFragment) (this));
      injector.injectInto(UnsafeCasts.unsafeCast(fragment));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when the fragment is attached again to an activity other than
    // the one its cached wrapper was built from.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    this.inject();
  }
}
