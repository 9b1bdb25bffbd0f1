package app.invoice;

import Di.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.app.nobrokerhood.fragments.SuperFragment;

import app.session.FragmentC;

/**
 * The Hilt base of InvoiceBreakupFragment (under the name the fragment extends): its context,
 * inflater and view-model factory are wrapped by a component manager, and it injects itself once
 * on attach.
 */
public abstract class ObserveAsEventsKt extends SuperFragment implements Di.c_2 {

    private ContextWrapper contextWrapper;

    private boolean hasInjectedContext;

    private volatile Ai.f_2 componentManagerCache;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    protected ObserveAsEventsKt() {
    }

    protected Ai.f_2 createComponentManager() {
        return new Ai.f_2(this);
    }

    private void initializeComponentContext() {
        // The wrapper is built once; later calls reuse it, so a second attach keeps the first
        // wrapper.
        if (contextWrapper == null) {
            contextWrapper = Ai.f_2.b(super.getContext(), this);
            hasInjectedContext = wi.a_2.a(super.getContext());
        }
    }

    public final Ai.f_2 componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each creating one.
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
        // Before attach, and with no injected context flagged, null is returned rather than
        // building a wrapper around a null base context.
        if (super.getContext() == null && !hasInjectedContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zi.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag makes injection run once even though both onAttach overloads call it.
        if (!injected) {
            injected = true;
            ((FragmentC) generatedComponent()).injectInvoiceBreakupFragment((InvoiceBreakupFragment) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a fragment with an existing wrapper is attached to a different activity.
        Di.d_2.c(
                contextWrapper == null
                        || Ai.f_2.d(contextWrapper)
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
        // Cloning the inflater lets inflated views see the wrapped context.
        return inflater.cloneInContext(Ai.f_2.c(inflater, this));
    }
}
