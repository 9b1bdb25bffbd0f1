/*
 * Binds an app bar layout to a MultiProfileViewModel and a subtitle string. The subtitle sets the
 * text and visibility of titleView, and a tap on imageView calls the view model's onImageClick.
 * Each setter stores its value, sets a bit in dirtyFlags under the instance lock, notifies the
 * property id and requests a rebind. executeBindings later snapshots and clears the bits, then
 * writes only the views whose bits are set. Bit 1 is the view model, bit 2 the subtitle and bit 4
 * a full rebind from invalidateAll.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import viewmodel.MultiProfileViewModel;
import com.app.nobrokerhood.R;

public class AppBarClickBinding extends AppBarRecyclerBinding implements ClickListener.ClickHandler {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Maps view ids to slots in the array that mapBindings returns; slots 0, 1 and 2 are not listed
    * here.
    */
   private static final SparseIntArray viewsWithIds;
   private final View.OnClickListener clickListener;
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.appBarLayout, 3);
      viewsWithIds.put(R.id.profileRecyclerView, 4);
   }

   public AppBarClickBinding(DataBindingComponent bindingComponent, View root) {
      // Five slots: 0 root layout, 1 image, 2 title, 3 app bar and 4 recycler, matching the casts
      // in the private constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
   }

   private AppBarClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (AppBarLayout)bindings[3], (AppCompatImageView)bindings[1], (RecyclerView)bindings[4], (TextView)bindings[2]);
      // Set to all bits first; invalidateAll then narrows the flags to the full-rebind bit 4.
      this.dirtyFlags = -1L;
      this.imageView.setTag(null);
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.rootLayout = layout;
      layout.setTag(null);
      this.titleView.setTag(null);
      setRootTag(root);
      // The listener forwards clicks to onClick with source id 1, and onClick ignores the id.
      this.clickListener = new ClickListener(this, 1);
      // Schedules the first bind, which attaches the click listener and applies the subtitle
      // state.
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
         // Only bit 4 is set. executeBindings treats it as covering both the click listener and
         // the subtitle, because mask 6 includes 4.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked, so no field change ever triggers a rebind.
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      // Ids 32 and 56 match the ids the two setters pass to notifyPropertyChanged. Any other id
      // returns false without storing the value, and a value of the wrong type throws
      // ClassCastException at the cast.
      if (32 == variableId) {
         this.setViewModel((MultiProfileViewModel)value);
      } else {
         if (56 != variableId) {
            handled = false;
            return handled;
         }

         this.setSubtitle((String)value);
      }

      return handled;
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // Copied to a local and null-checked, so a tap before any view model is set does nothing.
      // The listener reads the field at click time, which is why a view model change needs no view
      // update.
      MultiProfileViewModel model = this.viewModel;
      if (model != null) {
         model.onImageClick();
      }

   }

   @Override
   public void setSubtitle(String subtitle) {
      // The field itself is written outside the lock; only the dirty bit is guarded.
      this.subtitle = subtitle;
      Object lock = this;
      synchronized(lock) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(56);
      super.requestRebind();
   }

   @Override
   public void setViewModel(MultiProfileViewModel viewModel) {
      this.viewModel = viewModel;
      Object lock = this;
      synchronized(lock) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(32);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      Object lock = this;
      synchronized(lock) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      String text = this.subtitle;
      // Mask 6 is bit 2 (subtitle) plus bit 4 (full rebind). Example: after only setViewModel,
      // flags is 1, and 1 & 6 = 0, so titleView is left untouched.
      long subtitleFlags = flags & 6L;
      // 0 is View.VISIBLE, the result for any non-empty subtitle.
      int visibility = 0;
      if (subtitleFlags != 0L) {
         boolean empty = TextUtils.isEmpty(text);
         if (subtitleFlags != 0L) {
            long extraFlags;
            if (empty) {
               extraFlags = 16L;
            } else {
               extraFlags = 8L;
            }

            flags |= extraFlags;
         }

         // the text view is hidden when there is no subtitle
         if (empty) {
            // An empty or null subtitle takes no layout space.
            visibility = View.GONE;
         }
      }

      if ((flags & 4L) != 0L) {
         // Attached only on a full rebind, because the listener object never changes.
         this.imageView.setOnClickListener(this.clickListener);
      }

      if ((flags & 6L) != 0L) {
         // Example: a null or "" subtitle gives empty text with visibility GONE, while "Home"
         // shows the text with visibility 0.
         TextBindingAdapter.setText(this.titleView, text);
         this.titleView.setVisibility(visibility);
      }

   }
}
