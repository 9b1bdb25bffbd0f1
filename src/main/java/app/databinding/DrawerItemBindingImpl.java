/*
 * Fills a drawer row from a DrawerModel: the title of the model's group, an up or down arrow icon
 * depending on whether the group is expanded, and a click listener on the whole row. Setters mark
 * changes as bits in mDirtyFlags (0x1 model, 0x2 listener, 0x4 full refresh) and request a rebind.
 * executeBindings takes and clears those bits and updates only the views the set bits affect. A
 * null model, a null group or a null expanded flag all fall back to a null title and the collapsed
 * icon.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.nobrokerhood.epoxy.drawer.GroupModel;
import com.app.nobrokerhood.R;

public class DrawerItemBindingImpl extends DrawerItemBinding6 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so bindings count as pending until invalidateAll in the
     * constructor sets 0x4.
     */
    private long mDirtyFlags = -1;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    static {
        sIncludes = null;

        // No views are mapped by id; both children are located through their binding tags.
        sViewsWithIds = null;
    }

    public DrawerItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: root at 0, icon at 1, title at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrawerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and the 0x6 checks, so a full refresh rebinds the
                // icon, the title and the click listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 and 37 are the variable ids for model and clickListener; other ids leave the binding
        // unchanged and return false.
        if (32 == variableId) {
            setModel((com.app.nobrokerhood.models.DrawerModel) variable);
        }
        else if (37 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1, so the next pass recomputes the title and icon but leaves the row's click listener
     * as it was.
     */
    public void setModel(@Nullable com.app.nobrokerhood.models.DrawerModel Model) {
        this.drawerModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Sets 0x2, so the next pass only reattaches the listener to the root layout.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so a setter call during this pass cannot mix old and
        // new values.
        com.app.nobrokerhood.models.DrawerModel model = this.drawerModel;
        android.graphics.drawable.Drawable icon = null;
        java.lang.String title = null;
        GroupModel group = null;
        java.lang.Boolean groupIsExpandedBoxed = null;
        boolean groupIsExpanded = false;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Worked case: a model whose group has groupIsExpanded true yields that group's title and
        // the ic_up drawable. With false or null, safeUnbox gives false and the icon is ic_down.
        // The icon is loaded through iconView's context, so it resolves against that view's theme.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.group
                    group = model.getGroup();
                }


                if (group != null) {
                    // read group.title
                    title = group.getTitle();
                    // read group.groupIsExpanded
                    groupIsExpandedBoxed = group.getGroupIsExpanded();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(group.getGroupIsExpanded())
                groupIsExpanded = androidx.databinding.ViewDataBinding.safeUnbox(groupIsExpandedBoxed);
            if((dirtyFlags & 0x5L) != 0) {
                if(groupIsExpanded) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // expanded and collapsed arrow icons
            icon = AppCompatResources.getDrawable(iconView.getContext(), groupIsExpanded ? R.drawable.ic_up : R.drawable.ic_down);
        }
        // Icon and title are set together because both come from the same group read.
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x6 means listener changed or full refresh. After only setModel (flags 0x1) this branch
        // is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
