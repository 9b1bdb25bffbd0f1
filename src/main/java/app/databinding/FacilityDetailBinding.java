/*
 * Pushes a FacilityListingResponse.Data into a facility listing layout. The constructor maps the
 * inflated tree into 23 slots, passes them to the FacilityListingBinding superclass and schedules
 * a first bind. setData stores the data, marks it dirty and requests a rebind. executeBindings
 * takes and clears the dirty bits under the lock, derives the facility and its photo, and updates
 * the icon image, title text and value text together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingBindingsKt;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.AmenitySubscriptionFragmentKt;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityListingResponse;

public class FacilityDetailBinding extends FacilityListingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding-array slots; slots 0 to 4 and 6 are not listed here, and the
   * constructor clears the tags of the views in slots 0 to 4.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actions, 5);
    sViewsWithIds.put(R.id.shimmer_view, 7);
    sViewsWithIds.put(R.id.barrier1, 8);
    sViewsWithIds.put(R.id.chip_group, 9);
    sViewsWithIds.put(R.id.chipGroupBarrier, 10);
    sViewsWithIds.put(R.id.details, 11);
    sViewsWithIds.put(R.id.endMarginBarrier, 12);
    sViewsWithIds.put(R.id.endPrice, 13);
    sViewsWithIds.put(R.id.faq_rv, 14);
    sViewsWithIds.put(R.id.faqTitle, 15);
    sViewsWithIds.put(R.id.freeChargeText, 16);
    sViewsWithIds.put(R.id.goToChargeTV, 17);
    sViewsWithIds.put(R.id.labelLayout, 18);
    sViewsWithIds.put(R.id.linearLayout, 19);
    sViewsWithIds.put(R.id.ll_info, 20);
    sViewsWithIds.put(R.id.tv_booking_status, 21);
    sViewsWithIds.put(R.id.tv_details, 22);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView4;
  @Nullable
  private final ItemRootBinding mboundView41;

  // long field to indicate which bindables are set.
  private long mDirtyFlags = -1L;

  public FacilityDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private FacilityDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The zero is the count of observed local fields, which is why onFieldChange never reacts.
    // Slots 5 and 6 hold included-layout roots bound through LottieRowBinding and ItemRootBinding
    // only when present, so those references may be null.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , bindings[5] != null ? LottieRowBinding.bind((android.view.View) bindings[5]) : null
        , (androidx.constraintlayout.widget.Barrier) bindings[10]
        , (android.view.View) bindings[8]
        , (com.google.android.material.chip.ChipGroup) bindings[9]
        , (androidx.constraintlayout.widget.Barrier) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[20]
        , (android.view.View) bindings[18]
        , (android.widget.TextView) bindings[11]
        );
    this.iconImage.setTag(null);
    this.titleText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView41 = bindings[6] != null ? ItemRootBinding.bind((android.view.View) bindings[6]) : null;
    this.valueText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds all three views even before setData is
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with 0x2, the full-refresh bit; a pending 0x1 is not needed
        // afterwards because executeBindings tests both through the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 22 is the id of the data variable; any other id leaves state unchanged and reports false.
    if (22 == variableId) {
      setData((com.app.nobrokerhood.models.FacilityListingResponse.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.app.nobrokerhood.models.FacilityListingResponse.Data Data) {
    // mData is declared in the FacilityListingBinding superclass; bit 0x1 records the change so
    // the next executeBindings recomputes the views.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen in one locked step, so a setter running during binding sets fresh
    // bits for the next pass instead of having them lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FacilityListingResponse.Data data = this.mData;
    boolean dataNotNull = false;
    boolean dataFacilityNotNull = false;
    boolean hasFacility = false;
    java.lang.String dataFacilityPhoto = null;
    java.lang.String imageUrl = null;
    Facility dataFacility = null;
    Facility facility = null;

    // Bits above 0x3 are branch markers that live only in this local copy: non-null data adds
    // 0xa0, null data adds 0x50, and hasFacility later adds 0x8 or 0x4.
    if ((dirtyFlags & 0x3L) != 0) {
        dataNotNull = data != null;
        if (dataNotNull) {
            dirtyFlags |= 0xa0L;
        }
        else {
            dirtyFlags |= 0x50L;
        }
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        if (data != null) {
            // read data.facility
            dataFacility = data.getFacility();
        }
        // Example: data with a non-null facility sets 0x1, which adds 0xa0; the facility is read
        // and 0x80 is set, so hasFacility is true, 0x8 is added and the photo becomes imageUrl.
        // With null data, 0x50 is added instead, facility stays null and imageUrl takes the
        // fallback literal.
        dataFacilityNotNull = (dirtyFlags & 0x80L) != 0 && dataFacility != null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        facility = dataNotNull ? dataFacility : null;
        hasFacility = dataNotNull ? dataFacilityNotNull : false;
        if (hasFacility) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {
        if (data != null) {
            dataFacility = data.getFacility();
        }
        if (dataFacility != null) {
            // read data.facility.photo
            dataFacilityPhoto = dataFacility.getPhoto();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        imageUrl = hasFacility ? dataFacilityPhoto : "";
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // All three views update together whenever data or the full-refresh bit changed; titleText
        // gets the facility and valueText the whole data object.
        FacilityBookingBindingsKt.bindImage(this.iconImage, imageUrl, AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.amenities_banner_default));
        AmenitySubscriptionFragmentKt.setMaxCapacity(this.titleText, facility);
        AmenitySubscriptionFragmentKt.setTimings(this.valueText, data);
    }
  }
}
