/*
 * Declares the views of a home grid card layout and three bound variables. These are three
 * barriers, two cards, an icon image and a Lottie animation view. The variables are an item, a
 * click handler and a presenter. Subclasses pass the views in through the protected constructor
 * and supply their own setters for the variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;
import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.models.HomeGridItem;

public abstract class HomeGridItemBaseBinding extends ViewDataBinding {

    public final Barrier barrierTop;
    public final Barrier barrierMiddle;
    public final Barrier barrierBottom;
    public final CardView card1;
    public final ImageView iconView;
    public final CardView card2;
    public final LottieAnimationView lottieView;
    /**
     * No setters exist in this class, so these fields change only through subclass code.
     */
    protected HomeGridItem item;
    protected CarouselActionHandler handler;
    protected GridItemPresenter brandData;

    /**
     * Views are passed by position. Barriers and cards of the same type can be swapped silently if
     * subclass arguments and these parameters get out of order.
     */
    protected HomeGridItemBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            Barrier barrierTop,
            Barrier barrierMiddle,
            Barrier barrierBottom,
            CardView card1,
            ImageView iconView,
            CardView card2,
            LottieAnimationView lottieView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierTop = barrierTop;
        this.barrierMiddle = barrierMiddle;
        this.barrierBottom = barrierBottom;
        this.card1 = card1;
        this.iconView = iconView;
        this.card2 = card2;
        this.lottieView = lottieView;
    }
}
