/*
 * Binds one grid item layout: a title TextView inside a ConstraintLayout. Each setter records its
 * variable as a bit in a dirty mask and requests a rebind. executeBindings later snapshots and
 * clears that mask and updates only the views the set bits reach. The item drives the title text
 * and its right drawable. The listener is read only when a click arrives, so changing it never
 * touches a view. The mask is shared between setter threads and the binding pass under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.HomeGridItem;

import bindingadapters.TextViewBindings;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class HomeGridItemBindingImpl extends HomeGridItemBinding6 implements
        ClickListener.ClickHandler  {

    // Included layouts (none)
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Views that should not be included in binding
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Pending dirty flags
    private long mDirtyFlags = -1L;

    // View fields
    private final View.OnClickListener clickCallback;
    private final ConstraintLayout containerLayout;

    // Constructors
    public HomeGridItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // The count 2 is the number of views mapped into the bindings array: index 0 is the
        // container and index 1 is the title.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2,
                        sIncludes, sViewsWithIds));
    }

    private HomeGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);

        // Initialize view references
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        // Created once with this binding and id 1; onClick below ignores the id and forwards to
        // whatever listener is current at click time.
        this.clickCallback = new ClickListener(this, 1);
        // Replaces the all-ones initial mask with 0x4, the full-rebind bit, so the first pass also
        // attaches the click callback to the container.
        invalidateAll();
    }

    // Variable setters
    public void setItem(HomeGridItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x1 marks the item and 0x2 the listener; 0x8 and 0x10 are added only inside
            // executeBindings for the null and non-null item branches. The lock keeps this OR from
            // racing the snapshot in executeBindings.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setListener(CarouselActionHandler listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    // Data binding callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32 and 38 are the same property ids the setters notify; any other id returns false,
        // and a value of the wrong type fails its cast.
        boolean handled = true;
        if (32 == variableId) {
            setItem((HomeGridItem) variable);
        }
        else if (38 == variableId) {
            setListener((CarouselActionHandler) variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    // Invalidation and binding
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cache state and reset dirty flags
        long localDirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs while views are being
            // updated leaves its bit for a fresh pass instead of being lost.
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Extract field values
        final HomeGridItem itemValue = item;

        // Decision booleans and view state variables
        int itemNotNull = 0;
        String titleValue = null;

        // Check if item is not null
        if ((localDirtyFlags & 0x5L) != 0) {
            // Example: setItem(null) leaves 0x1, which meets 0x5, so the null branch adds 0x8, the
            // title becomes an empty string and bindRightDrawable receives null. setListener alone
            // leaves only 0x2, so no view is touched.
            itemNotNull = (itemValue) != (null) ? 1 : 0;
            if ((localDirtyFlags & 0x5L) != 0) {
                if (itemNotNull != 0) {
                    localDirtyFlags |= 0x10L;
                } else {
                    localDirtyFlags |= 0x8L;
                }
            }
        }

        // Extract title from item
        if ((localDirtyFlags & 0x10L) != 0) {
            if (itemValue != null) {
                titleValue = itemValue.getTitle();
            }
        }

        // Use an empty title when item is null
        if ((localDirtyFlags & 0x5L) != 0) {
            if (itemNotNull == 0) {
                titleValue = "";
            }
        }

        // Apply bindings to views
        if ((localDirtyFlags & 0x4L) != 0) {
            // Only a full rebind (0x4) reattaches the callback, since the callback object itself
            // never changes.
            this.containerLayout.setOnClickListener(clickCallback);
        }
        if ((localDirtyFlags & 0x5L) != 0) {
            TextViewBindings.setText(this.titleView, titleValue);
            HomeGridItem.IconBindingAdapter.bindRightDrawable(titleView, itemValue);
        }
    }

    // Forwards clicks on the item to the listener
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg0) {
        final HomeGridItem itemValue = item;
        final CarouselActionHandler listenerValue = listener;

        if (listenerValue != null) {
            listenerValue.onGridItemClick(callbackArg0, itemValue);
        }
    }

}
