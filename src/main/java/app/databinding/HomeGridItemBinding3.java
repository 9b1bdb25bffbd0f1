/*
 * Declares the data-binding base for a home grid tile. It holds four constraint barriers, a card,
 * an icon, a Lottie animation view and title and subtitle texts. A grid item, a click handler and
 * a presenter are kept as binding variables for a subclass to bind.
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

public abstract class HomeGridItemBinding3 extends ViewDataBinding {
   public final Barrier barrierFirst;
   public final Barrier barrierFourth;
   public final Barrier barrierSecond;
   public final Barrier barrierThird;
   public final LottieAnimationView animationView;
   public final CardView cardView;
   public final ImageView iconImage;
   /**
    * These three variables have no setters here. A concrete subclass assigns them and uses them
    * when it binds the tile.
    */
   protected HomeGridItem homeGridItem;
   protected CarouselActionHandler homeGridHandler;
   protected GridItemPresenter homeGridState;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * The parameter order differs from the field order: the barriers come first, followed by icon,
    * card, animation, title and subtitle. Callers must pass views in exactly this order, or the
    * wrong view is stored in a field.
    */
   protected HomeGridItemBinding3(Object bindingComponent, View root, int localFieldCount, Barrier first, Barrier second, Barrier third, Barrier fourth, ImageView icon, CardView card, LottieAnimationView animation, TextView title, TextView subtitle) {
      super(bindingComponent, root, localFieldCount);
      this.barrierFirst = first;
      this.barrierSecond = second;
      this.barrierThird = third;
      this.barrierFourth = fourth;
      this.iconImage = icon;
      this.cardView = card;
      this.animationView = animation;
      this.titleText = title;
      this.subtitleText = subtitle;
   }
}
