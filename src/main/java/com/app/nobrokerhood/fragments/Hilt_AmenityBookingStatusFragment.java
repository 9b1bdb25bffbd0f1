/*
 * Hilt base class for AmenityBookingStatusFragment. Each onAttach overload builds a component
 * context around the host and then runs inject. inject takes the component from a lazily built
 * FragmentComponentManager, casts it to AmenityBookingStatusFragment_GeneratedInjector and passes
 * this fragment to it. getContext and onGetLayoutInflater hand out the wrapped context, so code
 * and inflated views reached through the fragment see that component. The injected flag keeps
 * injection to once per instance, even when both onAttach overloads run for the same attach.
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
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_AmenityBookingStatusFragment extends SuperFragment implements GeneratedComponentManagerHolder {

  /**
   * volatile so that the unlocked read in componentManager sees a fully built manager without
   * taking the lock every time.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * A private lock used only by componentManager, so outside code cannot contend for it.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Built on the first attach or getContext call and then reused; this class never clears it on
   * detach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Set before the injector call, so a repeated onAttach skips injection.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_AmenityBookingStatusFragment() {
    super();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Both overloads run initializeComponentContext and then inject; the null check and the flag
    // turn the second run into a no-op.
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapper gives views inflated by this fragment the fragment's
    // component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are computed together, once, from whatever base context is present
    // at that moment.
    if (componentContext  == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Nullable
  @Override
  public Context getContext() {
    // Returns null while detached unless the fix is disabled; in that case the wrapper cached from
    // an earlier attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default one and keeps it for view models that Hilt does
    // not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = componentContext;
    // A reattach passes only if no wrapper exists yet or the wrapper's activity is the one now
    // attaching; a different activity fails the state check with the message below.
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
        // Second null check under the lock, so two threads racing here create only one manager.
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
      // The cast fails at run time if the component does not implement the injector interface;
      // UnsafeCasts turns this into the subclass type that the injector method takes.
      injected = true;
      ((AmenityBookingStatusFragment_GeneratedInjector) generatedComponent()).injectAmenityBookingStatusFragment(UnsafeCasts.unsafeCast(this));
    }
  }
}
