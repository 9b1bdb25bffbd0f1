/*
 * Base binding for a card layout that holds an icon, a Lottie animation, a label and a badge card,
 * arranged with three constraint barriers and contained in a CardView. It keeps three bindable
 * variables, item, clickHandler and statusHandler, as protected fields that a subclass's setters
 * and executeBindings read. It also holds final view references, assigned once in the constructor.
 * It contains no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;
import com.app.nobrokerhood.models.HomeGridItem;

public abstract class LottieCardBinding extends ViewDataBinding {

    @Bindable
    protected GridItemPresenter statusHandler;
    @Bindable
    protected HomeGridItem item;
    @Bindable
    protected CarouselActionHandler clickHandler;
    @NonNull
    public final Barrier leftBarrier;
    @NonNull
    public final Barrier rightBarrier;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CardView badgeCard;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final Barrier centerBarrier;

    /**
     * The parameters put the barriers first and differ from the field order. Each parameter is
     * matched to its field by name, so a layout change means editing this signature and every
     * subclass call.
     */
    protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier leftBarrier
        , Barrier centerBarrier
        , Barrier rightBarrier
        , CardView cardView
        , ImageView iconView
        , CardView badgeCard
        , LottieAnimationView animationView
        , TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftBarrier = leftBarrier;
        this.centerBarrier = centerBarrier;
        this.rightBarrier = rightBarrier;
        this.cardView = cardView;
        this.iconView = iconView;
        this.badgeCard = badgeCard;
        this.animationView = animationView;
        this.labelView = labelView;
    }

}
