/*
 * Base binding for the app bar layout. It stores the app bar, image, recycler and title views and
 * declares two bindable inputs, a subtitle string and a MultiProfileViewModel, which subclasses
 * set through the abstract setters and read from the protected fields when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import viewmodel.MultiProfileViewModel;

public abstract class AppBarRecyclerBinding extends ViewDataBinding {
   public final AppBarLayout appBarLayout;
   public final AppCompatImageView imageView;
   public final RecyclerView recyclerView;
   public final TextView titleView;
   protected String subtitle;
   protected MultiProfileViewModel viewModel;

   protected AppBarRecyclerBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      AppBarLayout appBarLayout,
      AppCompatImageView imageView,
      RecyclerView recyclerView,
      TextView titleView
   ) {
      super(bindingComponent, root, localFieldCount);
      this.appBarLayout = appBarLayout;
      this.imageView = imageView;
      this.recyclerView = recyclerView;
      this.titleView = titleView;
   }

   public abstract void setSubtitle(String subtitle);

   public abstract void setViewModel(MultiProfileViewModel viewModel);
}
