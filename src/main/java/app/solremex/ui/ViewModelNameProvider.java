/*
 * Exposes that view-model name through a javax.inject Provider, with Dagger's non-null check
 * applied on each request through either path.
 */
package app.solremex.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelNameProvider implements Provider {
    public static String getViewModelName() {
        return Preconditions.checkNotNullFromProvides(SolreMexViewModelName.getViewModelName());
    }

    @Override
    public Object get() {
        return getViewModelName();
    }
}
