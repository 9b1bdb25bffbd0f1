/*
 * Concrete binding for a screen whose views are found through a fixed id-to-slot table rather than
 * by one lookup per view. The public constructor calls mapBindings to walk the view tree into a
 * 40-slot array. The private constructor then casts each slot to its view type and hands the views
 * to the ScreenLayoutBinding superclass, binding slot 2 as an included layout. The layout declares
 * no variables or observable fields, so the dirty-flag methods only track whether a rebind is
 * scheduled, and executeBindings has nothing to apply beyond clearing the flags.
 */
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
import com.app.nobrokerhood.R;

public class CarouselBindingImpl extends ScreenLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only slots 2 through 39 are registered here; slots 0 and 1 are read by the constructor but
     * are not filled from this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. A slot number must
        // match the index the constructor reads. For example, id R.id.activity_forum_detail_or_reply_v3 goes to slot 3, which
        // is passed as the first RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v2, 2);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v3, 3);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v4, 4);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v5, 5);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v6, 6);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v7, 7);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v8, 8);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v9, 9);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v10, 10);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v11, 11);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v12, 12);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v13, 13);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v14, 14);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v15, 15);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v16, 16);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v17, 17);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v18, 18);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v19, 19);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v20, 20);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v21, 21);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v22, 22);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v23, 23);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v24, 24);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v25, 25);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v26, 26);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v27, 27);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v28, 28);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v29, 29);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v30, 30);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v31, 31);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v32, 32);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v33, 33);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v34, 34);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v35, 35);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v36, 36);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v37, 37);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v38, 38);
        sViewsWithIds.put(R.id.activity_forum_detail_or_reply_v39, 39);
    }

    public CarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 40 must be at least one more than the highest slot in sViewsWithIds,
        // 39, because the private constructor reads bindings[39].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private CarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange never
        // reporting a change. Each slot is cast to the type the superclass parameter expects, so a
        // layout change that puts a different view type at a slot fails here with
        // ClassCastException. Slot 2 is wrapped with IncludedTextBinding.bind, or passed as null
        // when mapBindings left it empty.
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
        // Slot 1 is kept locally as mboundView0. Its tag and rootLayout's tag are cleared after
        // mapping, and setRootTag records this binding on the root view before invalidateAll
        // schedules the first pass.
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings use to
        // write them, so a check on one thread sees a reset made on another.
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
            // The flag is set before requestRebind so the scheduled pass finds work pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, and true is returned for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because this returns false, no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all this pass does, and it is what makes
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
