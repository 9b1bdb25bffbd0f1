/*
 * Concrete binding for the main carousel card layout. It resolves twelve mapped views, passes them
 * to AbstractCarouselBinding and keeps the ConstraintLayout root. Its one bindable variable, the
 * carousel item, is stored by setCarouselItem. executeBindings writes no views and only clears
 * dirtyFlags, so bind passes never change view state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.R;

public class CarouselBinding extends AbstractCarouselBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Maps view ids to slots 1 to 11 of the array from mapBindings; slot 0 holds the root.
    */
   private static final SparseIntArray viewsWithIds;
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      // Slot 1 is an included layout, bound through ImageTextItemBinding2 when it is found and
      // null otherwise.
      ids.put(R.id.epoxy_holder_main_card_new_v1, 1);
      viewsWithIds.put(R.id.fourthGuideline, 2);
      viewsWithIds.put(R.id.firstGuideline, 3);
      viewsWithIds.put(R.id.thirdGuideline, 4);
      viewsWithIds.put(R.id.secondGuideline, 5);
      viewsWithIds.put(R.id.recyclerView, 6);
      viewsWithIds.put(R.id.subtitleView_2, 7);
      viewsWithIds.put(R.id.epoxyRecyclerView, 8);
      viewsWithIds.put(R.id.extraText, 9);
      viewsWithIds.put(R.id.group, 10);
      viewsWithIds.put(R.id.loadingBar, 11);
   }

   public CarouselBinding(DataBindingComponent bindingComponent, View root) {
      // Twelve slots: the root plus the eleven ids registered above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
   }

   private CarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments are picked by slot, not by the order the ids were registered: firstGuideline is
      // slot 3, secondGuideline 5, thirdGuideline 4 and fourthGuideline 2. titleView receives the
      // extraText view, subtitleView the subtitleView_2 view, and the loadingBar view becomes
      // animationView.
      super(
         bindingComponent,
         root,
         0,
         (Group)bindings[10],
         (Guideline)bindings[3],
         (Guideline)bindings[5],
         (Guideline)bindings[4],
         (Guideline)bindings[2],
         (RecyclerView)bindings[6],
         (EpoxyRecyclerView)bindings[8],
         (LottieAnimationView)bindings[11],
         bindings[1] != null ? ImageTextItemBinding2.bind((View)bindings[1]) : null,
         (TextView)bindings[9],
         (TextView)bindings[7]
      );
      // Set to all bits first; invalidateAll then narrows the flags to bit 2.
      this.dirtyFlags = -1L;
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.rootLayout = layout;
      layout.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      long flags;
      Object lock = this;
      synchronized(lock) {
         flags = this.dirtyFlags;
      }

      boolean pending = false;
      if (flags != 0L) {
         pending = true;
      }

      return pending;
   }

   @Override
   public void invalidateAll() {
      Object lock = this;
      synchronized(lock) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Id 32 is the only id accepted. A value of another type throws ClassCastException at the
      // cast, and null is stored as is.
      if (32 == variableId) {
         this.setCarouselItem((CarouselItemDomainModel)value);
         return true;
      } else {
         return false;
      }
   }

   public void setCarouselItem(CarouselItemDomainModel carouselItem) {
      // Stores the item only: it sets no dirty bit, sends no property notification and requests no
      // rebind.
      this.carouselItem = carouselItem;
   }

   @Override
   protected void executeBindings() {
      Object lock = this;
      synchronized(lock) {
         // Clears pending state; no view reads carouselItem here.
         this.dirtyFlags = 0L;
      }
   }
}
