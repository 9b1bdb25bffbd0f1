/*
 * Holds typed references to the views of the main carousel card layout and lets callers inflate
 * that layout into a binding. The protected constructor passes the component, root and
 * observed-field count to ViewDataBinding, then stores each view a concrete subclass resolved into
 * a public final field that is never reassigned. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with the epoxy_holder_main_card_new layout. The carouselItem
 * field is left for subclasses to fill through their own setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.R;

public abstract class AbstractCarouselBinding extends ViewDataBinding {
   public final Group group;
   public final Guideline firstGuideline;
   public final Guideline secondGuideline;
   public final Guideline thirdGuideline;
   public final Guideline fourthGuideline;
   public final RecyclerView recyclerView;
   public final EpoxyRecyclerView epoxyRecyclerView;
   public final LottieAnimationView animationView;
   public final ImageTextItemBinding2 headerBinding;
   public final TextView titleView;
   public final TextView subtitleView;
   /**
    * Protected so subclasses can set it; nothing in this class reads it.
    */
   protected CarouselItemDomainModel carouselItem;

   protected AbstractCarouselBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      Group group,
      Guideline firstGuideline,
      Guideline secondGuideline,
      Guideline thirdGuideline,
      Guideline fourthGuideline,
      RecyclerView recyclerView,
      EpoxyRecyclerView epoxyRecyclerView,
      LottieAnimationView animationView,
      ImageTextItemBinding2 headerBinding,
      TextView titleView,
      TextView subtitleView
   ) {
      // The base class is initialised first, with localFieldCount giving the number of observable
      // fields a subclass tracks.
      super(bindingComponent, root, localFieldCount);
      this.group = group;
      this.firstGuideline = firstGuideline;
      this.secondGuideline = secondGuideline;
      this.thirdGuideline = thirdGuideline;
      this.fourthGuideline = fourthGuideline;
      this.recyclerView = recyclerView;
      this.epoxyRecyclerView = epoxyRecyclerView;
      this.animationView = animationView;
      this.headerBinding = headerBinding;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   /**
    * Supplies the process-wide default binding component from DataBindingUtil, so callers need not
    * pass one.
    */
   public static AbstractCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static AbstractCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // attachToParent is passed through unchanged, and the cast succeeds only if the binding made
      // for this layout is a subclass of this type.
      return (AbstractCarouselBinding)ViewDataBinding.inflateInternal(inflater, R.layout.epoxy_holder_main_card_new, parent, attachToParent, component);
   }
}
