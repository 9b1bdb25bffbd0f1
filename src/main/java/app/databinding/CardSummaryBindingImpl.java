/*
 * Binds an eleven-slot card layout that has no bound variables, so the binding only exposes its
 * views. The public constructor has mapBindings collect views into an array, and the private
 * constructor passes them by slot to the base class. The root ConstraintLayout is kept here.
 * Because no expressions are bound, the dirty flags only go from pending to cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public class CardSummaryBindingImpl extends CardItemBinding4  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 is kept for the root,
        // so ids take slots 1 to 10 and the array needs 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countView, 1);
        sViewsWithIds.put(R.id.actionView, 2);
        sViewsWithIds.put(R.id.badgeView, 3);
        sViewsWithIds.put(R.id.rootLayout, 4);
        sViewsWithIds.put(R.id.iconView_3, 5);
        sViewsWithIds.put(R.id.detailView, 6);
        sViewsWithIds.put(R.id.captionView, 7);
        sViewsWithIds.put(R.id.subLabelView, 8);
        sViewsWithIds.put(R.id.dividerView, 9);
        sViewsWithIds.put(R.id.labelView, 10);
    }
    // views
    private final ConstraintLayout rootLayout2;

    public CardSummaryBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CardSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers, not the order of the puts above. For example, badgeView
        // was put at 3, so bindings[3] is passed first as the ImageView. A slot must be renumbered
        // in both places or the casts fail.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once it has been looked up. setRootTag then tags root with
        // this binding so the binding can be found from the view.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set so a rebind counts as pending. The constructor's invalidateAll
     * narrows this to 0x1, and any nonzero value means a pass is still due.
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
        // Every variable id is reported as set and nothing is stored, because executeBindings has
        // no expressions to feed.
        return true;
    }

    @Override
    protected void executeBindings(){
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
