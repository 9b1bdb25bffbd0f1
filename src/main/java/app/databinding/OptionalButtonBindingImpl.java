/*
 * Concrete data binding that shows a grid item's heading in a subtitle view and an optional button
 * in a title view. The three setters store the item, click handler or button, set a dirty bit
 * (0x1, 0x2, 0x4) and request a rebind; invalidateAll sets 0x8, which every section of
 * executeBindings treats as dirty. executeBindings snapshots and clears the bits under the lock,
 * derives text, colors, icon and visibility with fallbacks for null values, and applies only the
 * sections whose bits are set. Clicks on the title view reach onClick, which forwards the button's
 * action to the handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.models.OptionalButton;

import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.ActionHandler;

public class OptionalButtonBindingImpl extends HomeGridItemBinding5 implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The barrier goes to slot 3; the constructor reads the two text views from slots 1 and 2
        // and the root from slot 0.
        sViewsWithIds.put(R.id.barrier, 3);
    }

    public OptionalButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array for the root, two text views and the barrier.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OptionalButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Barrier) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Source id 1 is given to the listener; onClick ignores it because mCallback4 is the only
        // click listener this binding sets.
        this.mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit: it falls inside the masks 0x9, 0xc and 0x8 that
                // gate each section of executeBindings.
                mDirtyFlags = 0x8L;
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
        // Ids 32, 35 and 14 route to setItem, setClickHandler and setButton; any other id returns
        // false so the caller knows the variable is not handled here.
        if (32 == variableId) {
            setItem((HomeScreenGridItemV2) variable);
        }
        else if (35 == variableId) {
            setClickHandler((ActionHandler) variable);
        }
        else if (14 == variableId) {
            setButton((OptionalButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and marks bit 0x1 under the lock, then notifies and schedules a rebind;
     * views change only when executeBindings runs.
     */
    public void setItem(@Nullable HomeScreenGridItemV2 Item) {
        this.homeItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies outside every mask in executeBindings, so a new handler refreshes no views;
     * onClick reads the field directly at click time.
     */
    public void setClickHandler(@Nullable ActionHandler ClickHandler) {
        this.itemExtra = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setButton(@Nullable OptionalButton Button) {
        this.optionalButton = Button;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying then clearing under the lock means setters called during this pass set fresh
            // bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeScreenGridItemV2 item = homeItem;
        OptionalButton button = optionalButton;
        // 0x9 is the item bit 0x1 plus the full-refresh bit 0x8.
        long itemDirty = dirtyFlags & 0x9L;
        int buttonVisibility = View.GONE;
        boolean textColorNull = false;
        String heading;
        boolean headingEmpty;
        int headingVisibility;
        if (itemDirty != 0) {
            if (item != null) {
                heading = item.getHeading();
            } else {
                heading = null;
            }
            if (heading != null) {
                headingEmpty = heading.isEmpty();
            } else {
                headingEmpty = false;
            }
            if (itemDirty != 0) {
                dirtyFlags |= headingEmpty ? 0x2020L : 0x1010L;
            }
            // An empty heading hides the subtitle. A null heading keeps it visible,
            // because headingEmpty stays false.
            headingVisibility = headingEmpty ? View.GONE : View.VISIBLE;
        } else {
            headingVisibility = View.VISIBLE;
            headingEmpty = false;
            heading = null;
        }
        // 0xc is the button bit 0x4 plus the full-refresh bit 0x8; the handler bit 0x2 falls
        // outside it.
        long buttonDirty = dirtyFlags & 0xcL;
        String textColor;
        String tintColor;
        String bgColor;
        boolean bgColorNull;
        boolean buttonNull;
        boolean tintColorNull;
        String iconPosition;
        String iconUrl;
        if (buttonDirty != 0) {
            boolean disabled;
            if (button != null) {
                textColor = button.getTextColor();
                tintColor = button.getTintColor();
                bgColor = button.getBgColor();
                disabled = button.isDisabled();
                iconPosition = button.getIconPosition();
                iconUrl = button.getIconUrl();
            } else {
                disabled = false;
                textColor = null;
                tintColor = null;
                bgColor = null;
                iconPosition = null;
                iconUrl = null;
            }
            if (buttonDirty != 0) {
                dirtyFlags |= disabled ? 0x8000L : 0x4000L;
            }
            buttonNull = button == null;
            if ((dirtyFlags & 0xcL) != 0) {
                // Bit 0x40 marks a non-null button; the button text is read below only when it is
                // set.
                dirtyFlags |= buttonNull ? 0x80L : 0x40L;
            }
            textColorNull = textColor == null;
            tintColorNull = tintColor == null;
            bgColorNull = bgColor == null;
            // Example: disabled true leaves buttonVisibility at GONE, hiding the title view;
            // disabled false or a null button makes it VISIBLE.
            if (!disabled) {
                buttonVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= textColorNull ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= tintColorNull ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= bgColorNull ? 0x20000L : 0x10000L;
            }
        } else {
            buttonVisibility = View.VISIBLE;
            bgColorNull = false;
            buttonNull = false;
            tintColorNull = false;
            iconPosition = null;
            textColor = null;
            tintColor = null;
            bgColor = null;
            iconUrl = null;
        }
        long headingDirty = 0x9L & dirtyFlags;
        if (headingDirty != 0) {
            // An empty heading is replaced by the same empty string; a null heading stays null and
            // is passed as is to setText.
            if (headingEmpty) {
                heading = "";
            }
        } else {
            heading = null;
        }
        long colorsDirty = dirtyFlags & 0xcL;
        String textColorValue;
        String tintColorValue;
        String bgColorValue;
        if (colorsDirty != 0) {
            // Null colors fall back to "#000000" for text and tint and "#ffffff" for background;
            // any non-null value, even an empty string, is passed through.
            textColorValue = textColorNull ? "#000000" : textColor;
            tintColorValue = tintColorNull ? "#000000" : tintColor;
            bgColorValue = bgColorNull ? "#ffffff" : bgColor;
        } else {
            textColorValue = null;
            tintColorValue = null;
            bgColorValue = null;
        }
        // Example: with a null button, 0x80 is set instead of 0x40, so buttonText is null here and
        // becomes "" below, giving an empty visible button with the default colors.
        String buttonText = (dirtyFlags & 0x40L) != 0 && button != null ? button.getText() : null;
        if (colorsDirty != 0) {
            if (buttonNull) {
                buttonText = "";
            }
        } else {
            buttonText = null;
        }
        if (headingDirty != 0) {
            // Touched only when bit 0x1 or 0x8 is set, so button changes never reset the subtitle.
            TextBindingAdapter.setText(this.subtitleView, heading);
            this.subtitleView.setVisibility(headingVisibility);
        }
        if (colorsDirty != 0) {
            // All button styling targets the same title view; the icon URL and position may be
            // null and are handed to the adapters unchanged.
            OptionalButton.OptionalButtonBindingAdapter.bgColor(this.titleView, bgColorValue);
            HomeScreenGridItemV2Kt.textColor(this.titleView, textColorValue);
            HomeScreenGridItemV2Kt.tintColor(this.titleView, tintColorValue);
            OptionalButton.OptionalButtonBindingAdapter.loadImage(this.titleView, iconUrl);
            OptionalButton.OptionalButtonBindingAdapter.setIconPosition(this.titleView, iconPosition);
            TextBindingAdapter.setText(this.titleView, buttonText);
            this.titleView.setVisibility(buttonVisibility);
        }
        // The listener is attached only on a full refresh, which the invalidateAll call in the
        // constructor guarantees for the first pass.
        if((dirtyFlags & 0x8L) != 0) {
            this.titleView.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        final OptionalButton button = optionalButton;
        final ActionHandler clickHandler = itemExtra;
        if ( (clickHandler != null) && (button != null)) {
            clickHandler.onAction(callbackArg, button.getAction());
        }
    }

}
