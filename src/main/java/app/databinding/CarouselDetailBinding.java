/*
 * Data-binding class for the carousel detail layout. Its constructor maps the inflated tree into a
 * 24-slot array, passes each child view to AbstractCarouselItemBinding's constructor in that
 * class's parameter order, and starts a first bind pass. A single variable, carouselItem, can be
 * set directly or through setVariable. mDirtyFlags drives hasPendingBindings, and executeBindings
 * only clears it, so this class writes no view content from the item.
 */
package app.databinding;

import android.view.View;
import com.app.nobrokerhood.R;

public class CarouselDetailBinding extends AbstractCarouselItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 holds the
     * root ConstraintLayout and slots 1 to 23 hold the ids below, so the array size passed to
     * mapBindings is 24.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fourthGuideline, 1);
        sViewsWithIds.put(R.id.firstGuideline, 2);
        sViewsWithIds.put(R.id.thirdGuideline, 3);
        sViewsWithIds.put(R.id.secondGuideline, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.thumbnailView, 6);
        sViewsWithIds.put(R.id.valueView, 7);
        sViewsWithIds.put(R.id.footerView, 8);
        sViewsWithIds.put(R.id.closeButton_2, 9);
        sViewsWithIds.put(R.id.captionView_2, 10);
        sViewsWithIds.put(R.id.subtitleView, 11);
        sViewsWithIds.put(R.id.dividerBottom, 12);
        sViewsWithIds.put(R.id.barrier, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.overlayView, 15);
        sViewsWithIds.put(R.id.badgeView_2, 16);
        sViewsWithIds.put(R.id.priceView, 17);
        sViewsWithIds.put(R.id.imageView_2, 18);
        sViewsWithIds.put(R.id.labelView_2, 19);
        sViewsWithIds.put(R.id.arrowView, 20);
        sViewsWithIds.put(R.id.extraText, 21);
        sViewsWithIds.put(R.id.titleView, 22);
        sViewsWithIds.put(R.id.group, 23);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CarouselDetailBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks root and returns the Object[] of views indexed as sViewsWithIds says;
        // sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CarouselDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, matching onFieldChange, which handles none. Each cast
        // must match its slot in sViewsWithIds; for example, slot 18 is imageView_2 and is passed
        // as an AppCompatImageView.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; requestRebind then schedules an
                // executeBindings pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 32 is accepted; any other id returns false so the caller can tell
            // the variable does not belong to this layout.
            if (32 == variableId) {
                setCarouselItem((com.app.nobrokerhood.models.CarouselItemDomainModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setCarouselItem(@androidx.annotation.Nullable com.app.nobrokerhood.models.CarouselItemDomainModel CarouselItem) {
        // Stores the item without touching mDirtyFlags or calling requestRebind, so setting it
        // schedules no rebind.
        this.carouselItem = CarouselItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit, after which hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
