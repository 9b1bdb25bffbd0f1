/*
 * Binds one carousel card to a CarouselItemDomainModel and a CarouselActionHandler. setItem and
 * setHandler each store their variable, set a dirty bit and request a rebind. executeBindings
 * later reads the item's additional data and content data, null-safely, and pushes them into the
 * views through static binding adapters. The dirty bits are 0x1 for the item, 0x2 for the handler
 * and 0x4 for a full invalidation, which also attaches the two click listeners. Clicks return
 * through handleClick, which reads the handler and item as they are at click time.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.approval.composables.CarouselHelper;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.CarouselItemModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentIcon;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

public class CarouselItemBinding6 extends BaseCarouselBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no bound expression, with the bindings-array slot each one
     * fills: dynamic_view goes to slot 9 and end_point3 to slot 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dynamic_view, 9);
        sViewsWithIds.put(R.id.end_point3, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mClickListener2;
    private final android.view.View.OnClickListener mClickListener1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CarouselItemBinding6(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array, slots 0 to 10, from the layout's tagged views plus
        // the two id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CarouselItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are tracked. Slot 10 (end_point3) arrives
        // as the Barrier and slot 9 (dynamic_view) as the last TextView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so the tags are free again
        // once the views are held in fields.
        this.mboundView0.setTag(null);
        this.actionLayout.setTag(null);
        this.booksDeliveredIcon.setTag(null);
        this.buttonText.setTag(null);
        this.tvCgNote.setTag(null);
        this.heading.setTag(null);
        this.subHeading.setTag(null);
        this.tertiaryHeading.setTag(null);
        this.tvReminderNote.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener2 = new ClickListener(this, 2);
        mClickListener1 = new ClickListener(this, 1);
        // Schedules the first full bind, so the views are populated, and the listeners attached,
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x5 mask that guards the item views, so a full invalidation
            // refreshes them as well as reattaching the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the handler-only bit 0x2, which causes
            // no view updates.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing to react to, because the constructor registered no observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32 and 38 are the variable ids this layout uses for the item and the handler. A value of
        // the wrong type throws ClassCastException, and any other id returns false.
        if (32 == variableId) {
            setItem((com.app.nobrokerhood.models.CarouselItemDomainModel) variable);
        }
        else if (38 == variableId) {
            setHandler((CarouselActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.app.nobrokerhood.models.CarouselItemDomainModel Item) {
        // The field is written before the dirty bit is set under the lock.
        // notifyPropertyChanged(32) then notifies property listeners on this binding, and
        // requestRebind schedules executeBindings.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHandler(CarouselActionHandler Handler) {
        // Bit 0x2 falls inside no mask that executeBindings tests, so a handler change updates no
        // view; handleClick picks up the new mHandler on the next click.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so a setter that runs during this
        // pass marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselItemDomainModel item = mItem;
        // Mask 0x5 matches either the item bit 0x1 or the full-invalidation bit 0x4.
        long itemDirtyFlags = dirtyFlags & 0x5L;
        int otpDataVisibility = 0;
        TitleData additionalDataOtpData;
        TitleData additionalDataBookingType;
        TitleData contentDataContentTitle;
        ContentButton contentDataContentButton;
        TitleData contentDataContentDescription;
        boolean contentIconHide;
        boolean bookingTypeValueIsEmpty;
        String bookingTypeBackgroundColor;
        String contentIconValue;
        int contentDescriptionVisibility;
        if (itemDirtyFlags != 0) {
            CarouselItemModel additionalData;
            Prop contentData;
            // A null item leaves both sections null, and every value derived below falls back to
            // null or false.
            if (item != null) {
                // read item.additionalData
                additionalData = item.getAdditionalData();
                // read item.contentData
                contentData = item.getContentData();
            } else {
                contentData = null;
                additionalData = null;
            }
            if (additionalData != null) {
                // read item.additionalData.otpData
                additionalDataOtpData = additionalData.getOtpData();
                // read item.additionalData.bookingType
                additionalDataBookingType = additionalData.getBookingType();
            } else {
                additionalDataBookingType = null;
                additionalDataOtpData = null;
            }
            ContentIcon contentIcon;
            if (contentData != null) {
                // read item.contentData.contentTitle
                contentDataContentTitle = contentData.getContentTitle();
                // read item.contentData.contentButton
                contentDataContentButton = contentData.getContentButton();
                // read item.contentData.contentIcon
                contentIcon = contentData.getContentIcon();
                // read item.contentData.contentDescription
                contentDataContentDescription = contentData.getContentDescription();
            } else {
                contentDataContentDescription = null;
                contentDataContentTitle = null;
                contentDataContentButton = null;
                contentIcon = null;
            }
            String otpDataValue = additionalDataOtpData != null ? additionalDataOtpData.getValue() : null;
            String bookingTypeValue;
            if (additionalDataBookingType != null) {
                // read item.additionalData.bookingType.backgroundColor
                bookingTypeBackgroundColor = additionalDataBookingType.getBackgroundColor();
                // read item.additionalData.bookingType.value
                bookingTypeValue = additionalDataBookingType.getValue();
            } else {
                bookingTypeBackgroundColor = null;
                bookingTypeValue = null;
            }
            if (contentIcon != null) {
                // read item.contentData.contentIcon.value
                contentIconValue = contentIcon.getValue();
                // read item.contentData.contentIcon.hide
                contentIconHide = contentIcon.getHide();
            } else {
                contentIconHide = false;
                contentIconValue = null;
            }
            String contentDescriptionValue = contentDataContentDescription != null ? contentDataContentDescription.getValue() : null;
            // TextUtils.isEmpty is true for both null and "", so a missing OTP value and a blank
            // one are treated the same.
            boolean otpDataValueIsEmpty = TextUtils.isEmpty(otpDataValue);
            bookingTypeValueIsEmpty = TextUtils.isEmpty(bookingTypeValue);
            boolean contentDescriptionValueIsEmpty = TextUtils.isEmpty(contentDescriptionValue);
            if (itemDirtyFlags != 0) {
                dirtyFlags |= otpDataValueIsEmpty ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= contentDescriptionValueIsEmpty ? 0x40L : 0x20L;
            }
            // For example, an OTP value of "" or null hides actionLayout with GONE, while "1234"
            // shows it.
            otpDataVisibility = otpDataValueIsEmpty ? View.GONE : View.VISIBLE;
            // An empty description uses INVISIBLE rather than GONE, so tertiaryHeading keeps its
            // space in the layout.
            contentDescriptionVisibility = contentDescriptionValueIsEmpty ? View.INVISIBLE : View.VISIBLE;
        } else {
            // These defaults only satisfy Java's definite-assignment rule; they never reach the
            // views, because the binding block below tests the same 0x5 mask.
            contentDescriptionVisibility = View.VISIBLE;
            contentIconHide = false;
            bookingTypeValueIsEmpty = false;
            contentDataContentDescription = null;
            contentIconValue = null;
            additionalDataBookingType = null;
            additionalDataOtpData = null;
            contentDataContentTitle = null;
            contentDataContentButton = null;
            bookingTypeBackgroundColor = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionLayout.setVisibility(otpDataVisibility);
            // The icon value is loaded first and the hide flag applied second. contentIconHide is
            // false when the item has no contentIcon object.
            CarouselItemDetail.UserIconBindingAdapter.loadImage(this.booksDeliveredIcon, contentIconValue);
            CarouselItemDetail.UserIconBindingAdapter.isVisible(this.booksDeliveredIcon, contentIconHide);
            HomeScreenGridItemV2Kt.setButtonProperty(this.buttonText, contentDataContentButton, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.heading, contentDataContentTitle, null, null, null);
            // subHeading receives the whole otpData TitleData, whose value also decided
            // actionLayout's visibility above.
            HomeScreenGridItemV2Kt.setTextProperty(this.subHeading, additionalDataOtpData, null, null, null);
            this.tertiaryHeading.setVisibility(contentDescriptionVisibility);
            HomeScreenGridItemV2Kt.setTextProperty(this.tertiaryHeading, contentDataContentDescription, null, null, null);
            HomeGridItem.IconBindingAdapter.bindTintColor(this.tvReminderNote, bookingTypeBackgroundColor);
            // tvReminderNote is tinted with the booking type's background colour, then given its
            // text along with the emptiness flag of the booking type value.
            HomeScreenGridItemV2Kt.setTextProperty(this.tvReminderNote, additionalDataBookingType, bookingTypeValueIsEmpty, null, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only when the full-invalidation bit is set, which happens at
            // construction and on later invalidateAll calls.
            this.buttonText.setOnClickListener(mClickListener2);
            this.tvCgNote.setOnClickListener(mClickListener1);
        }
    }

    @Override
    public final void handleClick(int code, android.view.View callbackArg_0) {
        // handler
        CarouselActionHandler handler;
        // item
        com.app.nobrokerhood.models.CarouselItemDomainModel item;
        // CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK
        CarouselHelper.ClickTarget clickTarget;
        // Both codes do the same thing. Each reports CONTENT_BUTTON_CLICK by its enum name,
        // together with the clicked view and the item current at click time, which may be null.
        // With no handler set, the click is ignored.
        switch(code) {
            case (1): {
                item = mItem;
                handler = mHandler;
                if (handler != null) {
                    clickTarget = CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
                    if (clickTarget != null) {
                        handler.onItemClick(callbackArg_0, item, clickTarget.name());
                    }
                }
                break;
            }
            case (2): {
                item = mItem;
                handler = mHandler;
                if (handler != null) {
                    clickTarget = CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
                    if (clickTarget != null) {
                        handler.onItemClick(callbackArg_0, item, clickTarget.name());
                    }
                }
                break;
            }
        }
    }
}
