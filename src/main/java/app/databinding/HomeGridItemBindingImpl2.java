/*
 * Binds a home grid item card. The item's colours, icon, title, Lottie animation and repeat count
 * are pushed into the views. The whole root is a click target that forwards to a handler. Setters
 * for item, handler and brand data each set a dirty bit and request a rebind. executeBindings
 * works out which of the icon and the animation to show from the item's two urls. Clicks go
 * through a ClickListener that calls onCallbackClick, which reads the current item and handler at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;
import callback.ClickListener;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.OptionalButton;
import com.app.nobrokerhood.R;

public class HomeGridItemBindingImpl2 extends LottieCardBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the three barriers are found by id, in slots 6 to 8. mapBindings fills slots 1 to 5
        // without an entry here, and slot 0 is the root, so the array has 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftBarrier, 6);
        sViewsWithIds.put(R.id.centerBarrier, 7);
        sViewsWithIds.put(R.id.rightBarrier, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public HomeGridItemBindingImpl2(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeGridItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers: barriers 6 to 8 come first, then cards 3 and 1, the image
        // 4, the animation 2 and the label 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.badgeCard.setTag(null);
        this.animationView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }
    /**
     * The bits are 0x1 item, 0x2 handler, 0x4 brandData and 0x8 full invalidate. Bits 0x10 to
     * 0x2000 are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of the 0xd, 0x9 and 0x8 masks, so a full invalidate redoes every view
            // and attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong type throws ClassCastException in the
        // cast.
        if (32 == variableId) {
            setItem((HomeGridItem) variable);
        } else if (38 == variableId) {
            setHandler((CarouselActionHandler) variable);
        } else if (39 == variableId) {
            setBrandData((GridItemPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(HomeGridItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setHandler(CarouselActionHandler Handler) {
        // The handler is stored in clickHandler. Its bit 0x2 is in no mask in executeBindings, so
        // a new handler changes nothing until the next click reads it.
        this.clickHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setBrandData(GridItemPresenter BrandData) {
        // Brand data is stored in statusHandler, and executeBindings reads it back under the name
        // brandData.
        this.statusHandler = BrandData;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the setters' lock, so a setter called during this
            // pass sets its bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeGridItem item = this.item;
        GridItemPresenter brandData = this.statusHandler;
        boolean item_brandLottie = false;
        boolean item_hasBrandLottie = false;
        java.lang.String item_lottie_image_url = null;
        int item_lottie_repeat_count = 0;
        java.lang.String item_iconUrl = null;
        java.lang.String item_title = null;
        java.lang.String item_iconBackMiddleStrokeColor = null;
        boolean item_gifImage = false;
        boolean item_disableElevation = false;
        boolean item_iconUrlEmpty = false;
        boolean item_iconUrlNotEmpty = false;
        float rootLayoutElevation = 0;
        boolean animationViewGone = false;
        boolean iconViewGone = false;
        int iconViewVisibility = 0;
        int animationViewVisibility = 0;

        // 0xd covers item, brandData or a full invalidate. The Lottie fields are read here because
        // bindLottieResource needs them whenever brandData alone changes too.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                item_hasBrandLottie = item.getHasBrandLottie();
                item_brandLottie = item.isBrandLottie();
                item_lottie_image_url = item.getLottie_image_url();
            }
            // 0x9 covers item or a full invalidate. A null item leaves every value at the defaults
            // declared above.
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    item_lottie_repeat_count = item.getLottie_repeat_count();
                    item_iconUrl = item.getIconUrl();
                    item_title = item.getTitle();
                    item_iconBackMiddleStrokeColor = item.getIconBackMiddleStrokeColor();
                    item_gifImage = item.getGifImage();
                    item_disableElevation = item.getDisableElevation();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    // disableElevation only chooses between local bits 0x800 and 0x400.
                    if (item_disableElevation) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // A null icon url leaves item_iconUrlEmpty false. Null therefore counts as not
                // empty, which hides the animation below.
                if (item_iconUrl != null) {
                    item_iconUrlEmpty = item_iconUrl.isEmpty();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (item_iconUrlEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // The elevation always comes from the elevation_none dimension, whatever the item
                // holds.
                rootLayoutElevation = rootLayout.getResources().getDimension(R.dimen.elevation_none);
                item_iconUrlNotEmpty = !item_iconUrlEmpty;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (!item_iconUrlEmpty) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // 0x10 is set for an empty icon url and 0x40 for a non-empty one. Whenever the 0x9 block
        // ran, one of them is on, so this block runs on every item rebind.
        if ((dirtyFlags & 0x50L) != 0) {
            if (item_lottie_image_url != null) {
                animationViewGone = item_lottie_image_url.isEmpty();
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // Example: icon url "a.png" with a null Lottie url. animationViewGone stays false,
                // so iconViewGone becomes true. The override below then sets animationViewGone to
                // true, and both views end up GONE.
                iconViewGone = !animationViewGone;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The animation is hidden when an icon url is set or the lottie url is empty;
            // the icon is hidden when its url is empty or a lottie url is set.
            if (item_iconUrlNotEmpty) {
                animationViewGone = true;
            }
            if (item_iconUrlEmpty) {
                iconViewGone = true;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (animationViewGone) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (iconViewGone) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // The icon starts as GONE and is shown only when iconViewGone is false.
            iconViewVisibility = View.GONE;
            animationViewVisibility = animationViewGone ? View.GONE : View.VISIBLE;
            if (!iconViewGone) {
                iconViewVisibility = View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x9L) != 0L) {
            OptionalButton.OptionalButtonBindingAdapter.cardBgColor(this.cardView, item_iconBackMiddleStrokeColor);
            this.iconView.setVisibility(iconViewVisibility);
            HomeGridItem.IconBindingAdapter.loadImage(this.iconView, item_iconUrl, item_gifImage);
            HomeGridItem.IconBindingAdapter.loadCardBackground(this.badgeCard, item);
            HomeGridItem.IconBindingAdapter.bindRepeatCount(this.animationView, item_lottie_repeat_count);
            this.animationView.setVisibility(animationViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, item_title);
            // View.setElevation exists only from API 21, so older devices skip the elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.rootLayout.setElevation(rootLayoutElevation);
            }
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // This runs for brandData changes as well as item changes, so the animation is rebound
            // with the current item values and the new presenter.
            HomeGridItem.IconBindingAdapter.bindLottieResource(this.animationView, item_lottie_image_url, item_brandLottie, item_hasBrandLottie, brandData);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full invalidate. Because onCallbackClick reads
            // the fields at click time, later setItem or setHandler calls need no reattach.
            this.rootLayout.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onCallbackClick(int sourceView, android.view.View callbackArg_0) {
        // The current item and handler are read on each click. A null handler drops the click, and
        // a null item is passed on unchanged.
        HomeGridItem item = this.item;
        CarouselActionHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.onItemClick(callbackArg_0, item);
        }
    }
}
