/*
 * Abstract base for bindings over two different view sets. One constructor serves a card with four
 * barriers, an icon, an animation and two text views, and the other serves an icon with two texts.
 * Each constructor sets the fields of the other set to null, so code must read only the fields
 * that its own constructor filled. The protected model and handler fields are left for subclasses
 * to set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.models.HomeGridItem;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;

public abstract class HomeGridItemBinding extends ViewDataBinding {

    protected HomeGridItem gridItem;

    protected CarouselActionHandler actionHandler;

    protected GridItemPresenter callbacks;

    public final CardView cardView;

    public final Barrier topBarrier;

    public final Barrier middleBarrier;

    public final Barrier bottomBarrier;

    public final Barrier footerBarrier;

    public final ImageView iconView;

    public final TextView subtitleView;

    public final LottieAnimationView animationView;

    public final TextView titleView;


    // Members of the split-off part (HomeGridItemBinding.2); iconView is shared.
    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Neither constructor assigns viewModel or item; like gridItem, actionHandler and callbacks,
     * they start as null.
     */
    protected CarouselActionHandler viewModel;

    protected HomeGridItem item;

    protected HomeGridItemBinding(Object component, View root, int topLevelIndex,
            Barrier topBarrier, Barrier middleBarrier, Barrier bottomBarrier, Barrier footerBarrier,
            ImageView iconView, CardView cardView, LottieAnimationView animationView,
            TextView titleView, TextView subtitleView) {
        // topLevelIndex goes to ViewDataBinding as its local field count.
        super(component, root, topLevelIndex);
        this.topBarrier = topBarrier;
        this.middleBarrier = middleBarrier;
        this.bottomBarrier = bottomBarrier;
        this.footerBarrier = footerBarrier;
        this.iconView = iconView;
        this.cardView = cardView;
        this.animationView = animationView;
        this.subtitleView = titleView;
        this.titleView = subtitleView;
        this.titleText = null;
        this.subtitleText = null;
    }

    protected HomeGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // iconView is the only field both constructors fill; every field of the other view set is
        // null here.
        this.cardView = null;
        this.topBarrier = null;
        this.middleBarrier = null;
        this.bottomBarrier = null;
        this.footerBarrier = null;
        this.animationView = null;
        this.titleView = null;
        this.subtitleView = null;
    }



}
