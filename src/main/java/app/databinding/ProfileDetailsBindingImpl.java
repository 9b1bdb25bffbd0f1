package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with 16 id-only views and no variables; executeBindings only clears the dirty flags.
 */
public class ProfileDetailsBindingImpl extends ProfileDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slots 1 to 16 come from these ids, so mapBindings is called with
        // 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362434, 1);
        sViewsWithIds.put(2131362435, 2);
        sViewsWithIds.put(2131363443, 3);
        sViewsWithIds.put(2131363444, 4);
        sViewsWithIds.put(2131363067, 5);
        sViewsWithIds.put(2131363899, 6);
        sViewsWithIds.put(2131362815, 7);
        sViewsWithIds.put(2131362816, 8);
        sViewsWithIds.put(2131362437, 9);
        sViewsWithIds.put(2131362438, 10);
        sViewsWithIds.put(2131364150, 11);
        sViewsWithIds.put(2131364152, 12);
        sViewsWithIds.put(2131363068, 13);
        sViewsWithIds.put(2131362754, 14);
        sViewsWithIds.put(2131364841, 15);
        sViewsWithIds.put(2131364839, 16);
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
        // The slot order follows the parent parameters, not the id order; for example labelOne
        // takes slot 5 and valueText takes slot 14.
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
        // The root is a ConstraintLayout, unlike the LinearLayout rootLayout field in the parent.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts pending until the first binding pass.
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
            // 0x1 is the only flag; nothing else ever sets it.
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
        // Accepts every id without storing anything.
        return true;
    }

    @Override
    protected void executeBindings(){
        synchronized (this) {
            // Only clears the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
