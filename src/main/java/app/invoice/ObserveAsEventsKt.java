/*
 * Wraps the fragment's context and layout inflater so lookups made through them reach this
 * fragment's dependency component, and injects the fragment from that component. The component
 * manager is built lazily and shared across threads, while the context wrapper and the injected
 * flag are set on the first attach. Either onAttach overload must run before getContext returns
 * the wrapper, and injection happens only after the wrapper exists.
 */
package app.invoice;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of InvoiceBreakupFragment (under the name the fragment extends): its context,
 * inflater and view-model factory are wrapped by a component manager, and it injects itself once
 * on attach.
 */
public abstract class ObserveAsEventsKt extends SuperFragment implements GeneratedComponentManagerHolder {

    /**
     * Made once, from the first attached context, and reused for every later getContext call.
     */
    private ContextWrapper contextWrapper;

    /**
     * When true, getContext keeps returning the wrapper even after the base context has gone null.
     */
    private boolean hasInjectedContext;

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerCache;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so the two onAttach overloads together inject the fragment at most once.
     */
    private boolean injected = false;

    protected ObserveAsEventsKt() {
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking, so concurrent first callers still get one shared manager.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Returns the wrapped component context once the fragment is attached.
    @Override
    public Context getContext() {
        // Before any attach, and with the flag off, the fragment reports no context, as a plain
        // fragment would.
        if (super.getContext() == null && !hasInjectedContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so view models can receive injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentC) generatedComponent()).injectInvoiceBreakupFragment((InvoiceBreakupFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment re-attached to another activity would keep a wrapper bound to the old one, so
        // this fails fast instead.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater inflates views with the wrapped context, letting them find the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
