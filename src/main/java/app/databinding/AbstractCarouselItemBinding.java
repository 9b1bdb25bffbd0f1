/*
 * Gives typed access to every view of the multi-tab carousel item layout (images, texts, dividers,
 * guidelines, a barrier and a list) and inflates that layout. A concrete subclass resolves the
 * views and hands them to the protected constructor, which copies each into a public final field.
 * Several parameters arrive under different names than the fields they fill. The static inflate
 * overloads route through ViewDataBinding.inflateInternal with the epoxy_holder_multi_tab layout.
 * carouselItem is a protected slot for the bound model, owned by subclasses.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.R;

public abstract class AbstractCarouselItemBinding extends ViewDataBinding {
   public final AppCompatImageView imageHolder;
   public final AppCompatTextView title;
   public final AppCompatTextView subTitle;
   public final View divider;
   public final View dividerBottom;
   public final AppCompatImageView arrowView;
   public final View overlayView;
   public final AppCompatTextView contentButton;
   public final AppCompatImageView badgeView;
   public final Group group;
   public final Guideline firstGuideline;
   public final Guideline secondGuideline;
   public final Guideline thirdGuideline;
   public final Guideline fourthGuideline;
   public final AppCompatImageView thumbnailView;
   public final RecyclerView recyclerView;
   public final AppCompatTextView captionView;
   public final Barrier barrier;
   public final AppCompatImageView closeButton;
   public final AppCompatTextView labelView;
   public final AppCompatTextView valueView;
   public final AppCompatTextView footerText;
   public final TextView extraText;
   protected CarouselItemDomainModel carouselItem;

   /**
    * Parameter order is the contract with subclasses. Swapping two parameters of the same type,
    * such as the four guidelines or the many AppCompatTextView arguments, still compiles but wires
    * the wrong view into a field.
    */
   protected AbstractCarouselItemBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      AppCompatImageView imageView,
      AppCompatTextView titleView,
      AppCompatTextView subtitleView,
      View dividerTop,
      View dividerBottom,
      AppCompatImageView arrowView,
      View overlayView,
      AppCompatTextView priceView,
      AppCompatImageView badgeView,
      Group group,
      Guideline firstGuideline,
      Guideline secondGuideline,
      Guideline thirdGuideline,
      Guideline fourthGuideline,
      AppCompatImageView thumbnailView,
      RecyclerView recyclerView,
      AppCompatTextView captionView,
      Barrier barrier,
      AppCompatImageView closeButton,
      AppCompatTextView labelView,
      AppCompatTextView valueView,
      AppCompatTextView footerView,
      TextView extraText
   ) {
      super(bindingComponent, root, localFieldCount);
      // Field names differ from parameter names here: imageView fills imageHolder, titleView fills
      // title and subtitleView fills subTitle.
      this.imageHolder = imageView;
      this.title = titleView;
      this.subTitle = subtitleView;
      // The dividerTop parameter becomes the divider field.
      this.divider = dividerTop;
      this.dividerBottom = dividerBottom;
      this.arrowView = arrowView;
      this.overlayView = overlayView;
      // The priceView parameter is stored as contentButton.
      this.contentButton = priceView;
      this.badgeView = badgeView;
      this.group = group;
      this.firstGuideline = firstGuideline;
      this.secondGuideline = secondGuideline;
      this.thirdGuideline = thirdGuideline;
      this.fourthGuideline = fourthGuideline;
      this.thumbnailView = thumbnailView;
      this.recyclerView = recyclerView;
      this.captionView = captionView;
      this.barrier = barrier;
      this.closeButton = closeButton;
      this.labelView = labelView;
      this.valueView = valueView;
      // The footerView parameter is stored as footerText.
      this.footerText = footerView;
      this.extraText = extraText;
   }

   /**
    * Uses DataBindingUtil's default component.
    */
   public static AbstractCarouselItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static AbstractCarouselItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // The cast succeeds only if the binding made for epoxy_holder_multi_tab is a subclass of
      // this type.
      return (AbstractCarouselItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.epoxy_holder_multi_tab, parent, attachToParent, component);
   }
}
