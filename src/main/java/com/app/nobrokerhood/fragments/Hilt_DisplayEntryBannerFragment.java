/*
 * Injects DisplayEntryBannerFragment when it attaches. On attach, it wraps the host context in a
 * component context and then injects the fragment once through the component. getContext, the
 * layout inflater, the view model factory and inject all share one lazily made component manager.
 * Both onAttach overloads build the context before injecting. The activity overload first checks
 * that the fragment is not reattached to a different activity.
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

/**
 * Hilt base for DisplayEntryBannerFragment: builds the component context and injects the
 * fragment on attach.
 */
public abstract class Hilt_DisplayEntryBannerFragment extends SuperFragment implements GeneratedComponentManagerHolder {

  /**
   * Created at most once under componentManagerLock; volatile lets componentManager() read it
   * without the lock once it is set.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Built on the first attach and kept afterwards, so getContext returns this wrapper rather than
   * the raw host context.
   */
  private ContextWrapper componentContext;

  /**
   * Read together with the wrapper; when true, getContext returns the wrapper even while no host
   * context is attached.
   */
  private boolean disableGetContextFix;

  /**
   * Both onAttach overloads call inject, so this flag keeps injection to one run.
   */
  private boolean injected = false;

  Hilt_DisplayEntryBannerFragment() {
    super();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The context comes first, then injection; each step does nothing on a repeated call.
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a context that reaches the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    if (componentContext  == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Nullable
  @Override
  public Context getContext() {
    // With no host context and the fix enabled, this returns null, as a plain fragment would.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = componentContext;
    // The first attach has no wrapper and passes; a later attach must come from the wrapper's own
    // activity, else checkState throws.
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
        // The second null test inside the lock stops two threads from each creating a manager.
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
      injected = true;
      ((DisplayEntryBannerFragment_GeneratedInjector) generatedComponent()).injectDisplayEntryBannerFragment(UnsafeCasts.<DisplayEntryBannerFragment>unsafeCast(this));
    }
  }
}
