/*
 * Base binding for a layout holding one Epoxy RecyclerView, which it exposes to subclasses and
 * callers; it declares no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EpoxyListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.airbnb.epoxy.EpoxyRecyclerView recyclerView;

    protected EpoxyListBinding(Object bindingComponent, View root, int localFieldCount
        , com.airbnb.epoxy.EpoxyRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
