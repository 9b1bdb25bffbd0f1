/*
 * Data-binding implementation for a grid item that shows an icon or a Lottie animation inside two
 * cards. The three setters store the item, click handler and presenter, set a bit in mDirtyFlags,
 * and request a rebind. executeBindings then snapshots and clears those bits and updates only the
 * views the dirty bits touch. Icon and Lottie visibility follow from which of the two URLs is
 * empty. One root click listener forwards clicks to the handler along with the current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.OptionalButton;

import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;

public class HomeGridItemBinding9 extends HomeGridItemBaseBinding implements ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the three barrier ids to binding slots 5 to 7. Slots 0 to 4 hold the root, the two cards,
   * the Lottie view and the icon, as the constructor's casts show.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottomBarrier, 5);
    sViewsWithIds.put(R.id.middleBarrier, 6);
    sViewsWithIds.put(R.id.topBarrier, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  // bits 0x1 item, 0x2 handler, 0x4 viewModel, 0x8 invalidate all
  private long mDirtyFlags = -1;
  public HomeGridItemBinding9(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HomeGridItemBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[5]
        , (androidx.constraintlayout.widget.Barrier) bindings[6]
        , (androidx.constraintlayout.widget.Barrier) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        );
        this.card1.setTag(null);
        this.iconView.setTag(null);
        this.card2.setTag(null);
        this.lottieView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
      setRootTag(root);
      // listeners
      clickListener = new ClickListener(this, 1);
      // Invalidate All
      invalidateAll();
  }

  /**
   * Assigns rather than ORs. Bit 0x8 alone drives every branch of executeBindings, because each
   * mask tested there contains 0x8 or a bit derived under it.
   */
  @Override
  public void invalidateAll() {
      synchronized (this) {
          mDirtyFlags = 8L;
      }
      requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false and leave every field as it is. A known id given an object of the
    // wrong class fails at the cast.
    boolean variableSet = true;
    if (32 == variableId) {
      setItem((HomeGridItem) variable);
    }
    else if (38 == variableId) {
      setHandler((CarouselActionHandler) variable);
    }
    else if (39 == variableId) {
      setViewModel((GridItemPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  // Item Setter
  public void setItem(@Nullable HomeGridItem Item) {
    this.item = Item;
    synchronized(this) {
      // Setting the bit under the lock keeps it from being lost if executeBindings is copying and
      // clearing the flags at the same moment.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  // handler Setter
  public void setHandler(@Nullable CarouselActionHandler Handler) {
    // Bit 0x2 is in none of the masks tested in executeBindings, so a handler change updates no
    // view. handleClick reads this field at click time instead.
    this.handler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  // viewModel Setter
  public void setViewModel(@Nullable GridItemPresenter viewModel) {
    // The presenter is kept in brandData. executeBindings reads it and passes it only to
    // bindLottieResource.
    this.brandData = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear in one locked step. Bits a setter sets after this wait for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomeGridItem item = this.item;
    GridItemPresenter presenter = this.brandData;
    String itemLottieImageUrl = null;
    String itemIconUrl = null;
    String itemIconBackMiddleStrokeColor = null;
    boolean itemHasBrandLottie = false;
    boolean itemIsBrandLottie = false;
    boolean itemGifImage = false;
    boolean itemDisableElevation = false;
    int itemLottieRepeatCount = 0;
    boolean itemIconUrlEmpty = false;
    boolean itemIconUrlNotEmpty = false;
    float rootElevation = 0.0f;
    boolean lottieHidden = false;
    boolean iconHidden = false;
    int lottieVisibility = 0;
    int iconVisibility = 0;

    // Mask 0xd is item, viewModel or invalidate all. The Lottie fields are read here because
    // bindLottieResource also depends on the presenter.
    if ((dirtyFlags & 0xdL) != 0) {
      if (item != null) {
        itemHasBrandLottie = item.getHasBrandLottie();
        itemIsBrandLottie = item.isBrandLottie();
        itemLottieImageUrl = item.getLottie_image_url();
      }
      // Mask 0x9 is item or invalidate all. The remaining item fields feed only views that do not
      // depend on the presenter.
      if ((dirtyFlags & 0x9L) != 0) {
        if (item != null) {
          itemLottieRepeatCount = item.getLottie_repeat_count();
          itemIconUrl = item.getIconUrl();
          itemIconBackMiddleStrokeColor = item.getIconBackMiddleStrokeColor();
          itemGifImage = item.getGifImage();
          itemDisableElevation = item.getDisableElevation();
        }
        if ((dirtyFlags & 0x9L) != 0) {
          // Bits from 0x10 upward are set only on this local copy, to record which branch each
          // boolean took. Of these, only 0x40 and 0x10 are tested later.
          dirtyFlags |= itemDisableElevation ? 0x800L : 0x400L;
        }
        // A null icon URL, as when item is null, counts as not empty, so the Lottie view ends up
        // hidden.
        if (itemIconUrl != null) {
          itemIconUrlEmpty = itemIconUrl.isEmpty();
        }
        if ((dirtyFlags & 0x9L) != 0) {
          dirtyFlags |= itemIconUrlEmpty ? 0x80L : 0x40L;
        }
        // The elevation always comes from the elevation_none dimension. It is applied below only
        // on API 21 and up, where View.setElevation exists.
        rootElevation = rootLayout.getResources().getDimension(R.dimen.elevation_none);
        itemIconUrlNotEmpty = !itemIconUrlEmpty;
        if ((dirtyFlags & 0x9L) != 0) {
          dirtyFlags |= itemIconUrlNotEmpty ? 0x20L : 0x10L;
        }
      }
    }

    if ((dirtyFlags & 0x50L) != 0) {
      if (itemLottieImageUrl != null) {
        lottieHidden = itemLottieImageUrl.isEmpty();
      }
      // Example: icon URL set and Lottie URL empty. lottieHidden is true here, so iconHidden is
      // false: the icon shows and the Lottie view stays gone.
      if ((dirtyFlags & 0x40L) != 0) {
        iconHidden = !lottieHidden;
      }
    }

    // Example: icon URL empty and Lottie URL set. 0x40 is unset, so lottieHidden stays false and
    // iconHidden becomes true below: the Lottie view shows and the icon is gone.
    if ((dirtyFlags & 0x9L) != 0) {
      // the lottie view is hidden when an icon URL is set or the lottie URL is empty
      if (itemIconUrlNotEmpty) {
        lottieHidden = true;
      }
      // the icon is hidden when its URL is empty or a lottie URL is set
      if (itemIconUrlEmpty) {
        iconHidden = true;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= lottieHidden ? 0x200L : 0x100L;
      }
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= iconHidden ? 0x2000L : 0x1000L;
      }
      lottieVisibility = lottieHidden ? View.GONE : View.VISIBLE;
      iconVisibility = iconHidden ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x9L) != 0) {
      OptionalButton.OptionalButtonBindingAdapter.cardBgColor(this.card1, itemIconBackMiddleStrokeColor);
      this.iconView.setVisibility(iconVisibility);
      HomeGridItem.IconBindingAdapter.loadImage(this.iconView, itemIconUrl, itemGifImage);
      OptionalButton.OptionalButtonBindingAdapter.cardBgColor(this.card2, itemIconBackMiddleStrokeColor);
      HomeGridItem.IconBindingAdapter.bindRepeatCount(this.lottieView, itemLottieRepeatCount);
      this.lottieView.setVisibility(lottieVisibility);
      if (ViewDataBinding.getBuildSdkInt() >= 21) {
        this.rootLayout.setElevation(rootElevation);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      HomeGridItem.IconBindingAdapter.bindLottieResource(this.lottieView, itemLottieImageUrl, itemIsBrandLottie, itemHasBrandLottie, presenter);
    }
    // Only the invalidate-all bit attaches the listener. It is set on the first pass after
    // construction, not on ordinary setter passes.
    if ((dirtyFlags & 0x8L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void handleClick(int callbackId, android.view.View callbackArg_0) {
      HomeGridItem item = this.item;
      boolean handlerJavaLangObjectNull = false;
      CarouselActionHandler handler = this.handler;

      handlerJavaLangObjectNull = (handler) != (null);
      if (handlerJavaLangObjectNull) {
          handler.onItemClick(callbackArg_0, item);
      }
  }
}
