/*
 * Binds a home grid tile to four variables. Tile names drive the icon, title, description and
 * new-badge visibility, while badge count and show-badge control the count and badge labels only
 * for particular tile IDs. Each setter stores its value, sets one low dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under the object lock and rewrites only the
 * views whose inputs changed. The count text can show only on a NOTICE tile with a positive count,
 * and the badge text only on a MAINTENANCE_FEATURE tile with showBadge true.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.HomeTileNames;

import callback.OnClickListener;
import home.HomeGridView;

public class HomeTileBindingImpl extends HomeTileBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor and attached to the root only during an invalidate-all pass.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @NonNull
    private final RelativeLayout mboundView0;
    // bits 0-3: tileNames, badgeCount, listener, showBadge; bit 4: invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // countLayout carries no binding expression, so it is found by this ID and put in slot 7.
        sViewsWithIds.put(R.id.countLayout, 7);
    }

    public HomeTileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor: labelText 7, tileIcon 2, titleText 5,
        // countText 4, newBadge 3, descriptionText 6, badgeText 1. labelText gets no setTag(null)
        // below because it comes from the ID map.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (ImageView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                );
        // initialize mDirtyFlags to -1
        mDirtyFlags = -1;
        this.tileIcon.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newBadge.setTag(null);
        this.descriptionText.setTag(null);
        this.badgeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Sets only 0x10, which every input mask in executeBindings includes, so the first pass
        // computes every view.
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
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32, 33, 40 and 47 are the ids for tileNames, badgeCount, listener and showBadge. A value
        // of the wrong type fails the cast, and other ids return false.
        if (32 == variableId) {
            setTileNames((HomeTileNames) variable);
        }
        else if (33 == variableId) {
            setBadgeCount((String) variable);
        }
        else if (40 == variableId) {
            setListener((HomeGridView) variable);
        }
        else if (47 == variableId) {
            setShowBadge((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // tileNames
        HomeTileNames tileNames = this.tileNames;
        // listener
        HomeGridView listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // Both fields are read at click time, so the latest listener and tile names are used. A
        // null listener makes the click do nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onTileClickNavigation(callbackArg_0, tileNames);
        }
    }
    public void setTileNames(@Nullable HomeTileNames TileNames) {
        this.tileNames = TileNames;
        synchronized(this) {
            // Each setter owns one bit: 0x1 tile names, 0x2 badge count, 0x4 listener, 0x8 show
            // badge.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setBadgeCount(@Nullable String BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setListener(@Nullable HomeGridView Listener) {
        this.listener = Listener;
        synchronized(this) {
            // No view depends on 0x4, so a listener change alone rewrites nothing; only the click
            // callback reads the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setShowBadge(@Nullable Boolean ShowBadge) {
        this.showBadge = ShowBadge;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // tileNames
        HomeTileNames tileNames = this.tileNames;
        // badgeCount
        String badgeCount = this.badgeCount;
        // showBadge
        Boolean showBadge = this.showBadge;

        String tileNamesDisplayName = null;
        String tileNamesDescription = null;
        String tileNamesIconName = null;
        int newBadgeVisibility = 0;
        boolean isNoticeTile = false;
        boolean isMaintenanceTile = false;

        // 0x1b means tile names, badge count, show badge or invalidate-all changed. A
        // listener-only pass (0x4) skips all derived work.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                boolean tileNamesShowNewBadge = false;
                if (tileNames != null) {
                    tileNamesDisplayName = tileNames.getDisplay_name();
                    tileNamesDescription = tileNames.getDescription();
                    tileNamesShowNewBadge = tileNames.isShowNewBadge();
                    tileNamesIconName = tileNames.getIconName();
                }
                // Bits from 0x20 upward are local to this pass and record which branch each
                // condition took. Of these, only 0x100, 0x400 and 0x1000 gate later steps.
                if (tileNamesShowNewBadge) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                newBadgeVisibility = tileNamesShowNewBadge ? View.VISIBLE : View.GONE;
            }
            String tileNamesTileid = tileNames != null ? tileNames.getTileid() : null;
            if ((dirtyFlags & 0x13L) != 0) {
                // This is an exact, case-sensitive match, so a tile id of notice is not a notice
                // tile. The maintenance check below ignores case.
                isNoticeTile = tileNamesTileid != null && tileNamesTileid.equals("NOTICE");
                if (isNoticeTile) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                isMaintenanceTile = tileNamesTileid != null
                        && tileNamesTileid.equalsIgnoreCase("MAINTENANCE_FEATURE");
                if (isMaintenanceTile) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // !TextUtils.isEmpty(badgeCount)
        boolean showCount = false;
        // 0x1000 is set only for a notice tile. For other tiles showCount stays false and
        // badgeCount is not examined here.
        if ((dirtyFlags & 0x1000L) != 0) {
            showCount = !TextUtils.isEmpty(badgeCount);
        }

        int badgeTextVisibility = 0;
        if ((dirtyFlags & 0x100L) != 0) {
            // A null showBadge becomes false.
            boolean showBadgeValue = ViewDataBinding.safeUnbox(showBadge);
            if (showBadgeValue) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            badgeTextVisibility = showBadgeValue ? View.VISIBLE : View.GONE;
        }
        // When a relevant input changed, a non-maintenance tile hides the badge text whatever
        // showBadge is. For example, maintenance_feature with showBadge true gives VISIBLE, and
        // NOTICE gives GONE.
        if ((dirtyFlags & 0x19L) != 0) {
            if (!isMaintenanceTile) {
                badgeTextVisibility = View.GONE;
            }
        } else {
            badgeTextVisibility = View.VISIBLE;
        }

        // If no count input changed, showCount ends false, but countText visibility is not
        // rewritten because that write uses the same 0x13 mask.
        if ((dirtyFlags & 0x13L) != 0) {
            if (!isNoticeTile) {
                showCount = false;
            }
            if (showCount) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        } else {
            showCount = false;
        }

        // Integer.parseInt(badgeCount) > 0 ? View.VISIBLE : View.GONE
        int positiveCountVisibility = 0;
        if ((dirtyFlags & 0x400L) != 0) {
            // Runs only for a notice tile with a non-empty badge count, and the count must then
            // parse as a decimal int or parseInt throws NumberFormatException. For example, 3
            // gives VISIBLE, while 0 or -2 gives GONE.
            boolean positiveCount = Integer.parseInt(badgeCount) > 0;
            if (positiveCount) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            positiveCountVisibility = positiveCount ? View.VISIBLE : View.GONE;
        }

        int countTextVisibility = 0;
        if ((dirtyFlags & 0x13L) != 0) {
            // For example, NOTICE with 5 shows the count, while NOTICE with an empty count, or any
            // other tile, hides it.
            countTextVisibility = showCount ? positiveCountVisibility : View.GONE;
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // With null tile names, the icon name, title and description are all null and the new
            // badge is GONE.
            HomeTileNames.loadImage(this.tileIcon, tileNamesIconName);
            TextViewBindingAdapter.setText(this.titleText, tileNamesDisplayName);
            this.newBadge.setVisibility(newBadgeVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, tileNamesDescription);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The count text is rewritten on every badge count change, even while the view stays
            // hidden.
            TextViewBindingAdapter.setText(this.countText, badgeCount);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.countText.setVisibility(countTextVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // mCallback6 never changes, so it is attached only on invalidate-all.
            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.badgeText.setVisibility(badgeTextVisibility);
        }
    }
}
