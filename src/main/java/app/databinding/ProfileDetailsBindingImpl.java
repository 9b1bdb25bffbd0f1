/*
 * Binds the profile details layout, which has no bound variables. mapBindings collects 17 slots,
 * and the private constructor passes 16 of them to the base class by slot number. The root
 * ConstraintLayout in slot 0 is kept here. Because no expressions are bound, executeBindings only
 * clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public class ProfileDetailsBindingImpl extends ProfileDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 16 come from these ids and slot 0 is the root, hence 17 in mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout_2, 1);
        sViewsWithIds.put(R.id.titleText_15, 2);
        sViewsWithIds.put(R.id.labelThree, 3);
        sViewsWithIds.put(R.id.labelFour, 4);
        sViewsWithIds.put(R.id.labelOne, 5);
        sViewsWithIds.put(R.id.footerLayout_3, 6);
        sViewsWithIds.put(R.id.iconView_6, 7);
        sViewsWithIds.put(R.id.arrowView_2, 8);
        sViewsWithIds.put(R.id.detailsLayout, 9);
        sViewsWithIds.put(R.id.subtitleText_11, 10);
        sViewsWithIds.put(R.id.footerTitle, 11);
        sViewsWithIds.put(R.id.footerValue, 12);
        sViewsWithIds.put(R.id.labelTwo, 13);
        sViewsWithIds.put(R.id.valueText_3, 14);
        sViewsWithIds.put(R.id.bottomLayout_3, 15);
        sViewsWithIds.put(R.id.footerNote, 16);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ProfileDetailsBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ProfileDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not base-class field order. For example, labelTwo's slot
        // 13 comes ninth, right after labelOne's slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]);
        // This private rootLayout hides the inherited public one. Inside this class the name means
        // the ConstraintLayout in slot 0, while code using the base type gets the LinearLayout in
        // slot 1.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x1. Any
     * nonzero value reports a pending rebind.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set and nothing is stored, as there is nothing for
        // executeBindings to bind.
        return true;
    }

    @Override
    protected void executeBindings(){
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
