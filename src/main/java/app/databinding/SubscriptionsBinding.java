/*
 * Concrete data binding for the subscriptions screen, driven by a MySubscriptionsVewModel and
 * three Boolean LiveData values it exposes. Setting the view model, or a change in an observed
 * LiveData, sets a bit in dirtyFlags and leads to a rebind. executeBindings later takes and clears
 * those bits, re-reads only the affected LiveData, and sets the visibility of the shimmer layout,
 * the included empty view and the included error view. The two included bindings are treated as
 * children: invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.app.nobrokerhood.R;

public class SubscriptionsBinding extends ViewModelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;

  private final LinearLayout mboundView1;

  private final CardDetailBinding mboundView3;

  private final CardDetailBinding mboundView4;

  private final CardDetailBinding mboundView5;

  /**
   * Bits of pending work: 0x1 facility, 0x2 loading and 0x10 subscribed LiveData; 0x4 error-state
   * and 0x8 empty-state includes; 0x20 view model; 0x40 full invalidation. Starting at -1 sets
   * every bit, so the first pass binds everything.
   */
  private long dirtyFlags = -1;

  static {
    // Tells mapBindings that the root, at index 0, includes the empty and error layouts, and
    // places their bindings in slots 6 and 7 of the nine-slot array.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(
        0,
        new String[] {"layout_facility_empty_view", "layout_facility_error_view"},
        new int[] {6, 7},
        new int[] {R.layout.layout_facility_empty_view, R.layout.layout_facility_error_view});

    sViewsWithIds = new SparseIntArray();
    // Views listed by id are collected during mapping. This one goes to slot 8, which the
    // constructor passes on as the RecyclerView.
    sViewsWithIds.put(R.id.fragment_my_subscriptions_v8, 8);
  }

  public SubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree into a nine-slot array using sIncludes and
    // sViewsWithIds. The private constructor then picks the views out by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SubscriptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observable local fields, matching localFieldId 0 to 4 in
    // onFieldChange.
    super(bindingComponent, root, 5,
        (ShimmerFrameLayout) bindings[1], (RecyclerView) bindings[8], (AmenityEmptyBinding) bindings[6], (SubscriptionSummaryBinding) bindings[7]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The layout's mapping tags are cleared once each view has been taken into a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[2];
    this.mboundView1.setTag(null);
    Object childViewContainer = bindings[3];
    // Slots 3 to 5 may be empty. In that case the matching CardDetailBinding field stays null
    // instead of binding a view that is not there.
    this.mboundView3 = childViewContainer != null ? CardDetailBinding.bind((View) childViewContainer) : null;
    Object childViewContainer_1 = bindings[4];
    this.mboundView4 = childViewContainer_1 != null ? CardDetailBinding.bind((View) childViewContainer_1) : null;
    Object childViewContainer_2 = bindings[5];
    this.mboundView5 = childViewContainer_2 != null ? CardDetailBinding.bind((View) childViewContainer_2) : null;
    this.shimmerLayout.setTag(null);
    // Registering the includes as contained bindings ties them to this binding, so they are
    // rebound as part of it.
    setContainedBinding(this.includedEmpty);
    setContainedBinding(this.includedError);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only the full-invalidation bit. Every mask that
        // executeBindings checks contains 0x40, so this one bit redoes all steps.
        dirtyFlags = 0x40L;
    }
    includedEmpty.invalidateAll();
    includedError.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are read under the lock and the includes are asked outside it. The result is true
    // if this binding or either include still has work.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if(includedEmpty.hasPendingBindings()) {
        return true;
    }
    if(includedError.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedEmpty.setLifecycleOwner(lifecycleOwner);
    includedError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFacilityLive((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeLoadingLive((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeErrorState((SubscriptionSummaryBinding) object, fieldId);
      case 3 :
        return onChangeEmptyState((AmenityEmptyBinding) object, fieldId);
      case 4 :
        return onChangeSubscribedLive((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeFacilityLive(LiveData<Boolean> FacilityLive,
      int fieldId) {
    // Only field id 0 marks the binding dirty; any other field id leaves the flags untouched and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLoadingLive(LiveData<Boolean> LoadingLive,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeErrorState(SubscriptionSummaryBinding ErrorState,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEmptyState(AmenityEmptyBinding EmptyState,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubscribedLive(LiveData<Boolean> SubscribedLive,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 63 is the variable id for the view model, the same id sent to notifyPropertyChanged. Any
    // other id is reported back as not set.
    if (63 == variableId) {
      setViewModel((MySubscriptionsVewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(MySubscriptionsVewModel ViewModel) {
    // Bit 0x20 is part of every visibility mask, so a new view model re-reads all three LiveData
    // values on the next pass.
    this.mViewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied to a local and cleared under the lock, so a change arriving while
    // binding runs sets bits for the following pass instead of being lost. Bits 0x80 and above are
    // added only to this local copy, to steer the steps below.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MySubscriptionsVewModel viewModel = mViewModel;
    boolean viewModelJBooleanNFalse = false;
    int viewModelVisibilityVIEWGONE = 0;
    int viewModelVisibilityVIEWGONE1 = 0;
    int viewModelInt1View00001 = 0;
    boolean viewModelInt1 = false;
    LiveData<Boolean> viewModelJGetLoadingLive = null;
    boolean viewModelJBoolean = false;
    LiveData<Boolean> viewModelJGetSubscribedLive = null;
    boolean viewModelInt1Boolean1Boolean1 = false;
    LiveData<Boolean> viewModelJGetFacilityLive = null;

    // viewModelJBoolean records whether a view model exists. It picks the high bit that decides
    // whether each LiveData is read (0x1000, 0x10000, 0x40000) or skipped (0x800, 0x8000,
    // 0x20000). Example: after only the loading LiveData changed, the flags are 0x2, so 0x73 and
    // 0x62 match but 0x70 and 0x61 do not. Only the empty view's visibility is then updated.
    if ((dirtyFlags & 0x73L) != 0) {
      if(viewModel != null) {
          viewModelJBoolean = true;
      } else {
          viewModelJBoolean = false;
      }
      if((dirtyFlags & 0x70L) != 0) {
        if(viewModelJBoolean) {
            dirtyFlags |= 0x1000L;
        } else {
            dirtyFlags |= 0x800L;
        }
      }
      if((dirtyFlags & 0x61L) != 0) {
        if(viewModelJBoolean) {
            dirtyFlags |= 0x10000L;
        } else {
            dirtyFlags |= 0x8000L;
        }
      }
      if((dirtyFlags & 0x62L) != 0) {
        if(viewModelJBoolean) {
            dirtyFlags |= 0x40000L;
        } else {
            dirtyFlags |= 0x20000L;
        }
      }
    }

    if ((dirtyFlags & 0x10000L) != 0) {
      if (viewModel != null) {
        viewModelJGetFacilityLive = viewModel.getFacilityLive();
      } else {
        viewModelJGetFacilityLive = null;
      }
      // Re-registering under slot 0 moves the observer to the current LiveData, so its later
      // changes reach onChangeFacilityLive. safeUnbox turns a null LiveData or a null value into
      // false.
      this.updateLiveDataRegistration(0, viewModelJGetFacilityLive);

      viewModelInt1 = safeUnbox(viewModelJGetFacilityLive != null ? viewModelJGetFacilityLive.getValue() : null);
    }

    if ((dirtyFlags & 0x40000L) != 0) {
      if (viewModel != null) {
        viewModelJGetLoadingLive = viewModel.getLoadingLive();
      } else {
        viewModelJGetLoadingLive = null;
      }
      this.updateLiveDataRegistration(1, viewModelJGetLoadingLive);

      viewModelJBooleanNFalse = safeUnbox(viewModelJGetLoadingLive != null ? viewModelJGetLoadingLive.getValue() : null);
    }

    if ((dirtyFlags & 0x1000L) != 0) {
      if (viewModel != null) {
        viewModelJGetSubscribedLive = viewModel.getSubscribedLive();
      } else {
        viewModelJGetSubscribedLive = null;
      }
      this.updateLiveDataRegistration(4, viewModelJGetSubscribedLive);

      viewModelInt1Boolean1Boolean1 = safeUnbox(viewModelJGetSubscribedLive != null ? viewModelJGetSubscribedLive.getValue() : null);
    }

    if ((dirtyFlags & 0x70L) != 0) {
      // With no view model the value is forced to false, so the error view is hidden. Otherwise
      // the subscribed value chooses between VISIBLE and GONE.
      if(!viewModelJBoolean) {
          viewModelInt1Boolean1Boolean1 = viewModelJBoolean;
      }
      if((dirtyFlags & 0x70L) != 0) {
        if(viewModelInt1Boolean1Boolean1) {
            dirtyFlags |= 0x4000L;
        } else {
            dirtyFlags |= 0x2000L;
        }
      }
      if(viewModelInt1Boolean1Boolean1) {
          viewModelVisibilityVIEWGONE = View.VISIBLE;
      } else {
          viewModelVisibilityVIEWGONE = View.GONE;
      }
    }

    if ((dirtyFlags & 0x61L) != 0) {
      // Same rule for the shimmer layout, driven by the facility LiveData.
      if(!viewModelJBoolean) {
          viewModelInt1 = viewModelJBoolean;
      }
      if((dirtyFlags & 0x61L) != 0) {
        if(viewModelInt1) {
            dirtyFlags |= 0x100L;
        } else {
            dirtyFlags |= 0x80L;
        }
      }
      if(viewModelInt1) {
          viewModelVisibilityVIEWGONE1 = View.VISIBLE;
      } else {
          viewModelVisibilityVIEWGONE1 = View.GONE;
      }
    }

    if ((dirtyFlags & 0x62L) != 0) {
      // Same rule for the empty view, driven by the loading LiveData.
      if(!viewModelJBoolean) {
          viewModelJBooleanNFalse = viewModelJBoolean;
      }
      if((dirtyFlags & 0x62L) != 0) {
        if(viewModelJBooleanNFalse) {
            dirtyFlags |= 0x400L;
        } else {
            dirtyFlags |= 0x200L;
        }
      }
      if(viewModelJBooleanNFalse) {
          viewModelInt1View00001 = View.VISIBLE;
      } else {
          viewModelInt1View00001 = View.GONE;
      }
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.shimmerLayout.setVisibility(viewModelVisibilityVIEWGONE1);
    }
    // The label is a constant, so it is set only on a full invalidation, which includes the first
    // pass.
    if ((dirtyFlags & 0x40L) != 0) {
      this.includedEmpty.setLabel("Subscription");
    }
    if ((dirtyFlags & 0x62L) != 0) {
      this.includedEmpty.getRoot().setVisibility(viewModelInt1View00001);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      this.includedError.getRoot().setVisibility(viewModelVisibilityVIEWGONE);
    }
    // The includes run their pending bindings last, after this pass has set their label and root
    // visibility.
    executeBindingsOn(includedEmpty);
    executeBindingsOn(includedError);
  }
}
