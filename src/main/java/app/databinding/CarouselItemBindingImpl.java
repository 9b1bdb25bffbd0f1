/*
 * Binds one carousel card's views to a CarouselItemDomainModel and forwards taps on three of its
 * views to a CarouselActionHandler. The setters store the model or the handler, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, works out
 * texts, colours, icons and visibilities from the model's header labels, content data and card UI
 * data, and pushes them through binding adapters. Click listeners are attached only on a full
 * invalidation and read the current item and handler at tap time. Access to the dirty bits is
 * synchronized on the instance.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import bindingadapters.TextBindingAdapter;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import callback.ClickListener;
import app.approval.composables.CarouselHelper;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.CarouselItemModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentIcon;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

/**
 * Serves as the ClickHandler for its own ClickListener instances, which call back into onClick
 * with the source id each was created with.
 */
public class CarouselItemBindingImpl extends CarouselItemBinding7 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but take no bound value; divider_card sits in slot 14 of the
     * bindings array, which is why mapBindings is asked for 15 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_card, 14);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * The inner container whose background colour is bound; the outer card, mboundView0, takes the
     * width and the card properties instead.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Each listener carries a source id (mCallback13 → 1, mCallback14 → 2, mCallback15 → 3), and
     * onClick switches on that id to choose the click target.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;

    public CarouselItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 15 views of the inflated layout, indices 0 to 14, and hands the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CarouselItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views to the superclass fields in its parameter order; index 0 is not in this
        // list because the root card is kept here as mboundView0, and 0 is the count of observable
        // fields, matching onFieldChange tracking none.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Clears the tag on each bound view once mapBindings has found it; bindings[14], the
        // unbound divider, is left alone.
        this.leftIconView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mainDivider.setTag(null);
        this.rightArrow.setTag(null);
        this.subheading.setTag(null);
        this.subtitle.setTag(null);
        this.subtitle1.setTag(null);
        this.subtitle2.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView7.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback14 = new ClickListener(this, 2);
        mCallback15 = new ClickListener(this, 3);
        // The ids 1 to 3 given here must match the case labels in onClick, or a tap reaches no
        // branch.
        mCallback13 = new ClickListener(this, 1);
        // Marks everything dirty so the first binding pass fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone already selects every update: each check
            // in executeBindings masks with 0x9 or 0x8.
            mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it right away, so several setter calls can
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts here, including 0x2 from setClickHandler, even though no view update
            // in executeBindings depends on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Maps the layout's variable ids to setters; an unknown id leaves all state untouched and
        // returns false so the caller can tell the value was not taken.
        if (32 == variableId) {
            setItem((CarouselItemDomainModel) variable);
        }
        else if (38 == variableId) {
            setClickHandler((CarouselActionHandler) variable);
        }
        else if (63 == variableId) {
            setDetail((com.app.nobrokerhood.models.CarouselItemDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    public void setItem(CarouselItemDomainModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is part of the 0x9 mask that executeBindings uses to refresh every
            // model-driven view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 32 changed, separate from the view
        // refresh that requestRebind schedules.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setClickHandler(CarouselActionHandler ClickHandler) {
        // The handler is only stored and flagged: onClick reads mClickHandler at tap time, so the
        // listeners already attached pick up the new handler.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setDetail(com.app.nobrokerhood.models.CarouselItemDetail Detail) {
        this.mDetail = Detail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so a setter that runs while this pass
            // is binding sets fresh bits for the next pass and they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselItemDomainModel item = mItem;
        // Nonzero when the item changed (0x1) or everything was invalidated (0x8); it gates both
        // the work below and the view updates.
        long itemFlags = dirtyFlags & 0x9L;
        TitleData leftHeaderLabel;
        TitleData offerText;
        String backgroundColor;
        boolean additionalDataMissing;
        boolean rightHeaderValueEmpty;
        boolean backgroundColorEmpty;
        boolean offerTextHide;
        boolean contentButtonValueEmpty;
        boolean offerTextValueEmpty;
        TitleData rightHeaderLabel;
        Integer width;
        TitleData contentTitle;
        ContentButton contentButton;
        boolean contentIconHide;
        String dueDate;
        TitleData contentDescription;
        TitleData contentFooter;
        ContentButton contentFooterButton;
        String contentIconValue;
        boolean contentFooterHide;
        String contentFooterBackgroundColor;
        String offerTextLeftIcon;
        if (itemFlags != 0) {
            Prop contentData;
            CardUiData cardUiData;
            // A null item, or any null nested object below, gives null values and false hide flags
            // instead of an exception; for example, a null item leaves additionalData null, which
            // later hides the due date.
            if (item != null) {
                leftHeaderLabel = item.getLeftHeaderLabel();
                contentData = item.getContentData();
                rightHeaderLabel = item.getRightHeaderLabel();
                cardUiData = item.getCardUiData();
            } else {
                leftHeaderLabel = null;
                contentData = null;
                rightHeaderLabel = null;
                cardUiData = null;
            }
            ContentIcon contentIcon;
            CarouselItemModel additionalData;
            if (contentData != null) {
                contentTitle = contentData.getContentTitle();
                contentButton = contentData.getContentButton();
                contentIcon = contentData.getContentIcon();
                additionalData = contentData.getAdditionalData();
                contentDescription = contentData.getContentDescription();
                contentFooter = contentData.getContentFooter();
                contentFooterButton = contentData.getContentFooterButton();
                offerText = contentData.getOfferText();
            } else {
                offerText = null;
                contentTitle = null;
                contentButton = null;
                contentIcon = null;
                additionalData = null;
                contentDescription = null;
                contentFooter = null;
                contentFooterButton = null;
            }
            String rightHeaderValue = rightHeaderLabel != null ? rightHeaderLabel.getValue() : null;
            if (cardUiData != null) {
                backgroundColor = cardUiData.getBackgroundColor();
                width = cardUiData.getWidth();
            } else {
                width = null;
                backgroundColor = null;
            }
            additionalDataMissing = additionalData == null;
            rightHeaderValueEmpty = TextUtils.isEmpty(rightHeaderValue);
            backgroundColorEmpty = TextUtils.isEmpty(backgroundColor);
            if (itemFlags != 0) {
                // The extra bits record which branch applies: 0x100 means additionalData exists,
                // so the due date's emptiness is checked later; 0x200 means it is absent.
                if (additionalDataMissing) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // 0x20 marks an empty or null background colour that will fall back to white; 0x10
                // marks a colour that is used as it is.
                dirtyFlags |= backgroundColorEmpty ? 0x20L : 0x10L;
            }
            String contentButtonValue = contentButton != null ? contentButton.getValue() : null;
            if (contentIcon != null) {
                contentIconValue = contentIcon.getValue();
                contentIconHide = contentIcon.getHide();
            } else {
                // When the icon, footer or offer object is missing, its view stays shown, because
                // the hide flags default to false.
                contentIconHide = false;
                contentIconValue = null;
            }
            dueDate = additionalData != null ? additionalData.getDueDate() : null;
            if (contentFooter != null) {
                contentFooterHide = contentFooter.getHide();
                contentFooterBackgroundColor = contentFooter.getBackgroundColor();
            } else {
                contentFooterHide = false;
                contentFooterBackgroundColor = null;
            }
            String offerTextValue;
            if (offerText != null) {
                offerTextValue = offerText.getValue();
                offerTextHide = offerText.getHide();
                offerTextLeftIcon = offerText.getLeftIcon();
            } else {
                offerTextHide = false;
                offerTextValue = null;
                offerTextLeftIcon = null;
            }
            contentButtonValueEmpty = TextUtils.isEmpty(contentButtonValue);
            offerTextValueEmpty = TextUtils.isEmpty(offerTextValue);
        } else {
            contentButtonValueEmpty = false;
            rightHeaderValueEmpty = false;
            additionalDataMissing = false;
            backgroundColorEmpty = false;
            offerTextValueEmpty = false;
            offerTextHide = false;
            contentIconHide = false;
            contentFooterHide = false;
            rightHeaderLabel = null;
            width = null;
            leftHeaderLabel = null;
            offerText = null;
            dueDate = null;
            backgroundColor = null;
            contentTitle = null;
            contentButton = null;
            contentDescription = null;
            contentFooter = null;
            contentFooterButton = null;
            contentIconValue = null;
            contentFooterBackgroundColor = null;
            offerTextLeftIcon = null;
        }
        // Due-date emptiness counts only when additionalData exists; for example, additionalData
        // with dueDate "" gives true here, and the date view later becomes GONE.
        boolean dueDateHidden = (dirtyFlags & 0x100L) != 0 ? TextUtils.isEmpty(dueDate) : false;
        // Same mask as itemFlags, because the bits ORed in above, 0x10 to 0x200, lie outside it;
        // when it is set, a null or "" backgroundColor gives "#FFFFFF" and "#1A2B3C" passes
        // through unchanged.
        long itemFlagsUpdated = dirtyFlags & 0x9L;
        // the card falls back to white when no background colour is set
        String cardBackgroundColor = itemFlagsUpdated != 0 ? backgroundColorEmpty ? "#FFFFFF" : backgroundColor : null;
        int dueDateVisibility;
        if (itemFlagsUpdated != 0) {
            // A missing additionalData hides the date outright; dueDateHidden was still false in
            // that case, because bit 0x100 was never set.
            if (additionalDataMissing) {
                dueDateHidden = true;
            }
            if (itemFlagsUpdated != 0) {
                // 0x80 records a hidden due date and 0x40 a visible one.
                dirtyFlags |= dueDateHidden ? 0x80L : 0x40L;
            }
            if (dueDateHidden) {
                dueDateVisibility = View.GONE;
            } else {
                dueDateVisibility = View.VISIBLE;
            }
        } else {
            // Outside a model-driven pass this value is never applied, because the view block
            // below does not run.
            dueDateVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The left icon follows the offer text: its visibility comes from offerText's hide
            // flag and its image from offerText's left icon.
            CarouselItemDetail.UserIconBindingAdapter.isVisible(this.leftIconView, offerTextHide);
            HomeGridItem.IconBindingAdapter.loadImage(this.leftIconView, offerTextLeftIcon, false);
            HomeGridItem.IconBindingAdapter.setWidthOfView(this.mboundView0, width);
            // The card adapter gets the whole item, which may be null, rather than one derived
            // field.
            HomeScreenGridItemV2Kt.setCardProperty(this.mboundView0, item);
            HomeGridItem.IconBindingAdapter.bindColor(this.mboundView1, cardBackgroundColor);
            HomeGridItem.IconBindingAdapter.bindTintColor(this.mainDivider, contentFooterBackgroundColor);
            // The divider is tinted and shown or hidden from the footer's own colour and hide
            // flag, so it tracks the footer text bound to subtitle1.
            HomeGridItem.IconBindingAdapter.setViewVisibility(this.mainDivider, contentFooterHide);
            HomeGridItem.IconBindingAdapter.setViewVisibility(this.rightArrow, contentIconHide);
            HomeGridItem.IconBindingAdapter.loadImage(this.rightArrow, contentIconValue, false);
            // The content button label gets the emptiness of its value as well, and subheading is
            // also the tap target for CONTENT_BUTTON_CLICK.
            HomeScreenGridItemV2Kt.setButtonProperty(this.subheading, contentButton, contentButtonValueEmpty);
            HomeScreenGridItemV2Kt.setTextProperty(this.subtitle, contentDescription, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.subtitle1, contentFooter, null, null, null);
            TextBindingAdapter.setDate(this.subtitle2, dueDate);
            // subtitle2 shows the due date, and it is hidden when additionalData is missing or the
            // date is empty.
            this.subtitle2.setVisibility(dueDateVisibility);
            HomeScreenGridItemV2Kt.setTextProperty(this.textView1, leftHeaderLabel, null, null, null);
            // The right header gets the emptiness of its value, and textView2 is also the tap
            // target for RIGHT_HEADER_TITLE_CLICK.
            HomeScreenGridItemV2Kt.setTextProperty(this.textView2, rightHeaderLabel, rightHeaderValueEmpty, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.textView4, contentTitle, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.textView5, offerText, offerTextValueEmpty, Boolean.FALSE, null);
            // textView7 shows the footer button and is the tap target for FOOTER_BUTTON_CLICK.
            HomeScreenGridItemV2Kt.setButtonProperty(this.textView7, contentFooterButton, null);
        }
        // Listeners are attached only on a full invalidation (bit 0x8); they read mItem and
        // mClickHandler at tap time, so a new item or handler needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {
            this.subheading.setOnClickListener(mCallback14);
            this.textView2.setOnClickListener(mCallback13);
            this.textView7.setOnClickListener(mCallback15);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids come from the listeners built in the constructor: 1 for the right header
        // (textView2), 2 for the content button (subheading), 3 for the footer button (textView7).
        switch(sourceId) {
            case 2: {
                CarouselItemDomainModel item = mItem;
                CarouselActionHandler clickHandler = mClickHandler;
                // Without a handler the tap is dropped; otherwise the handler gets the tapped
                // view, the item as read at tap time (possibly null) and the click target's enum
                // name as a string.
                if (clickHandler != null) {
                    CarouselHelper.ClickTarget clickTarget = CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
                    if (clickTarget != null) {
                        clickTarget.name();
                        clickHandler.onItemClick(callbackArg_0, item, clickTarget.name());
                    }
                }
                break;
            }
            case 3: {
                CarouselItemDomainModel item = mItem;
                CarouselActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    // Same flow as the content button, but it reports the footer button target.
                    CarouselHelper.ClickTarget clickTarget = CarouselHelper.ClickTarget.FOOTER_BUTTON_CLICK;
                    if (clickTarget != null) {
                        clickTarget.name();
                        clickHandler.onItemClick(callbackArg_0, item, clickTarget.name());
                    }
                }
                break;
            }
            case 1: {
                CarouselItemDomainModel item = mItem;
                CarouselActionHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    // Same flow again, reporting the right header title target.
                    CarouselHelper.ClickTarget clickTarget = CarouselHelper.ClickTarget.RIGHT_HEADER_TITLE_CLICK;
                    if (clickTarget != null) {
                        clickTarget.name();
                        clickHandler.onItemClick(callbackArg_0, item, clickTarget.name());
                    }
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 item, 0x2 click handler, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
