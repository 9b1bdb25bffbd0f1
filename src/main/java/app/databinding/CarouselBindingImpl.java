package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.utilities.RichEditText;

/**
 * Data binding for a layout with no variables. setVariable, onFieldChange and executeBindings have
 * nothing to update, so the flags only track whether a rebind is still pending.
 */
public class CarouselBindingImpl extends ScreenLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. A slot number must
        // match the index the constructor reads. For example, id 2131361936 goes to slot 3, which
        // is passed as the first RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363655, 2);
        sViewsWithIds.put(2131361936, 3);
        sViewsWithIds.put(2131362135, 4);
        sViewsWithIds.put(2131365183, 5);
        sViewsWithIds.put(2131365724, 6);
        sViewsWithIds.put(2131362011, 7);
        sViewsWithIds.put(2131362010, 8);
        sViewsWithIds.put(2131364106, 9);
        sViewsWithIds.put(2131364446, 10);
        sViewsWithIds.put(2131363086, 11);
        sViewsWithIds.put(2131363754, 12);
        sViewsWithIds.put(2131363750, 13);
        sViewsWithIds.put(2131363761, 14);
        sViewsWithIds.put(2131363744, 15);
        sViewsWithIds.put(2131363768, 16);
        sViewsWithIds.put(2131363752, 17);
        sViewsWithIds.put(2131362207, 18);
        sViewsWithIds.put(2131364447, 19);
        sViewsWithIds.put(2131364448, 20);
        sViewsWithIds.put(2131362490, 21);
        sViewsWithIds.put(2131363320, 22);
        sViewsWithIds.put(2131363317, 23);
        sViewsWithIds.put(2131364521, 24);
        sViewsWithIds.put(2131364520, 25);
        sViewsWithIds.put(2131362825, 26);
        sViewsWithIds.put(2131363562, 27);
        sViewsWithIds.put(2131362416, 28);
        sViewsWithIds.put(2131363528, 29);
        sViewsWithIds.put(2131365343, 30);
        sViewsWithIds.put(2131363849, 31);
        sViewsWithIds.put(2131364491, 32);
        sViewsWithIds.put(2131363504, 33);
        sViewsWithIds.put(2131362325, 34);
        sViewsWithIds.put(2131362414, 35);
        sViewsWithIds.put(2131363527, 36);
        sViewsWithIds.put(2131362413, 37);
        sViewsWithIds.put(2131363513, 38);
        sViewsWithIds.put(2131364650, 39);
    }

    public CarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the size of the bindings array. It must be greater than the highest slot used,
        // which is 39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private CarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[34]
                , (ImageView) bindings[37]
                , (ImageView) bindings[35]
                , (RichEditText) bindings[28]
                , (ImageView) bindings[21]
                , (RelativeLayout) bindings[26]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[23]
                , (RelativeLayout) bindings[22]
                , (ImageView) bindings[33]
                , (ImageView) bindings[38]
                , (ImageView) bindings[27]
                , (ImageView) bindings[36]
                , (ImageView) bindings[29]
                , bindings[2] != null ? IncludedTextBinding.bind((View) bindings[2]) : null
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[31]
                , (NestedScrollView) bindings[9]
                , (RecyclerView) bindings[10]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[32]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[25]
                , (RelativeLayout) bindings[24]
                , (ImageView) bindings[39]
                , (TextView) bindings[5]
                , (TextView) bindings[30]
                , (TextView) bindings[6]
        );
        // Slot 1 is never put in sViewsWithIds, so it is expected to be filled by mapBindings from
        // a tag rather than an id.
        this.mboundView0 = (LinearLayout) bindings[1];
        // Clears the binding tags that mapBindings used to find these views, so they do not leak
        // to other code that reads view tags.
        this.mboundView0.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // 0x1 is the only dirty bit. Setting it forces one pass of executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true, even for an unknown variableId, so callers cannot use the result to
        // tell whether a variable exists.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Done under the same lock as hasPendingBindings, so it never reports a pending bind
            // after this clear.
            mDirtyFlags = 0;
        }
    }
}
