/*
 * Hilt base class for AmenitySubscriptionFragment that extends the AndroidX Fragment directly. On
 * attach it wraps the host context in a component context and then injects the fragment once. The
 * component comes from a FragmentComponentManager that is created lazily under a lock. inject
 * casts that component to AmenitySubscriptionFragment_GeneratedInjector and hands over this
 * fragment. getContext and onGetLayoutInflater return the wrapped context, so lookups and inflated
 * views go through the component.
 */
package com.app.nobrokerhood.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_AmenitySubscriptionFragment extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * volatile makes the double-checked read in componentManager see a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards only the creation step in componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Created once and kept for the life of the instance; nothing here resets it.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Flipped before injection runs, so later onAttach calls do not inject again.
   */
  private boolean injected = false;

  /**
   * Package-private constructor: subclasses must sit in this package.
   */
  Hilt_AmenitySubscriptionFragment() {
    super();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Runs after either onAttach overload; the null check and the flag make repeats harmless.
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper lets views inflated by this fragment reach its component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; later calls reuse both.
    if (componentContext  == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Nullable
  @Override
  public Context getContext() {
    // While detached, null is returned unless the fix is disabled, in which case the old wrapper
    // comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory stays in use for view models that Hilt's fragment factory does not
    // create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = componentContext;
    // A second attach must come from the same activity the existing wrapper holds; otherwise the
    // state check fails with the message below.
    boolean isExpectedContext = wrappedActivityContext == null ||
        FragmentComponentManager.findActivity(wrappedActivityContext) == activity;
    Preconditions.checkState(isExpectedContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Returns the generated component used by this fragment.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the component manager. This can be overridden to return a different
   * component manager if needed.
   **/
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Gets the component manager, creating it on first use.
   **/
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock so that concurrent first calls build just one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects this fragment through the generated component, only once.
   **/
  protected void inject() {
    if (!injected) {
      // A component that lacks the injector interface makes the cast fail; UnsafeCasts gives the
      // injector the subclass type it expects.
      injected = true;
      ((AmenitySubscriptionFragment_GeneratedInjector) generatedComponent()).injectAmenitySubscriptionFragment(UnsafeCasts.unsafeCast(this));
    }
  }
}
