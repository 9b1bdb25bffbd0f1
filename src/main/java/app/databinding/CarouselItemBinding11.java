/*
 * Binds a carousel item model to a card layout made of a card view, an inner constraint layout, an
 * icon and three text views. setItemModel and setClickListener store their value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads card
 * and content data off the model, and pushes them to the views through static binding adapters.
 * The content button view carries one click listener; at click time it hands the current model and
 * a fixed click-type name to the current handler. Every read or write of mDirtyFlags sits inside
 * synchronized(this), because setters and the binding pass both touch it.
 */
package app.databinding;

import android.view.View;

public class CarouselItemBinding11 extends app.databinding.CarouselItemBinding10 implements
        callback.ClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }
    private final androidx.cardview.widget.CardView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private final android.view.View.OnClickListener mCallback33;

    public CarouselItemBinding11(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the layout's bound views into a six-slot array (indices 0 to 5) before
        // delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private CarouselItemBinding11(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange can just return false; slot 5
        // is the image view and slots 4 to 2 are text views, passed to the superclass in that
        // order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each located view has its tag cleared; the root's tag is then set by setRootTag, which
        // lets the binding be looked up from the root view.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subDescription.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Created once and reused; this binding is its listener, and 1 is the source id that
        // _internalCallbackOnClick receives but does not inspect.
        mCallback33 = new callback.ClickListener(this, 1);
        // Marks everything dirty (0x8) so the first binding pass writes all views and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids fall through to false so the caller knows the variable was not taken; a
        // known id with a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (32 == variableId) {
            setItemModel((com.app.nobrokerhood.models.CarouselItemDomainModel) variable);
        }
        else if (38 == variableId) {
            setClickListener((com.app.nobrokerhood.ClickHandlers.CarouselActionHandler) variable);
        }
        else if (63 == variableId) {
            setItemDetail((com.app.nobrokerhood.models.CarouselItemDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes executeBindings refresh every model-driven view; notifyPropertyChanged informs
     * observers of this binding, and requestRebind schedules the pass.
     */
    public void setItemModel(com.app.nobrokerhood.models.CarouselItemDomainModel ItemModel) {
        this.domainItem = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is set, but no block in executeBindings tests it: the handler is read fresh in
     * _internalCallbackOnClick, so a new handler applies from the next click without any view
     * update.
     */
    public void setClickListener(com.app.nobrokerhood.ClickHandlers.CarouselActionHandler ClickListener) {
        this.viewModel = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setItemDetail(com.app.nobrokerhood.models.CarouselItemDetail ItemDetail) {
        this.item = ItemDetail;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone stands for full invalidation and
                // every block in executeBindings fires on it (both 0x9 and 0x8 contain it).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter that runs during this pass sets fresh
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.nobrokerhood.models.CarouselItemDomainModel itemModel = this.domainItem;
        java.lang.String carouselModelCardUiDataBackgroundColor = null;
        java.lang.Integer carouselModelCardUiDataWidth = null;
        java.lang.String backgroundColorOrDefault = null;
        boolean backgroundColorEmpty = false;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData descTitle1 = null;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData title = null;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop carouselModelContentData = null;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentButton carouselModelContentDataContentButton = null;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentIcon carouselModelContentDataContentIcon = null;
        com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData carouselModelCardUiData = null;
        java.lang.String carouselModelContentDataContentIconValue = null;

        // 0x9 means the model changed (0x1) or everything was invalidated (0x8); a handler-only
        // change (0x2) skips all view updates.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null model leaves every derived value null; each later read is null-guarded,
                // so the adapters receive nulls rather than the pass failing.
                if (itemModel != null) {
                    // read itemModel.cardUiData
                    carouselModelCardUiData = itemModel.getCardUiData();
                    // read itemModel.contentData
                    carouselModelContentData = itemModel.getContentData();
                }


                if (carouselModelCardUiData != null) {
                    // read itemModel.cardUiData.backgroundColor
                    carouselModelCardUiDataBackgroundColor = carouselModelCardUiData.getBackgroundColor();
                    // read itemModel.cardUiData.width
                    carouselModelCardUiDataWidth = carouselModelCardUiData.getWidth();
                }
                if (carouselModelContentData != null) {
                    // read itemModel.contentData.contentTitle
                    title = carouselModelContentData.getContentTitle();
                    // read itemModel.contentData.contentButton
                    carouselModelContentDataContentButton = carouselModelContentData.getContentButton();
                    // read itemModel.contentData.contentIcon
                    carouselModelContentDataContentIcon = carouselModelContentData.getContentIcon();
                    // read itemModel.contentData.contentDescription
                    descTitle1 = carouselModelContentData.getContentDescription();
                }


                // read TextUtils.isEmpty(itemModel.cardUiData.backgroundColor)
                backgroundColorEmpty = android.text.TextUtils.isEmpty(carouselModelCardUiDataBackgroundColor);
            if((dirtyFlags & 0x9L) != 0) {
                // TextUtils.isEmpty is true for null and for an empty string, so a missing model,
                // missing card data or blank color all take the 0x20 branch, and a set color takes
                // 0x10; these bits go only into the local copy, after mDirtyFlags was already
                // cleared.
                if(backgroundColorEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // The icon value stays null when contentData or its icon is absent, and loadImage
                // then receives null.
                if (carouselModelContentDataContentIcon != null) {
                    // read itemModel.contentData.contentIcon.value
                    carouselModelContentDataContentIconValue = carouselModelContentDataContentIcon.getValue();
                }


                // read TextUtils.isEmpty(itemModel.cardUiData.backgroundColor) ? "#FFFFFF" : itemModel.cardUiData.backgroundColor
                backgroundColorOrDefault = ((backgroundColorEmpty) ? ("#FFFFFF") : (carouselModelCardUiDataBackgroundColor));
        }
        // Applies the derived values; for example, a backgroundColor of "#FF0000" reaches
        // bindColor unchanged, while null or "" becomes "#FFFFFF". setCardProperty receives the
        // whole model, which may be null.
        if ((dirtyFlags & 0x9L) != 0) {

            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.loadImage(this.icon, carouselModelContentDataContentIconValue, false);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.setWidthOfView(this.mboundView0, carouselModelCardUiDataWidth);
            com.app.nobrokerhood.models.HomeScreenGridItemV2Kt.setCardProperty(this.mboundView0, itemModel);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.bindColor(this.mboundView1, backgroundColorOrDefault);
            // The trailing null arguments fill adapter parameters that this layout does not bind.
            com.app.nobrokerhood.models.HomeScreenGridItemV2Kt.setButtonProperty(this.subDescription, carouselModelContentDataContentButton, null);
            com.app.nobrokerhood.models.HomeScreenGridItemV2Kt.setTextProperty(this.subTitle, descTitle1, null, null, null);
            com.app.nobrokerhood.models.HomeScreenGridItemV2Kt.setTextProperty(this.title, title, null, null, null);
        }
        // Runs only on full invalidation, so the same listener object is attached once after
        // construction rather than on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.subDescription.setOnClickListener(mCallback33);
        }
    }
    /**
     * Reached through mCallback33 when the content button view is clicked; the model and handler
     * are read at click time, so the latest values set are the ones used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemModel
        com.app.nobrokerhood.models.CarouselItemDomainModel itemModel = this.domainItem;
        // clickListener
        com.app.nobrokerhood.ClickHandlers.CarouselActionHandler clickListener = this.viewModel;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener != null
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        // With no handler set, the click is dropped; a null model is still passed on when a
        // handler exists.
        if (clickListenerJavaLangObjectNull) {
            // name() yields the constant's own name, so the handler receives the string
            // "CONTENT_BUTTON_CLICK" together with the clicked view.
            app.approval.composables.CarouselHelper.ClickTarget clickType = app.approval.composables.CarouselHelper.ClickTarget.CONTENT_BUTTON_CLICK;
            if (clickType != null) {
                clickType.name();
                clickListener.onCarouselClick(callbackArg_0, itemModel, clickType.name());
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
