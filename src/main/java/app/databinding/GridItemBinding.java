/*
 * Binds a grid row to a HomeScreenGridItemV2, an OptionalButton and an ActionHandler. Each setter
 * stores its variable, marks a dirty bit and requests a rebind. executeBindings writes the item's
 * heading into textOne and styles textTwo from the button. The dirty bits are 0x1 for the item,
 * 0x2 for the listener, 0x4 for the button and 0x8 for a full invalidation. The heading is rebound
 * under mask 0x9, the button under 0xc, and the click listener is attached only under 0x8.
 * handleClick forwards the button's action to the listener as both stand at click time.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.ActionHandler;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.models.OptionalButton;

public class GridItemBinding extends BarrierTextViewsBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // end_point3 has an id but no bound expression; it fills slot 3 of the four-slot bindings
        // array and reaches the superclass as the Barrier.
        sViewsWithIds.put(R.id.end_point3, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public GridItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, kept here as mboundView0; slots 1 and 2 become
        // textOne and textTwo. localFieldCount is 0, so no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside both masks, 0x9 and 0xc, so a full invalidation rebinds the heading
            // and the button and reattaches the listener.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32, 35 and 14 are this layout's ids for the item, the listener and the button. A value
        // of the wrong type throws ClassCastException, and any other id returns false.
        if (32 == variableId) {
            setItem((com.app.nobrokerhood.models.HomeScreenGridItemV2) variable);
        }
        else if (35 == variableId) {
            setListener((ActionHandler) variable);
        }
        else if (14 == variableId) {
            setButton((com.app.nobrokerhood.models.OptionalButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.app.nobrokerhood.models.HomeScreenGridItemV2 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setListener(ActionHandler Listener) {
        // Bit 0x2 falls inside no mask that executeBindings tests, so a listener change touches no
        // view; handleClick reads mListener when a click happens.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setButton(com.app.nobrokerhood.models.OptionalButton Button) {
        this.mButton = Button;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so a setter that runs during
        // binding schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeScreenGridItemV2 item = mItem;
        OptionalButton button = mButton;
        long itemDirtyFlags = dirtyFlags & 0x9L;
        int buttonDisabledVisibility = View.GONE;
        boolean buttonTextColorIsNull = false;
        String itemHeading;
        boolean itemHeadingIsEmpty;
        int itemHeadingVisibility;
        if (itemDirtyFlags != 0) {
            if (item != null) {
                // read item.heading
                itemHeading = item.getHeading();
            } else {
                itemHeading = null;
            }
            // A null heading counts as not empty, so textOne stays VISIBLE and is given null. Only
            // "" hides it with GONE.
            if (itemHeading != null) {
                itemHeadingIsEmpty = itemHeading.isEmpty();
            } else {
                itemHeadingIsEmpty = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= itemHeadingIsEmpty ? 0x2020L : 0x1010L;
            }
            itemHeadingVisibility = itemHeadingIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            itemHeadingVisibility = View.VISIBLE;
            itemHeadingIsEmpty = false;
            itemHeading = null;
        }
        long buttonDirtyFlags = dirtyFlags & 0xcL;
        String buttonTextColor;
        String buttonTintColor;
        String buttonBgColor;
        boolean buttonBgColorIsNull;
        boolean buttonIsNull;
        boolean buttonTintColorIsNull;
        String buttonIconPosition;
        String buttonIconUrl;
        if (buttonDirtyFlags != 0) {
            boolean buttonIsDisabled;
            // A null button leaves every property null and counts as not disabled.
            if (button != null) {
                // read button.textColor
                buttonTextColor = button.getTextColor();
                // read button.tintColor
                buttonTintColor = button.getTintColor();
                // read button.bgColor
                buttonBgColor = button.getBgColor();
                // read button.disabled
                buttonIsDisabled = button.isDisabled();
                // read button.iconPosition
                buttonIconPosition = button.getIconPosition();
                // read button.iconUrl
                buttonIconUrl = button.getIconUrl();
            } else {
                buttonIsDisabled = false;
                buttonTextColor = null;
                buttonTintColor = null;
                buttonBgColor = null;
                buttonIconPosition = null;
                buttonIconUrl = null;
            }
            if (buttonDirtyFlags != 0) {
                dirtyFlags |= buttonIsDisabled ? 0x8000L : 0x4000L;
            }
            // Starts true and flips only when bgColor is non-null, so it ends up equal to a direct
            // null test.
            buttonBgColorIsNull = true;
            buttonIsNull = button == null;
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= buttonIsNull ? 0x80L : 0x40L;
            }
            buttonTextColorIsNull = buttonTextColor == null;
            buttonTintColorIsNull = buttonTintColor == null;
            if (buttonBgColor != null) {
                buttonBgColorIsNull = false;
            }
            // buttonDisabledVisibility started as GONE, so a disabled button hides textTwo. An
            // enabled button, or no button at all, makes it VISIBLE.
            if (!buttonIsDisabled) {
                buttonDisabledVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= buttonTextColorIsNull ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= buttonTintColorIsNull ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= buttonBgColorIsNull ? 0x20000L : 0x10000L;
            }
        } else {
            // These defaults never reach the views, because the button block below tests the same
            // 0xc mask.
            buttonDisabledVisibility = View.VISIBLE;
            buttonBgColorIsNull = false;
            buttonIsNull = false;
            buttonTintColorIsNull = false;
            buttonIconPosition = null;
            buttonTextColor = null;
            buttonTintColor = null;
            buttonBgColor = null;
            buttonIconUrl = null;
        }
        long headingBindFlags = 0x9L & dirtyFlags;
        if (headingBindFlags != 0) {
            if (itemHeadingIsEmpty) {
                itemHeading = "";
            }
        } else {
            itemHeading = null;
        }
        long buttonBindFlags = dirtyFlags & 0xcL;
        String textColor;
        String tintColor;
        String bgColor;
        if (buttonBindFlags != 0) {
            // missing colors fall back to black text and tint on a white background
            textColor = buttonTextColorIsNull ? "#000000" : buttonTextColor;
            tintColor = buttonTintColorIsNull ? "#000000" : buttonTintColor;
            bgColor = buttonBgColorIsNull ? "#ffffff" : buttonBgColor;
        } else {
            textColor = null;
            tintColor = null;
            bgColor = null;
        }
        // The 0x40 bit was set earlier in this pass only for a non-null button while the button
        // was dirty, so getText is read only in that case.
        String buttonText = (dirtyFlags & 0x40L) != 0 && button != null ? button.getText() : null;
        if (buttonBindFlags != 0) {
            // A null button gives textTwo the empty string rather than null.
            if (buttonIsNull) {
                buttonText = "";
            }
        } else {
            buttonText = null;
        }
        if (headingBindFlags != 0) {
            // For example, a heading of "" reaches setText as "" with GONE visibility, while
            // "Visitors" reaches it unchanged with VISIBLE.
            TextBindingAdapter.setText(this.textOne, itemHeading);
            this.textOne.setVisibility(itemHeadingVisibility);
        }
        if (buttonBindFlags != 0) {
            // The button adapters run in a fixed order: background colour, text colour, tint,
            // icon, icon position, and then text and visibility.
            com.app.nobrokerhood.models.OptionalButton.OptionalButtonBindingAdapter.bgColor(this.textTwo, bgColor);
            HomeScreenGridItemV2Kt.textColor(this.textTwo, textColor);
            HomeScreenGridItemV2Kt.tintColor(this.textTwo, tintColor);
            com.app.nobrokerhood.models.OptionalButton.OptionalButtonBindingAdapter.loadImage(this.textTwo, buttonIconUrl);
            com.app.nobrokerhood.models.OptionalButton.OptionalButtonBindingAdapter.setIconPosition(this.textTwo, buttonIconPosition);
            TextBindingAdapter.setText(this.textTwo, buttonText);
            this.textTwo.setVisibility(buttonDisabledVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only when the full-invalidation bit is set, which happens
            // at construction and on later invalidateAll calls.
            this.textTwo.setOnClickListener(mClickListener);
        }
    }

    @Override
    public final void handleClick(int code, android.view.View callbackArg_0) {
        com.app.nobrokerhood.models.OptionalButton button = mButton;
        ActionHandler listener = mListener;
        boolean ifCallbackArg_0 = false;
        // The click is dropped unless both the listener and the button are set at click time. In
        // that case the button's action is forwarded along with the clicked view.
        ifCallbackArg_0 = (listener != null) && (button != null);
        if (ifCallbackArg_0) {
            listener.onAction(callbackArg_0, button.getAction());
        }
    }
}
