/*
 * Binds a drawer group row: it loads the group's icon URL into iconImage and passes taps on the
 * row to a DrawerGroupItem listener along with the current DrawerModel. Each setter sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings clears those bits under the lock, reloads the
 * icon when the model changes and attaches the row's click listener only on a full refresh.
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

import callback.ClickListener;
import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.epoxy.drawer.GroupModel;
import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.models.DrawerModelKt;

public class DrawerGroupItemBinding extends DrawerItemBinding4 implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means the model changed, bit 2 the listener changed, and bit 4 a full refresh. Mask 5
     * covers a model change or a full refresh.
     */
    private long mDirtyFlags = -1;

    public DrawerGroupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are collected; slots 2, 3 and 4 are assigned by view id in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DrawerGroupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 1 becomes iconImage, slot 3 titleText, slot 4 subtitleText and slot 2 badgeText,
        // following the superclass parameter order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        this.iconImage.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // This handler is passed with source id 1, which onClick does not read.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only bit 4, which both mask 5 and mask 4 include, so the icon
            // and the click listener are both rebound.
            this.mDirtyFlags = 4;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 32 selects the drawer model and id 36 the listener; other ids return false, and a
        // value of the wrong type throws ClassCastException.
        if (32 == variableId) {
            this.setDrawerModel((DrawerModel) variable);
        } else {
            if (36 != variableId) {
                return false;
            }

            this.setDrawerListener((DrawerGroupItem) variable);
        }

        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The fields are read when the tap happens, so a listener set since the last rebind is
        // used; the model passed on may be null.
        DrawerModel model = this.drawerModel;
        DrawerGroupItem listener = this.listener;
        if (listener != null) {
            listener.onGroupClick(view, model);
        }
    }

    @Override
    public void setDrawerModel(@Nullable DrawerModel drawerModel) {
        this.drawerModel = drawerModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setDrawerListener(@Nullable DrawerGroupItem listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 is outside masks 5 and 4, so changing only the listener updates no view;
            // onClick reads the new one directly.
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        DrawerModel drawerModel = this.drawerModel;
        String icon = null;
        if ((dirtyFlags & 5) != 0) {
            // A null model or a group without data leaves icon null, and loadImage is still called
            // with that null.
            GroupModel group = drawerModel != null ? drawerModel.getGroup() : null;
            if (group != null) {
                icon = group.getIconUrl();
            }
        }

        if ((dirtyFlags & 5) != 0) {
            DrawerModelKt.loadImage(this.iconImage, icon);
        }


        if ((dirtyFlags & 4) != 0) {
            // Attached only on a full refresh, since the listener object never changes after
            // construction.
            this.rootLayout.setOnClickListener(this.clickListener);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids title_text, ic_next and subtitle_text fill slots 2, 3 and 4, which the
        // constructor passes on as badgeText, titleText and subtitleText.
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.ic_next, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
    }
}
