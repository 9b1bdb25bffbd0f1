/*
 * Fills a facility booking card from a FacilityBookingWrapper. bindBooking stores the wrapper,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings later
 * takes and clears the flags, derives display strings with empty-string fallbacks, and pushes them
 * and the wrapper into the image and six labels through binding adapters. mDirtyFlags is shared
 * between these methods and is only read or changed while holding the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingBindingsKt;
import com.app.nobrokerhood.models.Area;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBooking;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.UnitDetail;
import bindingadapters.TextBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.StringUtils;
import com.app.nobrokerhood.R;

public class FacilityBookingItemBinding extends FacilityBookingBinding3 {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps view IDs to slots in the array returned by mapBindings. Slots 0 to 7, which this map
    * does not list, hold the root and the views that executeBindings fills, as the constructor's
    * casts show.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final RelativeLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.iconFive, 8);
      sViewsWithIds.put(R.id.cardView_3, 9);
      sViewsWithIds.put(R.id.iconOne, 10);
      sViewsWithIds.put(R.id.iconTwo, 11);
      sViewsWithIds.put(R.id.iconFour, 12);
      sViewsWithIds.put(R.id.iconSix, 13);
      sViewsWithIds.put(R.id.titleText_8, 14);
      sViewsWithIds.put(R.id.actionButton_3, 15);
   }

   public FacilityBookingItemBinding(DataBindingComponent bindingComponent, View root) {
      // 16 is the array size, covering slots 0 to 15.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
   }

   private FacilityBookingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView)bindings[14], (AppCompatButton)bindings[15], (CardView)bindings[9], (ImageView)bindings[10], (ImageView)bindings[11], (ImageView)bindings[2], (ImageView)bindings[12], (ImageView)bindings[8], (ImageView)bindings[13], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[7]);
      this.mDirtyFlags = -1L;
      // Clearing the tags on the bound views and the root removes the binding tags mapBindings
      // used to locate them.
      this.iconThree.setTag((Object)null);
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.labelOne.setTag((Object)null);
      this.labelTwo.setTag((Object)null);
      this.labelThree.setTag((Object)null);
      this.labelFour.setTag((Object)null);
      this.labelFive.setTag((Object)null);
      this.labelSix.setTag((Object)null);
      this.setRootTag(root);
      // Bit 2 makes the first executeBindings pass match mask 3. The views are therefore filled
      // even before any booking is set, with empty texts and photo "".
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // The value is assigned rather than ORed in, so a pending bit 1 is dropped. It is still
         // covered, because executeBindings tests both bits with mask 3.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Only variable ID 21 is accepted, the same ID bindBooking notifies. Any other ID returns
      // false so the caller knows it was not handled.
      if (21 == variableId) {
         this.bindBooking((FacilityBookingWrapper)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void bindBooking(FacilityBookingWrapper facilityBookingWrapper) {
      this.mBooking = facilityBookingWrapper;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      // Observers of property 21 are notified, and requestRebind schedules executeBindings to
      // apply the new wrapper.
      this.notifyPropertyChanged(21);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The flags are copied and reset together under the lock. A change that arrives during
         // this pass sets fresh bits and triggers another pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      FacilityBookingWrapper bookingWrapper = this.mBooking;
      String photo = null;
      String facilityName = null;
      String membersLabel = null;
      String location = null;
      // Mask 3 matches either a new booking (bit 1) or a full invalidation (bit 2).
      if ((dirtyFlags & 3L) != 0L) {
         FacilityBooking facilityBooking = null;
         Facility facility = null;
         if (bookingWrapper != null) {
            facilityBooking = bookingWrapper.getBooking();
            facility = bookingWrapper.getFacility();
         }

         // With no facility the photo is "". bindImage is also given the ic_dummy_gym drawable
         // alongside the URL.
         photo = facility != null ? facility.getPhoto() : "";

         String name = facility != null ? facility.getName() : null;
         // A facility name is passed through StringUtils.formatName. A missing name becomes "".
         facilityName = name != null ? StringUtils.formatName(name) : "";

         String label = facilityBooking != null ? facilityBooking.getBookingMembersLabel() : null;
         membersLabel = label != null ? label : "";

         // The location line is only filled when both the area and the unit name are known.
         Area area = facility != null ? facility.getArea() : null;
         // bookingWrapper cannot be null here: a non-null area implies a non-null facility, which
         // implies a non-null wrapper.
         UnitDetail unitDetails = area != null ? bookingWrapper.getUnitDetails() : null;
         String unitName = unitDetails != null ? unitDetails.getUnitName() : null;
         // For example, area "Block A" with unit "101" gives "Block A, 101". If either part is
         // missing, the result is "".
         location = unitName != null ? area.getName() + ", " + unitName : "";
      }

      if ((dirtyFlags & 3L) != 0L) {
         ImageView photoView = this.iconThree;
         FacilityBookingBindingsKt.bindImage(photoView, photo, AppCompatResources.getDrawable(photoView.getContext(), R.drawable.ic_dummy_gym));
         // The date and time labels receive the whole wrapper, possibly null, and the adapter
         // functions format it.
         FacilityBookingBindingsKt.bindDateText(this.labelOne, bookingWrapper);
         FacilityBookingBindingsKt.bindEndDateText(this.labelTwo, bookingWrapper);
         TextBindingAdapter.setText(this.labelThree, location);
         TextBindingAdapter.setText(this.labelFour, facilityName);
         FacilityBookingBindingsKt.bindBookingTimeText(this.labelFive, bookingWrapper);
         TextBindingAdapter.setText(this.labelSix, membersLabel);
      }

   }
}
