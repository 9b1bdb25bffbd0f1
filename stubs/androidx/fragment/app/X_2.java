// Stands in for androidx.fragment.app.FragmentViewModelLazyKt under its minified name: a(owner) is the accessor that
// the inlined viewModels() calls to read the ViewModelStoreOwner held by the owner producer's lazy.
package androidx.fragment.app;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

public final class X_2 {

    private X_2() {
    }

    public static ViewModelStoreOwner a(Lazy<?> owner) {
        return (ViewModelStoreOwner) owner.getValue();
    }
}
