/*
 * Binds one booking card. The constructor maps 26 view slots into the base class fields and wraps
 * slot 15 as a nested CardItemBinding. setClassModel and setFacilityBooking store their value and
 * request a rebind; setEnabled and setStatusData only store theirs. executeBindings then writes
 * the class and facility names, the date and time texts, and the nested cell's subtitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FacilityBookingWrapper;

import app.adapters.FacilityBookingBindingsKt;
import bindingadapters.TextBindingAdapter;
import ui.bookings.MyBookingsAdapter;

/**
 * The binding of R.layout.booking_card, one class subscription of My bookings (MyBookingsAdapter's rows): the class,
 * its facility, the subscription's first day and its hours, and the cell whose subtitle unsubscribes.
 */
public class FacilityBookingCardBindingImpl extends FacilityBookingCardBinding {

    /**
     * Maps each view id to its index in the array that mapBindings fills. The indices must match
     * the positions cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.countText, 1);
        sViewsWithIds.put(R.id.subtitleText, 2);
        sViewsWithIds.put(R.id.cardContainer, 3);
        sViewsWithIds.put(R.id.dateText, 4);
        sViewsWithIds.put(R.id.leftIcon, 5);
        sViewsWithIds.put(R.id.rightIcon, 6);
        sViewsWithIds.put(R.id.statusIcon, 7);
        sViewsWithIds.put(R.id.badgeIcon, 8);
        sViewsWithIds.put(R.id.accessIcon, 9);
        sViewsWithIds.put(R.id.actionIcon, 10);
        sViewsWithIds.put(R.id.timeText, 11);
        sViewsWithIds.put(R.id.thumbnailIcon, 12);
        sViewsWithIds.put(R.id.overlayIcon, 13);
        sViewsWithIds.put(R.id.priceText, 14);
        sViewsWithIds.put(R.id.bookingCell, 15);
        sViewsWithIds.put(R.id.capacityText, 16);
        sViewsWithIds.put(R.id.locationText, 17);
        sViewsWithIds.put(R.id.noteText, 18);
        sViewsWithIds.put(R.id.hostText, 19);
        sViewsWithIds.put(R.id.slotText, 20);
        sViewsWithIds.put(R.id.durationText, 21);
        sViewsWithIds.put(R.id.timeText2, 22);
        sViewsWithIds.put(R.id.dateText2, 23);
        sViewsWithIds.put(R.id.titleText, 24);
        sViewsWithIds.put(R.id.divider, 25);
    }

    /**
     * Starts at 0, but the constructor's invalidateAll sets it to 1 before any binding runs.
     */
    private long mDirtyFlags;

    public FacilityBookingCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 is the array size: indices 1 to 25 come from sViewsWithIds and index 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private FacilityBookingCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[15] is the root of an included layout. CardItemBinding.bind builds its binding
        // so that executeBindings can reach bookingCell.subtitleText.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (CardView) bindings[3],
                (TextView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7],
                (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (TextView) bindings[11],
                (ImageView) bindings[12], (ImageView) bindings[13], (TextView) bindings[14], CardItemBinding.bind((View) bindings[15]),
                (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19],
                (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23],
                (TextView) bindings[24], (View) bindings[25]);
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
        // Returns false for every variable id, so variables are set only through the typed setters
        // below.
        return false;
    }

    @Override
    public void setClassModel(com.app.nobrokerhood.models.Class classModel) {
        mClassModel = classModel;
        invalidateAll();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        // Stored without invalidateAll, so changing this value alone schedules no rebind.
        mEnabled = enabled;
    }

    @Override
    public void setStatusData(MyBookingsAdapter.MyBookingsListener statusData) {
        mStatusData = statusData;
    }

    @Override
    public void setFacilityBooking(FacilityBookingWrapper facilityBooking) {
        mFacilityBooking = facilityBooking;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the fields are read. A setter called during binding
            // therefore sets the flag again and schedules another pass.
            mDirtyFlags = 0L;
        }
        com.app.nobrokerhood.models.Class classModel = mClassModel;
        // A null class model shows empty strings instead of leaving text from an earlier bind of
        // this view.
        TextBindingAdapter.setText(titleText, classModel != null ? classModel.getName() : "");
        TextBindingAdapter.setText(locationText, classModel != null && classModel.getFacility() != null ? classModel.getFacility().getName() : "");
        // Date and time formatting is left to the Kotlin helpers, which receive the wrapper even
        // when it is null.
        FacilityBookingBindingsKt.bindDateText(dateText, mFacilityBooking);
        FacilityBookingBindingsKt.bindBookingTimeText(timeText, mFacilityBooking);
        // The nested cell's subtitle is always set to the fixed text Unsubscribe, whatever the
        // booking.
        if (bookingCell != null) {
            bookingCell.subtitleText.setText("Unsubscribe");
        }
    }
}
