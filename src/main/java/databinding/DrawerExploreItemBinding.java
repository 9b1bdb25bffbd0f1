/*
 * Binds the drawer's explore row on top of the shared group binding. mapBindings finds the root
 * and three child views; the setters store values in the base class and set bits in mDirtyFlags;
 * executeBindings later reads and clears those bits under the lock. Only a changed title or a full
 * invalidation updates the screen, by writing groupTitle into titleView.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.DrawerGroupBinding;
import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.DrawerModel;

/**
 * Binding for R.layout.epoxy_holder_drawer_explore_item, as the data-binding compiler writes it: the
 * group title is shown in titleView; the group model and drawer model are only kept.
 */
public class DrawerExploreItemBinding extends DrawerGroupBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each child view id to its slot in the bindings array; slot 0 is the root, which is
        // why mapBindings is asked for four entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.subtitleView, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;
    // 0x1 groupModel, 0x2 drawerModel, 0x4 groupTitle, 0x8 invalidateAll
    private long mDirtyFlags = -1L;

    public DrawerExploreItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DrawerExploreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate-all bit, replacing the initial -1, which the constructor
            // always overwrites through this call.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The BR ids of these three variables are not among the app's BR fields, so none is set by id.
        return false;
    }

    @Override
    public void setGroupModel(@Nullable DrawerGroupItem groupModel) {
        this.groupModel = groupModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    public void setDrawerModel(@Nullable DrawerModel drawerModel) {
        this.drawerModel = drawerModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
    }

    @Override
    public void setGroupTitle(@Nullable String groupTitle) {
        this.groupTitle = groupTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xc is the title bit plus the invalidate-all bit: after only setGroupModel the flags are
        // 0x1, 0x1 & 0xc is 0, and titleView keeps its text.
        if ((dirtyFlags & 0xcL) != 0) {
            titleView.setText(groupTitle);
        }
    }
}
