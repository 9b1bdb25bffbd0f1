/*
 * Renders one carousel card from a CarouselItemDomainModel and forwards taps to a
 * CarouselActionHandler. Each setter stores the item or handler in a field inherited from
 * CarouselTitleBinding, marks a bit in mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits and does only the work they call for. Card width, corner radius,
 * image and button styling are recomputed when the item changes or on a full rebind, while click
 * listeners are installed only on a full rebind. Taps reach handleClick through two ClickListener
 * instances, which read the current item and handler when the tap happens.
 */
package app.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.approval.composables.CarouselHelper;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentMedia;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.R;

public class CarouselItemBinding9 extends CarouselTitleBinding implements ClickListener.ClickHandler {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra ID-only views to
     * map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @SuppressWarnings("NullableProblems")
    @NonNull
    private final CardView cardView;
    @SuppressWarnings("NullableProblems")
    @NonNull
    private final ConstraintLayout innerLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // 0x1: item set, 0x2: action handler set, 0x4: full rebind
    private long mDirtyFlags;
    @SuppressWarnings("NullableProblems")
    @NonNull
    private final ImageView mboundView1;
    static {
        sIncludedViews = null;
        sViewsWithIds = null;
    }
    @SuppressWarnings("this-escape")
    public CarouselItemBinding9(@NonNull DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree and fills a four-slot array, which the private
        // constructor reads as 0 card, 1 inner layout, 2 title, 3 image.
        this(component, view, mapBindings(component, view, 4, sIncludedViews, sViewsWithIds));
    }
    private CarouselItemBinding9(DataBindingComponent component, View root, Object[] bindings) {
        // The title view in slot 2 goes to the superclass, which owns titleView; 0 is the
        // observed-field count, in line with onFieldChange never reporting a change.
        super(component, root, 0
            , (AppCompatTextView) bindings[2]
            );
        // All bits set marks everything dirty until invalidateAll below narrows the flags to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.innerLayout = (ConstraintLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[3];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // These source ids are the ones handleClick switches on: 2 for the listener later set on
        // titleView, 1 for the one set on innerLayout.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback3 = new ClickListener(this, 1);
        // Schedules the first bind with only bit 0x4 set, so that pass both styles the card and
        // installs the listeners.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 32 routes to setItem and 38 to setActionHandler; any other id returns false, so the
        // caller knows the variable does not belong to this layout.
        boolean variableSet = true;
        if (32 == variableId) {
            setItem((CarouselItemDomainModel) variable);
        }
        else if (38 == variableId) {
            setActionHandler((CarouselActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setItem(@Nullable CarouselItemDomainModel Item) {
        // The field is written before the dirty bit is set, so the executeBindings that follows
        // reads the new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable CarouselActionHandler ActionHandler) {
        // Bit 0x2 is never tested in executeBindings, so a new handler changes no views;
        // handleClick reads this field when a tap occurs.
        this.listener = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending item or handler bit is dropped; 0x4 alone
            // still passes the 0x5 test below, so the card is restyled anyway.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the handler bit 0x2 that needs no view
            // work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirLocale) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter running during binding sets
        // fresh bits for the next pass, so they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselItemDomainModel Item = item;
        boolean cardRadiusGreaterThan0 = false;
        String contentMediaValue = null;
        Integer cardWidth = null;
        ContentButton itemContentDataContentButton;
        float elevation;
        float value;
        boolean contentButtonValueEmpty;

        // 0x5 covers item set or full rebind. For example, after setItem alone dirtyFlags is 0x1
        // and 0x1 & 0x5 = 1, so the card is restyled, but the 0x4 listener step at the end is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            CardUiData cardUiData;
            Prop contentData;
            // A null item, null card data or null content data each fall through to zeros and
            // nulls, so clearing the item sets the width to null, the radius to the default
            // dimension and the image source to null.
            if (Item != null) {
                cardUiData = Item.getCardUiData();
                contentData = Item.getContentData();
            }
            else {
                contentData = null;
                cardUiData = null;
            }
            int cardElevation;
            int cardRadius;
            if (cardUiData != null) {
                cardElevation = cardUiData.getCardElevation();
                cardRadius = cardUiData.getCardRadius();
                cardWidth = cardUiData.getWidth();
            }
            else {
                cardElevation = 0;
                cardRadius = 0;
                cardWidth = null;
            }
            ContentMedia Media;
            if (contentData != null) {
                itemContentDataContentButton = contentData.getContentButton();
                Media = contentData.getContentMedia();
            }
            else {
                Media = null;
                itemContentDataContentButton = null;
            }
            boolean cardElevationGreaterThan0 = cardElevation > 0;
            cardRadiusGreaterThan0 = cardRadius > 0;
            if ((dirtyFlags & 0x5L) != 0) {
                if (cardElevationGreaterThan0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (cardRadiusGreaterThan0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            String contentButtonValue = itemContentDataContentButton != null ? itemContentDataContentButton.getValue() : null;
            if (Media != null) {
                contentMediaValue = Media.getValue();
            }
            // The model's elevation only selects between two dimension resources; its numeric
            // value is never applied directly.
            elevation = this.mboundView1.getResources().getDimension(cardElevationGreaterThan0 ? R.dimen.elevation_none : R.dimen.carousel_card_elevation);
            Resources cardViewGetResources;
            int radiusDimension;
            // A positive model radius selects carousel_card_radius, and zero or a negative value
            // selects carousel_card_radius_default; the number itself is used only for this
            // choice.
            if (cardRadiusGreaterThan0) {
                cardViewGetResources = this.cardView.getResources();
                radiusDimension = R.dimen.carousel_card_radius;
            }
            else {
                cardViewGetResources = this.cardView.getResources();
                radiusDimension = R.dimen.carousel_card_radius_default;
            }
            value = cardViewGetResources.getDimension(radiusDimension);
            // TextUtils.isEmpty is true for null or zero length, so a missing content button also
            // counts as empty.
            contentButtonValueEmpty = TextUtils.isEmpty(contentButtonValue);
        }
        else {
            // These defaults are never applied, because the apply step below is guarded by the
            // same 0x5 test.
            elevation = 0.0F;
            contentButtonValueEmpty = false;
            contentMediaValue = null;
            itemContentDataContentButton = null;
            value = 0.0F;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            HomeGridItem.IconBindingAdapter.setWidthOfView(this.cardView, cardWidth);
            this.cardView.setRadius(value);
            HomeGridItem.IconBindingAdapter.bindImage(this.mboundView1, contentMediaValue);
            HomeScreenGridItemV2Kt.setButtonProperty(this.titleView, itemContentDataContentButton, contentButtonValueEmpty);
            // View.setElevation exists only from API 21, so older devices keep the image's
            // elevation from the layout.
            if (getBuildSdkInt() >= 21) {
                this.mboundView1.setElevation(elevation);
            }
        }
        // The listeners capture no data, so a changed item does not require reinstalling them;
        // they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.innerLayout.setOnClickListener(mCallback3);
            this.titleView.setOnClickListener(mCallback2);
        }
    }
    // source 1 is the content area, source 2 the content button
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                CarouselItemDomainModel Item = item;
                CarouselActionHandler actionHandler = listener;
                // With no handler set, the tap is dropped; the item may be null and is passed to
                // the handler unchanged.
                if (actionHandler != null) {
                    CarouselHelper.ClickTarget clickTarget = CarouselHelper.ClickTarget.CONTENT_MEDIA_CLICK;
                    if (clickTarget != null) {
                        clickTarget.name();
                        // The handler receives the tapped view, the current item and the click
                        // target's enum name as a string.
                        actionHandler.onItemClick(callbackArg_0, Item, clickTarget.name());
                    }
                }
                break;
            }
            case 2: {
                CarouselItemDomainModel Item = item;
                CarouselActionHandler actionHandler = listener;
                if (actionHandler != null) {
                    CarouselHelper.ClickTarget clickTarget = CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
                    if (clickTarget != null) {
                        clickTarget.name();
                        actionHandler.onItemClick(callbackArg_0, Item, clickTarget.name());
                    }
                }
                break;
            }
        }
    }
}
