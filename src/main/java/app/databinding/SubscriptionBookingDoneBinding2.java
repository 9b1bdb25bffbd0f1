/*
 * Binds the booking-done screen to a SubscriptionBookingDoneViewModel by forwarding the current
 * value of its subscription LiveData into the included booking layout held in bookingStatus.
 * setViewModel sets a dirty bit; executeBindings then registers an observer on that LiveData,
 * reads its value and hands it to the included binding before running that binding's pending work.
 * Later LiveData changes come back through onFieldChange as bit 0x2, which schedules another pass.
 * Invalidation, the pending check and the lifecycle owner are passed on to the included binding so
 * both refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel;

public class SubscriptionBookingDoneBinding2 extends SubscriptionBookingDoneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layout sits inside slot 1 (rootLayout) and its binding is placed in slot 2;
        // the table is sized to the 11 binding slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"item_my_subscription_booking"}, new int[]{2}, new int[]{R.layout.item_my_subscription_booking});
        // Slots 3–10 hold views with ids but no bound expressions; they are only passed to the
        // superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.booking_details_card, 3);
        sViewsWithIds.put(R.id.date_group, 4);
        sViewsWithIds.put(R.id.time_group, 5);
        sViewsWithIds.put(R.id.iv_cross, 6);
        sViewsWithIds.put(R.id.tv_booking_done_success, 7);
        sViewsWithIds.put(R.id.tv_go_to_booking_status, 8);
        sViewsWithIds.put(R.id.status_barrier, 9);
        sViewsWithIds.put(R.id.tv_booking_done_sub_title, 10);
    }
    // views
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;
    public SubscriptionBookingDoneBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SubscriptionBookingDoneBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the two ids handled in
        // onFieldChange: 0 for the included binding, 1 for the subscription LiveData.
        super(bindingComponent, root, 2
                , (AppCompatImageView) bindings[6]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (CardView) bindings[3]
                , (Guideline) bindings[9]
                , (ImageView) bindings[4]
                , (SubscriptionBinding) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[10]
        );
        this.rootLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers bookingStatus as a child binding so its changes and rebinds are tied to this
        // one.
        setContainedBinding(this.bookingStatus);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full refresh redraws the booking details
        // as well.
        bookingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings runs it.
        if (bookingStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner for any LiveData it observes.
        bookingStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is accepted; any other returns false.
        if (63 == variableId) {
            setViewModel((SubscriptionBookingDoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SubscriptionBookingDoneViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside mask 0xe, so a new view model re-reads the subscription on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBinding(((SubscriptionBinding) object), fieldId);
            case 1 :
                return onChangeViewModelLiveData(((androidx.lifecycle.LiveData<MySubscriptionModel>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedBinding(SubscriptionBinding includedBinding, int fieldId) {
        // Bit 0x1 is outside mask 0xe, so a change reported by the included binding triggers only
        // the executeBindingsOn call, not a new setSubscription.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<MySubscriptionModel> ViewModelLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 re-runs the subscription read, so the new LiveData value reaches the
                    // included binding.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionBookingDoneViewModel viewModel = this.viewModel;
        boolean subscriptionValueNotNull = false;
        // Despite its name, subscriptionValueNotNull only records whether a view model exists; bit
        // 0x20 then enables the LiveData read and 0x10 records its absence.
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel != null
            if (viewModel != null) {
                subscriptionValueNotNull = true;
            }
            if(subscriptionValueNotNull) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        MySubscriptionModel viewModelSubscriptionValue = null;
        MySubscriptionModel viewModelSubscriptionValue1;
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.lifecycle.LiveData<MySubscriptionModel> viewModelSubscription;
            if (viewModel != null) {
                // read viewModel.subscription
                viewModelSubscription = viewModel.getSubscription();
            }
            else {
                viewModelSubscription = null;
            }
            // Registering at local field 1 routes later value changes of this LiveData to
            // onChangeViewModelLiveData.
            updateLiveDataRegistration(1, viewModelSubscription);
            if (viewModelSubscription != null) {
                // read viewModel.subscription.value
                viewModelSubscriptionValue1 = viewModelSubscription.getValue();
            }
            else {
                viewModelSubscriptionValue1 = null;
            }
        }
        else {
            viewModelSubscriptionValue1 = null;
        }
        // Without a view model the value stays null, and that null is passed to the included
        // binding.
        if ((dirtyFlags & 0xeL) != 0 && subscriptionValueNotNull) {
            // read viewModel != null ? viewModel.subscription.value : null
            viewModelSubscriptionValue = viewModelSubscriptionValue1;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.bookingStatus.setSubscription(viewModelSubscriptionValue);
        }
        // Runs after setSubscription so the included binding applies the new value in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.bookingStatus);
    }

}
