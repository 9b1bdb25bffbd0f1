/*
 * Fills a booking row from a FacilityBookingWrapper. The constructor maps 10 slots into the base
 * class and passes null for every base view this layout lacks. The heading, booking and listener
 * setters store their value and schedule a rebind; the others only store theirs. executeBindings
 * formats the facility name and status, puts the heading into amountText, and shows or hides the
 * cancel action.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FacilityBooking;
import com.app.nobrokerhood.models.FacilityBookingWrapper;

import app.adapters.FacilityBookingAdapter;
import app.adapters.FacilityBookingBindingsKt;
import app.util.StringUtils;
import bindingadapters.TextBindingAdapter;

/**
 * The binding of R.layout.item_facility_booking, one booking of My bookings (FacilityBookingAdapter's rows): the
 * facility, the booking's day and time, its status and amount, and a cancel action while it can still be cancelled.
 */
public class ItemFacilityBookingBindingImpl extends AbstractBookingBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.dateText, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.statusText, 6);
        sViewsWithIds.put(R.id.amountText, 7);
        sViewsWithIds.put(R.id.actionIcon, 8);
        sViewsWithIds.put(R.id.infoText1, 9);
    }

    private long mDirtyFlags;

    public ItemFacilityBookingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at index 0 plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemFacilityBookingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow AbstractBookingBinding's constructor order. Each null stands for a
        // base view this layout does not have, so those base fields are null on this binding.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], null, (TextView) bindings[4], (TextView) bindings[5],
                (CardView) bindings[1], (AppCompatTextView) bindings[6], null, null, null, null, null, (ConstraintLayout) bindings[2],
                (TextView) bindings[7], null, (AppCompatImageView) bindings[8], null, null, null, (TextView) bindings[9],
                null, null, null, null, null, null, null, null, null, null, null, null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setHeading(String v) {
        // The heading is stored in mTitle, which executeBindings shows in amountText.
        mTitle = v;
        invalidateAll();
    }

    @Override
    public void setBookingData(FacilityBookingWrapper v) {
        mBookingData = v;
        invalidateAll();
    }

    @Override
    public void setSelectedState(Boolean v) {
        // Stored without invalidateAll, so changing it alone schedules no rebind; the same holds
        // for setItemCount and setSubtitle.
        mSelected = v;
    }

    @Override
    public void setBookingStatus(FacilityBookingAdapter.BookingActionListener v) {
        mListener = v;
        invalidateAll();
    }

    @Override
    public void setItemCount(int v) {
        mItemCount = v;
    }

    @Override
    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the fields are read, so a setter called during binding
            // schedules another pass.
            mDirtyFlags = 0L;
        }
        FacilityBookingWrapper wrapper = mBookingData;
        FacilityBooking booking = wrapper != null ? wrapper.getBooking() : null;
        // A null wrapper or facility gives an empty title instead of text left from an earlier
        // bind.
        String name = wrapper != null && wrapper.getFacility() != null ? wrapper.getFacility().getName() : null;
        TextBindingAdapter.setText(titleText, name != null ? StringUtils.formatName(name) : "");
        FacilityBookingBindingsKt.bindDateText(dateText, wrapper);
        FacilityBookingBindingsKt.bindBookingTimeText(timeText, wrapper);
        String status = booking != null ? booking.getBookingStatus() : null;
        // Underscores become spaces before formatName. For example, an input of CANCELLED_BY_USER
        // reaches formatName as CANCELLED BY USER.
        TextBindingAdapter.setText(statusText, status != null ? StringUtils.formatName(status.replace('_', ' ')) : "");
        TextBindingAdapter.setText(amountText, mTitle != null ? mTitle : "");
        // A booking still to come and not cancelled can be cancelled from its row.
        boolean cancellable = booking != null && booking.isStatus() && !wrapper.isPastBooking();
        // booking is non-null only when wrapper is, so isPastBooking is never called on null. For
        // example, isStatus true with isPastBooking false makes the action visible. Every other
        // case uses GONE, which takes no space.
        infoText1.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        // The listener is cleared whenever the row is not cancellable, so a view bound earlier to
        // a cancellable booking keeps no old handler. The lambda captures this bind's wrapper, not
        // the field.
        infoText1.setOnClickListener(cancellable && mListener != null ? v -> mListener.onCancelBooking(wrapper) : null);
    }
}
