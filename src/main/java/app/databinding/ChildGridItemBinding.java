/*
 * Binds a grid tile to a ChildGridItem. setItem, or setVariable with id 32, stores the item, sets
 * a dirty bit and requests a rebind. executeBindings later reads the item's title and icon URL and
 * passes them to labelText and imageView through the shared binding adapters. The setters and
 * executeBindings share mDirtyFlags, a bit mask guarded by synchronized(this): bit 0x1 marks an
 * item change and 0x4 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.ChildGridItem;
import com.app.nobrokerhood.models.HomeTileNames;

import bindingadapters.TextBindingAdapter;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class ChildGridItemBinding extends AbstractChildGridItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    public ChildGridItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: index 0 is the root ConstraintLayout, 1 is the image and
        // 2 is the label. The id table is null because every bound view is found by its binding
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChildGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, once they have been
        // stored.
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit so that the first executeBindings fills both views even if
        // setItem is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so it replaces any pending 0x1 bit. That
                // is harmless because 0x4 alone already passes the 0x5 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 32 selects the item and 38 the click listener. Any other id returns false and sets
        // nothing.
        if (32 == variableId) {
            setItem((ChildGridItem) variable);
        }
        else if (38 == variableId) {
            setClickListener((CarouselActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ChildGridItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 32 are notified first. requestRebind then only schedules
        // executeBindings; it does not run it.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setClickListener(@Nullable CarouselActionHandler Listener) {
        // Only stores the listener. No dirty bit is set and executeBindings does not read
        // mListener, so this call alone triggers no rebind.
        this.mListener = Listener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under one lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChildGridItem item = this.mItem;
        String itemTitle = null;
        String itemIconUrl = null;

        // Mask 0x5 covers an item change (0x1) and invalidateAll (0x4). When the item is null, the
        // title and icon URL both stay null and those nulls are passed on to the adapters.
        if ((dirtyFlags & 0x5L) != 0) {
        // read item == null ? null : item.title
        itemTitle = ((item) == (null)) ? (null) : (item.getTitle());
        // read item == null ? null : item.iconUrl
        itemIconUrl = ((item) == (null)) ? (null) : (item.getIconUrl());
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is nonzero, so the icon URL
            // goes to loadImage and the title to setText in the same pass.
            HomeTileNames.loadImage(this.imageView, itemIconUrl);
            TextBindingAdapter.setText(this.labelText, itemTitle);
        }
    }
}
