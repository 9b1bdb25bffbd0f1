/*
 * Binds the home menu card layout, a CardView root holding one RecyclerView, with no bindable
 * variables. It follows the data binding dirty-flag protocol with a single bit: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;

public class CardRecyclerBinding2 extends CardRecyclerBaseBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private long dirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.homeMenuRecyclerView, 1);
   }

   public CardRecyclerBinding2(DataBindingComponent bindingComponent, View root) {
      // Two slots: 0 is the root card and 1 is the recycler registered in viewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
   }

   private CardRecyclerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (CardView)bindings[0], (RecyclerView)bindings[1]);
      this.dirtyFlags = -1L;
      // Clears the tag on the root card, which is also passed up as cardView.
      this.cardView.setTag(null);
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
         // Bit 1 is the only flag this binding uses.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      return true;
   }

   @Override
   protected void executeBindings() {
      Object lock = this;
      synchronized(lock) {
         // Only clears the pending bit, so hasPendingBindings returns false after a bind pass.
         this.dirtyFlags = 0L;
      }
   }
}
