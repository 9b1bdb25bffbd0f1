/*
 * Keeps a carousel card's views in step with a CarouselItemDomainModel and passes footer taps to a
 * CarouselActionHandler. Each setter stores its value, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then copies and clears those bits under the object lock and updates only
 * the views whose bits were set. The model drives all text, the card width, the card styling and
 * the background color. The listener is never bound to a view; onClick reads it when the footer is
 * tapped.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import callback.ClickListener;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.CarouselItemModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

public class CarouselItemBinding4 extends CarouselItemBinding3 implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CardView cardContainer;
    @NonNull
    private final TextView descriptionText;
    /**
     * Bit 1 means the model changed, bit 2 the listener changed, and bit 8 a full refresh set by
     * invalidateAll. executeBindings tests mask 9 (model or full refresh) and mask 8 (full refresh
     * only).
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener clickListener2;

    public CarouselItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the views of the inflated tree into a nine-slot array, and the
        // private constructor's slot indexes rely on that count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CarouselItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 7, 8, 3, 2, 5 and 6 go to the superclass in that order. Slot 8 is the view
        // registered under R.id.icon_right in the static block, cast here to ProgressBar.
        super(bindingComponent, root, 0, (TextView) bindings[7], (ProgressBar) bindings[8], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[6]);
        this.footerText.setTag((Object) null);
        this.cardContainer = (CardView) bindings[0];
        this.cardContainer.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag((Object) null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.phoneText.setTag((Object) null);
        this.actionText.setTag((Object) null);
        this.statusText.setTag((Object) null);
        this.setRootTag(root);
        // The listener receives this handler and source id 1. onClick ignores the id, so every tap
        // it delivers is reported as a footer click.
        this.clickListener2 = new ClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the footer click listener
        // and binds every model-derived view.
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
            // Assigning 8 replaces any pending bits instead of adding to them, which is enough
            // because masks 9 and 8 both match once bit 8 is set.
            this.mDirtyFlags = 8;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 32 selects the model, 38 the listener and 63 the detail; any other id returns false
        // so the caller knows the variable was not taken. A value of the wrong type throws
        // ClassCastException at the cast.
        if (32 == variableId) {
            this.setModel((CarouselItemDomainModel) variable);
        } else if (38 == variableId) {
            this.setListener((CarouselActionHandler) variable);
        } else {
            if (63 != variableId) {
                return false;
            }

            this.setDetail((CarouselItemDetail) variable);
        }

        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Both fields are read at tap time, so a listener set after the last rebind is still used,
        // and the model handed on may be null.
        CarouselItemDomainModel model = this.model;
        CarouselActionHandler listener = this.listener;
        if (listener != null) {
            CarouselHelper.ClickTarget target = CarouselHelper.ClickTarget.FOOTER_LABEL_CLICK;
            if (target != null) {
                target.name();
                listener.onItemClick(view, model, target.name());
            }
        }
    }

    public void setModel(@Nullable CarouselItemDomainModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setListener(@Nullable CarouselActionHandler listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 is outside masks 9 and 8, so setting only the listener changes no view on the
            // next pass; the new listener takes effect only through onClick.
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setDetail(@Nullable CarouselItemDetail detail) {
        this.detail = detail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and resetting under one lock means a setter that runs during this pass sets bits
        // for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        CarouselItemDomainModel model = this.model;
        Integer desiredWidth = null;
        CarouselItemModel attachItemModel = null;
        CardUiData cardUiData = null;
        String backgroundColor = null;
        Prop contentData = null;
        boolean isEmptyBackground = false;
        TitleData contentTitle = null;
        TitleData contentDescription = null;
        TitleData contentFooter = null;
        TitleData leftHeaderLabel = null;
        String remainingTimeUnit = null;
        String remainingTime2DigitCount = null;
        String titleValue = null;

        // Unless bit 1 or bit 8 is set, every model-derived local below stays null and no model
        // view is touched.
        if ((dirtyFlags & 9) != 0) {

            // Every step of the getter chain is null-checked. A null model, additional data, card
            // UI data or content data leaves the matching locals null, and the views are then
            // bound with null.
            if (model != null) {

                attachItemModel = model.getAdditionalData();
                leftHeaderLabel = model.getLeftHeaderLabel();
                cardUiData = model.getCardUiData();
                contentData = model.getContentData();
            }

            if (attachItemModel != null) {
                remainingTimeUnit = attachItemModel.getRemainingTimeUnit();
                remainingTime2DigitCount = attachItemModel.getRemainingTime2DigitCount();
            }


            if (cardUiData != null) {
                backgroundColor = cardUiData.getBackgroundColor();
                desiredWidth = cardUiData.getWidth();
            }

            if (contentData != null) {
                contentTitle = contentData.getContentTitle();
                contentDescription = contentData.getContentDescription();
                contentFooter = contentData.getContentFooter();
            }
            // TextUtils.isEmpty counts both null and an empty string as empty, so a card with no
            // color at all also takes the white fallback below.
            isEmptyBackground = TextUtils.isEmpty((CharSequence) backgroundColor);
            if ((dirtyFlags & 9) != 0L) {
                if (isEmptyBackground) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // The raw title string is taken only when contentTitle exists; otherwise nameText
            // receives null.
            titleValue = contentTitle != null ? contentTitle.getValue() : null;
        }


        if ((dirtyFlags & 9) != 0L) {
            // fall back to white when the card has no background color
            if (isEmptyBackground) {
                backgroundColor = "#FFFFFF";
            }

        }


        if ((dirtyFlags & 8) != 0L) {
            // The listener object is fixed at construction, so it is attached only on a full
            // refresh and not on model or listener updates.
            this.footerText.setOnClickListener(this.clickListener2);
        }


        if ((dirtyFlags & 9) != 0L) {

            // Example: setModel with a model whose card color is empty sets bit 1, so this block
            // runs, the color becomes "#FFFFFF" and bindColor paints rootLayout white.
            HomeScreenGridItemV2Kt.setTextProperty(this.footerText, contentFooter, null, null, null);
            HomeGridItem.IconBindingAdapter.setWidthOfView(this.cardContainer, desiredWidth);
            HomeScreenGridItemV2Kt.setCardProperty(this.cardContainer, model);
            HomeGridItem.IconBindingAdapter.bindColor(this.rootLayout, backgroundColor);

            HomeScreenGridItemV2Kt.setTextProperty(this.descriptionText, contentDescription, null, null, null);
            // nameText first gets the plain title string, then setTextProperty gets the whole
            // TitleData for the same view, so the second call runs last.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, titleValue);
            HomeScreenGridItemV2Kt.setTextProperty(this.nameText, contentTitle, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.phoneText, leftHeaderLabel, null, null, null);
            // The remaining-time count and unit come from the model's additional data and are
            // bound as null when that data is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, remainingTime2DigitCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, remainingTimeUnit);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns the view with id icon_right to slot 8, the slot the constructor passes on as the
        // ProgressBar.
        sViewsWithIds.put(R.id.icon_right, 8);
    }
}
