/*
 * Binds a booking-done screen. It reads the booking LiveData from a QuavoNorDoneViewModel and
 * hands the current value to an included FacilityBookingCardBinding, which it also sets to
 * disabled. Bit 0x4 means the view model was set, 0x2 means the observed LiveData changed, 0x1
 * means the included binding reported a change, and 0x8 comes from invalidateAll, which also
 * invalidates the included binding. executeBindings re-registers the LiveData, pushes values into
 * the included binding and then runs that binding's pending work in the same pass. The lifecycle
 * owner is forwarded to the included binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.app.nobrokerhood.BR;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel;

public class QuavoNorDoneBinding2 extends QuavoNorDoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 11 view slots. The item_class_subscription layout is included inside slot 1,
        // the card layout, and its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[] {"item_class_subscription"}, new int[] {2}, new int[] {R.layout.item_class_subscription});
        // Views that have ids but no bound expressions get fixed slots 3 to 10, so the superclass
        // can expose them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardLayout, 3);
        sViewsWithIds.put(R.id.gl_middle, 4);
        sViewsWithIds.put(R.id.subTitle, 5);
        sViewsWithIds.put(R.id.btnCancel, 6);
        sViewsWithIds.put(R.id.btnEdit, 7);
        sViewsWithIds.put(R.id.btnReschedule, 8);
        sViewsWithIds.put(R.id.pro_image_layout, 9);
        sViewsWithIds.put(R.id.statusText, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public QuavoNorDoneBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private QuavoNorDoneBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 is the included binding and slot 1 the
        // booking LiveData, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
                , (AppCompatImageView) bindings[6]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (CardView) bindings[3]
                , (Guideline) bindings[4]
                , (ImageView) bindings[9]
                , (FacilityBookingCardBinding) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
        );
        this.cardLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the included binding as contained in this one, so a rebind it requests is routed
        // through this binding.
        setContainedBinding(this.detailsBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here too, because that
        // binding is executed from this one's executeBindings.
        if (detailsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit and the only bit that leads to setEnabled(FALSE) on the
            // included binding.
            mDirtyFlags = 8;
        }
        detailsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludedChanged((FacilityBookingCardBinding) object, fieldId);
            case 1 :
                return onWrapperChanged((LiveData<FacilityBookingWrapper>) object, fieldId);
        }
        return false;
    }

    private boolean onIncludedChanged(FacilityBookingCardBinding detailsBinding, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit. A change to a single property returns
        // false and changes nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWrapperChanged(LiveData<FacilityBookingWrapper> Wrapper, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle as this one.
        detailsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 63 is the view-model variable id, matching notifyPropertyChanged(63) in setViewmodel.
        if (63 == variableId) {
            setViewmodel((QuavoNorDoneViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable QuavoNorDoneViewModel ViewModel) {
        this.mViewmodel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuavoNorDoneViewModel viewModel = this.mViewmodel;
        boolean viewModelNotNull = false;
        LiveData<FacilityBookingWrapper> viewModelBookingLive = null;
        FacilityBookingWrapper bookingLiveGetValue = null;
        FacilityBookingWrapper facilityBooking = null;

        // 0xe means the LiveData changed, the view model changed or a full rebind is pending. When
        // only 0x1 is set this whole path is skipped and only the included binding is executed.
        if ((dirtyFlags & 0xeL) != 0) {
            viewModelNotNull = viewModel != null;
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelNotNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                // read viewModel.bookingLive
                viewModelBookingLive = viewModel.getBooking();
            }
            // Registering slot 1 on every pass that has a view model moves observation to whatever
            // LiveData getBooking returns now. Later value changes then come back through
            // onWrapperChanged.
            updateLiveDataRegistration(1, viewModelBookingLive);

            if (viewModelBookingLive != null) {
                // read viewModel.bookingLive.value
                bookingLiveGetValue = viewModelBookingLive.getValue();
            }
        }
        // Without a view model, facilityBooking stays null, so the included card gets null instead
        // of keeping an old booking.
        if ((dirtyFlags & 0xeL) != 0 && viewModelNotNull) {
            facilityBooking = bookingLiveGetValue;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.detailsBinding.setEnabled(Boolean.FALSE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.detailsBinding.setFacilityBooking(facilityBooking);
        }
        // Runs the included binding's pending updates now, so the values pushed above reach its
        // views in this same pass.
        ViewDataBinding.executeBindingsOn(detailsBinding);
    }
}
