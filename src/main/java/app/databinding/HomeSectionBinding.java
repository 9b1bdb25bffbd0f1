/*
 * Binds a section layout whose root is a LinearLayout. Its 14 child views are found by id and
 * handed to RecyclerListBinding, which holds them. No variables are stored, so a rebind only
 * clears the dirty bit and never touches the views. Construction ends with invalidateAll, which
 * schedules that empty first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;

public class HomeSectionBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    /**
     * Each child view is located by its id and placed at slots 1 to 14; slot 0 is left for the
     * root.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        sViewIdMap.put(R.id.bottomBarrier, 1);
        sViewIdMap.put(R.id.infoImg, 2);
        sViewIdMap.put(R.id.mLayoutRightBarrier, 3);
        sViewIdMap.put(R.id.cardImg, 4);
        sViewIdMap.put(R.id.mLayoutStartBarrier, 5);
        sViewIdMap.put(R.id.cardCount, 6);
        sViewIdMap.put(R.id.mLayoutLeftBarrier, 7);
        sViewIdMap.put(R.id.backButton, 8);
        sViewIdMap.put(R.id.title, 9);
        sViewIdMap.put(R.id.emptyCardTxt, 10);
        sViewIdMap.put(R.id.bottomgroup, 11);
        sViewIdMap.put(R.id.recyclerList, 12);
        sViewIdMap.put(R.id.topBarrier, 13);
        sViewIdMap.put(R.id.visibilityLessTitle, 14);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public HomeSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 15 views, the root plus the 14 listed in sViewIdMap, before delegating.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sBindingComponent, sViewIdMap));
    }
    private HomeSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
        );
        // Only the root is tagged, so its tag is cleared after mapping.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // One bit is enough because there is nothing else to track.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit ends the pending state; there are no values to push to the views.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
