/*
 * Declares the data-binding base for a list layout: a FrameLayout container holding an
 * EpoxyRecyclerView and an emptyText view, plus a title variable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class EpoxyListLayoutBinding extends ViewDataBinding {
   public final EpoxyRecyclerView recyclerView;
   public final FrameLayout containerLayout;
   public final AppCompatTextView emptyText;
   /**
    * title is written only through setTitle, which a concrete subclass implements to store the
    * value and rebind it.
    */
   protected String title;

   protected EpoxyListLayoutBinding(Object bindingComponent, View root, int localFieldCount, EpoxyRecyclerView recycler, AppCompatTextView empty, FrameLayout container) {
      super(bindingComponent, root, localFieldCount);
      this.recyclerView = recycler;
      this.emptyText = empty;
      this.containerLayout = container;
   }

   public abstract void setTitle(String title);
}
