/*
 * Binds one carousel card from a CarouselItemDomainModel and routes taps on titleView to a
 * CarouselActionHandler. setItem and setActionHandler store inherited fields and set dirty bits.
 * executeBindings reads the model through a null-safe chain of card and content data, substitutes
 * white for missing colours, and hands each value to static binding helpers. The click listener is
 * attached only on a full refresh, and onClick reads the handler and the item at tap time, so
 * changing the handler needs no rebind of the views.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.approval.composables.CarouselHelper;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentBackground;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentIcon;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

import callback.OnClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.R;

public class CarouselItemBinding2 extends CarouselItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only dividerView_3 gets an explicit slot, 8, of the nine that mapBindings fills; mapBindings
     * fills the other slots on its own.
     */
    private static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.dividerView_3, 8);
    }

    // Root view
    private final CardView cardRoot;

    // Subviews
    private final ConstraintLayout iconLayout;
    private final ConstraintLayout contentLayout;

    /**
     * Bit 1 marks a new item, 2 a new handler and 4 a full refresh; the constructor's
     * invalidateAll replaces this all-ones start value with 4. Bits 0x8 to 0x40 are set only on
     * the local copy.
     */
    private long dirtyFlags = -1L;
    /**
     * Built once from this binding and the id 1, then reused each time executeBindings attaches it
     * to titleView.
     */
    private final View.OnClickListener clickListener;

    public CarouselItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdToIndex));
    }

    private CarouselItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 1 and 3 become the card root and the two layouts kept here; slots 2, 4, 5, 6, 7
        // and 8 go to the superclass constructor in its parameter order.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[4],
                (TextView) bindings[7],
                (AppCompatTextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (View) bindings[8]
        );

        this.iconView.setTag(null);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconLayout = (ConstraintLayout) bindings[3];
        this.iconLayout.setTag(null);
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.priceView.setTag(null);

        setRootTag(root);

        // Click listener
        this.clickListener = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        CarouselItemDomainModel domainModel;
        // Taking a snapshot and clearing it under the lock means a setter running during this pass
        // marks a fresh mask and schedules another pass.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        domainModel = carouselItem;
        // Mask 5 is the item bit plus the full-refresh bit. A handler-only change, bit 2, gives 0
        // here and skips every view update, because the handler is read only when a tap arrives.
        long itemDirty = dirty & 5L;
        TitleData leftHeaderLabel;
        String backgroundColor;
        Integer width;
        TitleData contentDescription;
        boolean isBackgroundEmpty;
        boolean isContentIconHide;
        boolean isContentBackgroundValueEmpty;
        boolean isContentButtonValueEmpty;
        TitleData contentTitle;
        ContentButton contentButton;
        String contentIconValueStr;
        String contentBackgroundValueStr;
        if (itemDirty != 0) {
            CardUiData cardUiData;
            Prop contentData;
            // A null model makes every derived value null or false, and the helpers below receive
            // these as they are; only the two colours fall back to white.
            if (domainModel != null) {
                leftHeaderLabel = domainModel.getLeftHeaderLabel();
                cardUiData = domainModel.getCardUiData();
                contentData = domainModel.getContentData();
            } else {
                leftHeaderLabel = null;
                cardUiData = null;
                contentData = null;
            }

            if (cardUiData != null) {
                backgroundColor = cardUiData.getBackgroundColor();
                width = cardUiData.getWidth();
            } else {
                width = null;
                backgroundColor = null;
            }

            ContentBackground contentBackground;
            ContentIcon contentIcon;
            if (contentData != null) {
                contentBackground = contentData.getContentBackground();
                contentTitle = contentData.getContentTitle();
                contentButton = contentData.getContentButton();
                contentIcon = contentData.getContentIcon();
                contentDescription = contentData.getContentDescription();
            } else {
                contentDescription = null;
                contentBackground = null;
                contentTitle = null;
                contentButton = null;
                contentIcon = null;
            }

            // TextUtils.isEmpty treats null and an empty string alike, so a null model, a missing
            // cardUiData and an empty colour all end up as white below.
            isBackgroundEmpty = TextUtils.isEmpty(backgroundColor);
            if (itemDirty != 0) {
                // Bits 0x20 and 0x40 here, and 0x8 and 0x10 below, record the branch taken;
                // nothing later in this method reads them.
                dirty |= isBackgroundEmpty ? 0x40L : 0x20L;
            }

            contentBackgroundValueStr = null;
            if (contentBackground != null)
                contentBackgroundValueStr = contentBackground.getValue();

            String contentButtonValueStr = null;
            if (contentButton != null)
                contentButtonValueStr = contentButton.getValue();

            if (contentIcon != null) {
                contentIconValueStr = contentIcon.getValue();
                // Absent icon data means isContentIconHide is false and the icon value is null.
                isContentIconHide = contentIcon.getHide();
            } else {
                isContentIconHide = false;
                contentIconValueStr = null;
            }

            isContentBackgroundValueEmpty = TextUtils.isEmpty(contentBackgroundValueStr);
            isContentButtonValueEmpty = TextUtils.isEmpty(contentButtonValueStr);

            if ((dirty & 5L) != 0) {
                dirty |= isContentBackgroundValueEmpty ? 0x10L : 0x8L;
            }
        } else {
            isContentButtonValueEmpty = false;
            isContentIconHide = false;
            isBackgroundEmpty = false;
            isContentBackgroundValueEmpty = false;
            contentIconValueStr = null;
            contentButton = null;
            leftHeaderLabel = null;
            width = null;
            contentDescription = null;
            backgroundColor = null;
            contentBackgroundValueStr = null;
            contentTitle = null;
        }
        long bindDirty = 5L & dirty;
        if (bindDirty != 0) {
            if (isContentBackgroundValueEmpty) {
                // Example: a content background whose value is an empty string becomes "#FFFFFF"
                // and is passed as the tint of iconLayout; a null background colour from
                // cardUiData likewise becomes "#FFFFFF" for contentLayout.
                contentBackgroundValueStr = "#FFFFFF";
            }
            if (isBackgroundEmpty) {
                backgroundColor = "#FFFFFF";
            }
        } else {
            contentBackgroundValueStr = null;
            backgroundColor = null;
        }
        if (bindDirty != 0) {
            // Both icon helpers get the raw hide flag and icon value, which may be false and null
            // when the model lacks them.
            CarouselItemDetail.UserIconBindingAdapter.isVisible(this.iconView, isContentIconHide);
            HomeGridItem.IconBindingAdapter.loadImage(this.iconView, contentIconValueStr, false);

            HomeGridItem.IconBindingAdapter.setWidthOfView(cardRoot, width);
            HomeScreenGridItemV2Kt.setCardProperty(cardRoot, domainModel);
            HomeGridItem.IconBindingAdapter.bindColor(contentLayout, backgroundColor);
            HomeGridItem.IconBindingAdapter.bindTintColor(iconLayout, contentBackgroundValueStr);
            // The content button and whether its value is empty drive titleView; each of the three
            // TextViews below gets one TitleData, with the remaining arguments null.
            HomeScreenGridItemV2Kt.setButtonProperty(titleView, contentButton, isContentButtonValueEmpty);
            HomeScreenGridItemV2Kt.setTextProperty(actionButton, leftHeaderLabel, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(subtitleView, contentTitle, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(priceView, contentDescription, null, null, null);

        }
        // Only the full-refresh bit attaches the listener, so it is set on the constructor's first
        // pass and after any later invalidateAll, never by setItem.
        if ((dirty & 4L) != 0) {
            titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void onClick(int position, View view) {
        // Handler and item are read at tap time, so the latest values apply without a rebind. With
        // no handler the tap is ignored, and the item is passed on even when it is null.
        CarouselActionHandler handler = carouselHandler;
        CarouselItemDomainModel item = carouselItem;
        if (handler != null) {
            CarouselHelper.ClickTarget target = CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
            if (target != null) {
                String name = target.name();
                // The handler receives the tapped view, the current item and the constant name
                // CONTENT_BUTTON_CLICK as a string.
                handler.handleClick(view, item, name);
            }
        }
    }

    public void setItem(final CarouselItemDomainModel v) {
        carouselItem = v;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setActionHandler(final CarouselActionHandler v) {
        carouselHandler = v;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false. A value of the wrong type throws ClassCastException, while
        // null passes through as a null item or handler.
        if (32 == variableId) {
            setItem((CarouselItemDomainModel) value);
        } else if (38 == variableId) {
            setActionHandler((CarouselActionHandler) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
