/*
 * Binds one carousel card. It copies the item's header labels, footer, width, background colour
 * and divider colour onto the card views, gives the item list to the inner RecyclerView, and sends
 * clicks on the right header text to the handler set through setListener. Each setter stores its
 * value, marks a dirty bit and asks for a rebind. executeBindings later takes and clears those
 * bits under a lock and updates only the views whose inputs changed. Bit 0x1 is the item, 0x2 the
 * listener, 0x4 the item list and 0x8 a full rebind; higher bits record which branch a colour
 * choice took.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.approval.composables.CarouselHelper;

import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentDivider;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

import java.util.List;

public class CarouselItemBinding8 extends CarouselBinding2 implements callback.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public CarouselItemBinding8(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven binding slots are filled from the layout's tagged views; there are no includes and
        // no views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CarouselItemBinding8(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 2, 3, 6 and 5 become the superclass views in that order, slot 0 is the card and
        // slot 1 the container, so the slot order is tied to the layout's binding tags.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleText.setTag(null);
        this.strokeText.setTag(null);
        this.subtitleText2.setTag(null);
        this.stroke.setTag(null);
        // After each captured view has its tag cleared, setRootTag marks the root as belonging to
        // this binding.
        setRootTag(root);
        // listeners
        mCallback9 = new callback.ClickListener(this, 1);
        // Starting with a full rebind makes the first executeBindings set every view and attach
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and every mask that updates views includes it, so a full
                // rebind refreshes the card, colours, texts, item list and click listener
                // together.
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
        // Any id other than the three handled returns false, which tells the caller that the
        // variable does not belong to this layout.
        if (38 == variableId) {
            setListener((com.app.nobrokerhood.ClickHandlers.CarouselActionHandler) variable);
        }
        else if (32 == variableId) {
            setItem((com.app.nobrokerhood.models.CarouselItemDomainModel) variable);
        }
        else if (63 == variableId) {
            setItems((java.util.List<com.app.nobrokerhood.models.CarouselItemDomainModel>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.app.nobrokerhood.ClickHandlers.CarouselActionHandler Listener) {
        // Bit 0x2 is in no mask used by executeBindings, so changing the listener updates no view;
        // the click path reads mViewModel at the moment of the click.
        this.mViewModel = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setItem(@Nullable com.app.nobrokerhood.models.CarouselItemDomainModel Item) {
        // Bit 0x1 feeds mask 0x9, which redraws the labels, width, colours and card properties
        // taken from the item.
        this.mCarouselItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setItems(@Nullable java.util.List<com.app.nobrokerhood.models.CarouselItemDomainModel> Items) {
        // Bit 0x4 feeds only mask 0xc, so a new list refreshes the RecyclerView without touching
        // the card's texts or colours.
        this.mCarouselItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change inside the item or the list has no effect
        // until a setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter called during binding marks
        // fresh work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselItemDomainModel carouselItem = mCarouselItem;
        List<CarouselItemDomainModel> carouselItems = mCarouselItems;
        long carouselItemDirty = dirtyFlags & 0x9L;
        TitleData leftHeaderLabel;
        String backgroundColor;
        ContentDivider contentDivider;
        boolean backgroundColorEmpty;
        boolean dividerMissing;
        TitleData rightHeaderLabel;
        Integer width;
        TitleData contentFooter;
        if (carouselItemDirty != 0) {
            CardUiData cardUiData;
            Prop contentData;
            // A null item leaves every derived value null, so the labels are bound with null and
            // both colours fall back to their defaults below.
            if (carouselItem != null) {
                leftHeaderLabel = carouselItem.getLeftHeaderLabel();
                rightHeaderLabel = carouselItem.getRightHeaderLabel();
                cardUiData = carouselItem.getCardUiData();
                contentData = carouselItem.getContentData();
            } else {
                leftHeaderLabel = null;
                rightHeaderLabel = null;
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
            if (contentData != null) {
                contentDivider = contentData.getContentDivider();
                contentFooter = contentData.getContentFooter();
            } else {
                contentFooter = null;
                contentDivider = null;
            }
            backgroundColorEmpty = TextUtils.isEmpty(backgroundColor);
            dividerMissing = contentDivider == null;
            if (carouselItemDirty != 0) {
                dirtyFlags |= backgroundColorEmpty ? 0x200L : 0x100L;
            }
            // A present divider sets 0x10, so its colour is read below; a missing divider sets
            // 0x20 and skips that read.
            if ((dirtyFlags & 0x9L) != 0) {
                if (dividerMissing) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            rightHeaderLabel = null;
            width = null;
            contentFooter = null;
            leftHeaderLabel = null;
            backgroundColor = null;
            contentDivider = null;
            backgroundColorEmpty = false;
            dividerMissing = false;
        }
        String dividerColor;
        boolean dividerColorEmpty;
        if ((dirtyFlags & 0x10L) != 0) {
            if (contentDivider != null) {
                dividerColor = contentDivider.getDividerColor();
            } else {
                dividerColor = null;
            }
            dividerColorEmpty = TextUtils.isEmpty(dividerColor);
        } else {
            dividerColor = null;
            dividerColorEmpty = false;
        }
        // For example, a background colour of null or "" gives "#FFFFFF", while any non-empty
        // colour string is passed through unchanged.
        long bindingDirty = dirtyFlags & 0x9L;
        // white card when the item gives no background colour
        String cardBackgroundColor = bindingDirty != 0 ? backgroundColorEmpty ? "#FFFFFF" : backgroundColor : null;
        if (bindingDirty != 0) {
            // With no divider at all, the divider colour is treated as empty, so the fallback
            // colour below applies.
            if (dividerMissing) {
                dividerColorEmpty = true;
            }
            if (bindingDirty != 0) {
                if (dividerColorEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            dividerColorEmpty = false;
        }
        // Trace: a divider colour of "" makes dividerColorEmpty true, sets bit 0x80 and ends in
        // the fallback colour; a non-empty colour sets 0x40 and is used as given.
        if ((dirtyFlags & 0x40L) != 0 && contentDivider != null) {
            dividerColor = contentDivider.getDividerColor();
        }
        long viewsDirty = dirtyFlags & 0x9L;
        if (viewsDirty != 0) {
            // default divider colour when none is given
            if (dividerColorEmpty) {
                dividerColor = "#D9DEDC";
            }
        } else {
            dividerColor = null;
        }
        if (viewsDirty != 0) {
            // All views driven by the item are set together, so any change to the item redraws
            // every label and colour, even if only one of them differs.
            HomeGridItem.IconBindingAdapter.setWidthOfView(this.cardView, width);
            HomeScreenGridItemV2Kt.setCardProperty(this.cardView, carouselItem);
            HomeGridItem.IconBindingAdapter.bindColor(this.containerLayout, cardBackgroundColor);
            // leftHeaderLabel goes to subtitleText, rightHeaderLabel to strokeText and
            // contentFooter to subtitleText2.
            HomeScreenGridItemV2Kt.setTextProperty(this.subtitleText, leftHeaderLabel, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.strokeText, rightHeaderLabel, null, null, null);
            HomeScreenGridItemV2Kt.setTextProperty(this.subtitleText2, contentFooter, null, null, null);
            HomeGridItem.IconBindingAdapter.bindColor(this.stroke, dividerColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs when the item list changes or on a full rebind.
            HomeGridItem.IconBindingAdapter.setRecyclerViewItems(this.recyclerView, carouselItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the right header text gets a click listener; it is attached once, because later
            // passes without bit 0x8 skip this step.
            this.strokeText.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int __internalCallbackFlag, android.view.View __internalCallbackView) {
        // The item and handler are read at click time, so the latest values set through setItem
        // and setListener are used without any rebind.
        com.app.nobrokerhood.models.CarouselItemDomainModel carouselItem = mCarouselItem;
        com.app.nobrokerhood.ClickHandlers.CarouselActionHandler viewModel = mViewModel;


        // When no handler has been set, the click is dropped.
        if (viewModel != null) {
                                CarouselHelper.ClickTarget partApprovalCarouselHelperClickTargetRIGHT_HEADER_TITLE_CLICK = CarouselHelper.ClickTarget.RIGHT_HEADER_TITLE_CLICK;

            if((partApprovalCarouselHelperClickTargetRIGHT_HEADER_TITLE_CLICK) != null) {
                    (partApprovalCarouselHelperClickTargetRIGHT_HEADER_TITLE_CLICK).name();
                // The handler receives the clicked view, the current item (which may be null) and
                // the name of the RIGHT_HEADER_TITLE_CLICK target as the action string.
                viewModel.onCarouselAction(__internalCallbackView, carouselItem, partApprovalCarouselHelperClickTargetRIGHT_HEADER_TITLE_CLICK.name());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
