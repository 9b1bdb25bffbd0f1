/*
 * Binds a two-label layout that has no variables. It only maps the two text views into the
 * inherited fields and keeps the dirty-flag bookkeeping that ViewDataBinding expects.
 * executeBindings just clears the flag, so a rebind changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public class SplitLabelBinding extends TextPairBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;

    // View ids mapped to binding indexes
    private static final SparseIntArray viewIdToIndex;

    // Root layout
    private final LinearLayout labelContainer;

    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewIdToIndex = new SparseIntArray();
        // secondText takes slot 1 and firstText slot 2; the constructor passes slot 2 first, so
        // firstText becomes titleText and secondText becomes subtitleView.
        viewIdToIndex.put(R.id.secondText, 1);
        viewIdToIndex.put(R.id.firstText, 2);
    }

    public SplitLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdToIndex));
    }

    private SplitLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        // Slot 0 is the root container, and its tag is the only one cleared here.
        this.labelContainer = (LinearLayout) bindings[0];
        this.labelContainer.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // No variables to bind

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Turns false after the first pass and stays false until invalidateAll, since no
            // setter here sets any bit.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L; // So executeBindings() will run at least once
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables are declared; every id is accepted
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields here
        return false;
    }

}
