/*
 * Binds one facility booking card. Three setters store the booking wrapper, the title and the
 * action listener, set a dirty bit and request a rebind; executeBindings turns the snapshot of
 * those bits into view updates. The card root is visible only when the wrapper holds a booking
 * whose payment status equals PAYMENT_PENDING or PAYMENT_PARTIAL_PENDING and the title is
 * non-null. The warning view shows the booking's pay-within text, and the status view shows a
 * string formatted from the title. Taps on the subtitle and status views go through handleClick to
 * the listener, together with the current booking.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingAdapter;
import bindingadapters.TextBindingAdapter;
import callback.ClickListener;

import com.app.nobrokerhood.facilities.ui.FacilityBookingDoneFragment;
import com.app.nobrokerhood.models.FacilityBooking;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.R;

public class FacilityBookingBinding2 extends FacilityBookingBinding implements ClickListener.ClickHandler {

    /**
     * sIncludes stays null. sViewsWithIds maps two layout IDs to slots 4 and 5, so those two views
     * are found by ID and the rest by tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 booking, 0x2 title, 0x4 slot, 0x8 full rebind. Higher bits are set only on the
     * local copy inside executeBindings, to record branch outcomes.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout bookingRoot;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_payment_pending_v4, 4);
        FacilityBookingBinding2.sViewsWithIds.put(R.id.layout_payment_pending_v5, 5);
    }

    public FacilityBookingBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, FacilityBookingBinding2.sIncludes, FacilityBookingBinding2.sViewsWithIds));
    }

    private FacilityBookingBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots 1 to 5 feed the parent constructor and slot 0 is the root. Only the root and three
        // of the views have their tags cleared; slots 4 and 5 were located by ID.
        super(bindingComponent, root, 0, (TextView)array[1], (TextView)array[2], (TextView)array[3], (TextView)array[4], (View)array[5]);
        mDirtyFlags = -1L;
        bookingRoot = (ConstraintLayout)array[0];
        bookingRoot.setTag(null);
        warningView.setTag(null);
        subtitleView.setTag(null);
        statusView.setTag(null);
        this.setRootTag(root);
        secondClickListener = new ClickListener(this, 2);
        firstClickListener = new ClickListener(this, 1);
        // invalidateAll sets just bit 0x8. Every mask in executeBindings includes that bit, so the
        // first pass writes all views.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        if (21 == variableId) {
            this.setBooking((FacilityBookingWrapper)value);
        }
        else if (5 == variableId) {
            this.setTitle((String)value);
        }
        else {
            if (30 != variableId) {
                return false;
            }
            this.setSlot((FacilityBookingAdapter.BookingActionListener)value);
        }
        return true;
    }

    @Override
    public final void handleClick(final int eventId, final View view) {
        switch (eventId) {
            case 2: {
                final FacilityBookingAdapter.BookingActionListener listener = slot;
                final FacilityBookingWrapper booking = this.booking;
                if (listener != null) {
                    listener.onViewDetails(booking);
                    break;
                }
                break;
            }
            case 1: {
                final FacilityBookingAdapter.BookingActionListener listener2 = slot;
                final FacilityBookingWrapper booking2 = this.booking;
                if (listener2 != null) {
                    listener2.onCancelBooking(booking2);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setTitle(final String title) {
        // All three setters keep the same order: store the field, mark its bit under the lock,
        // notify the property ID, then request a rebind. The title bit 0x2 refreshes the status
        // text and re-evaluates the root's visibility.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setBooking(final FacilityBookingWrapper booking) {
        this.booking = booking;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSlot(final FacilityBookingAdapter.BookingActionListener slot) {
        // The slot bit 0x4 appears in no mask of executeBindings; the listener is only read when a
        // tap arrives.
        this.slot = slot;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int rootVisibility = 0;
        boolean showRoot = true;
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass marks its bit for the next one.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final FacilityBookingWrapper booking = this.booking;
        final String title = this.title;
        boolean wrapperMissing;
        boolean hasWrapper;
        if ((mDirtyFlags & 0xBL) != 0L) {
            // wrapperMissing is computed only when the booking changed or on a full rebind. Bit
            // 0x100000 (wrapper present) later allows the inner booking to be checked for null.
            final long wrapperFlags = mDirtyFlags & 0x9L;
            if (wrapperFlags != 0L) {
                wrapperMissing = booking == null;
                if (wrapperFlags != 0L) {
                    if (wrapperMissing) {
                        mDirtyFlags |= 0x200000L;
                    }
                    else {
                        mDirtyFlags |= 0x100000L;
                    }
                }
            }
            else {
                wrapperMissing = false;
            }
            // hasWrapper is recorded as 0x2000000 or 0x1000000. It gates reading the inner booking
            // even when only the title changed.
            hasWrapper = booking != null;
            if ((mDirtyFlags & 0xBL) != 0L) {
                if (hasWrapper) {
                    mDirtyFlags |= 0x2000000L;
                }
                else {
                    mDirtyFlags |= 0x1000000L;
                }
            }
        }
        else {
            hasWrapper = false;
            wrapperMissing = false;
        }
        // The title is the format argument of the pay_amount_button string, resolved through
        // statusView's resources. null means the status text is left untouched in this pass.
        final String statusText = (mDirtyFlags & 0xAL) != 0L ? statusView.getResources().getString(R.string.pay_amount_button, title) : null;
        FacilityBooking facilityBooking;
        boolean hasBooking;
        boolean bookingMissing;
        if ((mDirtyFlags & 0x2100000L) != 0x0L) {
            if (booking != null) {
                facilityBooking = booking.getBooking();
            }
            else {
                facilityBooking = null;
            }
            // hasBooking means the wrapper and its inner booking are both present. bookingMissing
            // means the wrapper is there but its booking is null.
            hasBooking = (mDirtyFlags & 0x2000000L) != 0x0L && facilityBooking != null;
            bookingMissing = (mDirtyFlags & 0x100000L) != 0x0L && facilityBooking == null;
        }
        else {
            hasBooking = false;
            bookingMissing = false;
            facilityBooking = null;
        }
        final long warningFlags = mDirtyFlags & 0x9L;
        if (warningFlags != 0L) {
            // Folding in wrapperMissing makes bookingMissing cover both a null wrapper and a null
            // inner booking.
            if (wrapperMissing) {
                bookingMissing = true;
            }
            if (warningFlags != 0L) {
                if (bookingMissing) {
                    mDirtyFlags |= 0x80000L;
                }
                else {
                    mDirtyFlags |= 0x40000L;
                }
            }
        }
        else {
            bookingMissing = false;
        }
        final long bookingFlags = mDirtyFlags & 0xBL;
        if (bookingFlags != 0L) {
            // Without a wrapper, hasBooking is false. The outcome is recorded in 0x80 or 0x40 for
            // the status lookup, and, when the booking changed, in 0x800 or 0x400 for the warning
            // lookup.
            if (!hasWrapper) {
                hasBooking = false;
            }
            if (bookingFlags != 0L) {
                if (hasBooking) {
                    mDirtyFlags |= 0x80L;
                }
                else {
                    mDirtyFlags |= 0x40L;
                }
            }
            if ((mDirtyFlags & 0x9L) != 0L) {
                if (hasBooking) {
                    mDirtyFlags |= 0x800L;
                }
                else {
                    mDirtyFlags |= 0x400L;
                }
            }
        }
        else {
            hasBooking = false;
        }
        String paymentStatus;
        boolean hasPaymentStatus;
        String payWithinWarning;
        boolean warningEmpty;
        boolean hasWarning;
        if ((mDirtyFlags & 0x40880L) != 0x0L) {
            // The inner booking is read again because the earlier branch may have been skipped.
            // The payment status is read only when hasBooking (0x80) is set, and a null or empty
            // status counts as absent.
            if (booking != null) {
                facilityBooking = booking.getBooking();
            }
            if ((mDirtyFlags & 0x80L) != 0x0L) {
                if (facilityBooking != null) {
                    paymentStatus = facilityBooking.getPaymentStatus();
                }
                else {
                    paymentStatus = null;
                }
                hasPaymentStatus = !TextUtils.isEmpty(paymentStatus);
            }
            else {
                hasPaymentStatus = false;
                paymentStatus = null;
            }
            if ((mDirtyFlags & 0x40800L) != 0x0L) {
                if (facilityBooking != null) {
                    payWithinWarning = facilityBooking.getPayWithinWarning();
                }
                else {
                    payWithinWarning = null;
                }
                // warningEmpty is measured only when both the wrapper and its booking exist (bit
                // 0x40000). hasWarning needs non-null text, so empty text still counts as a
                // warning but is hidden.
                if ((mDirtyFlags & 0x40000L) != 0x0L) {
                    warningEmpty = TextUtils.isEmpty(payWithinWarning);
                }
                else {
                    warningEmpty = false;
                }
                hasWarning = (mDirtyFlags & 0x800L) != 0x0L && payWithinWarning != null;
            }
            else {
                warningEmpty = false;
                hasWarning = false;
                payWithinWarning = null;
            }
        }
        else {
            hasPaymentStatus = false;
            warningEmpty = false;
            hasWarning = false;
            paymentStatus = null;
            payWithinWarning = null;
        }
        final long statusFlags = mDirtyFlags & 0xBL;
        if (statusFlags != 0L) {
            // A status counts only when there is a booking. Bit 0x8000 marks a non-empty status
            // and enables the pending checks below.
            if (!hasBooking) {
                hasPaymentStatus = false;
            }
            if (statusFlags != 0L) {
                if (hasPaymentStatus) {
                    mDirtyFlags |= 0x8000L;
                }
                else {
                    mDirtyFlags |= 0x4000L;
                }
            }
        }
        else {
            hasPaymentStatus = false;
        }
        final long warningTextFlags = mDirtyFlags & 0x9L;
        int warningVisibility;
        if (warningTextFlags != 0L) {
            // With a booking whose warning text is null, hasWarning is false, so the text becomes
            // "" and warningEmpty hides the view.
            if (!hasBooking) {
                hasWarning = false;
            }
            if (bookingMissing) {
                warningEmpty = true;
            }
            if (warningTextFlags != 0L) {
                if (hasWarning) {
                    mDirtyFlags |= 0x2000L;
                }
                else {
                    mDirtyFlags |= 0x1000L;
                }
            }
            if ((mDirtyFlags & 0x9L) != 0L) {
                if (warningEmpty) {
                    mDirtyFlags |= 0x20L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                }
            }
            // The warning is GONE when its text is empty or there is no booking.
            warningVisibility = (warningEmpty ? View.GONE : View.VISIBLE);
        }
        else {
            warningVisibility = View.VISIBLE;
            hasWarning = false;
        }
        if ((mDirtyFlags & 0xA000L) != 0x0L) {
            if (booking != null) {
                facilityBooking = booking.getBooking();
            }
            if ((mDirtyFlags & 0x8000L) != 0x0L && facilityBooking != null) {
                paymentStatus = facilityBooking.getPaymentStatus();
            }
            if ((mDirtyFlags & 0x2000L) != 0x0L && facilityBooking != null) {
                payWithinWarning = facilityBooking.getPayWithinWarning();
            }
        }
        final long pendingFlags = mDirtyFlags & 0x8000L;
        boolean pending;
        if (pendingFlags != 0L) {
            // The status is compared with the enum constant's name(), so the match is exact and
            // case-sensitive. "PAYMENT_PENDING" sets 0x20000; any other status sets 0x10000 and
            // goes on to the partial-pending check.
            final String pendingName = FacilityBookingDoneFragment.PaymentStatus.PAYMENT_PENDING.name();
            if (paymentStatus != null) {
                pending = paymentStatus.equals(pendingName);
            }
            else {
                pending = false;
            }
            if (pendingFlags != 0L) {
                if (pending) {
                    mDirtyFlags |= 0x20000L;
                }
                else {
                    mDirtyFlags |= 0x10000L;
                }
            }
        }
        else {
            pending = false;
        }
        // null means the warning text isn't updated in this pass. Otherwise the text is the
        // pay-within warning, or "" when there is none.
        final String warningText = (mDirtyFlags & 0x9L) != 0L ? (hasWarning ? payWithinWarning : "") : null;
        // a payment is outstanding when the status is either pending or partially pending
        boolean paymentOutstanding;
        if ((mDirtyFlags & 0x10000L) != 0x0L) {
            final String partialPendingName = FacilityBookingDoneFragment.PaymentStatus.PAYMENT_PARTIAL_PENDING.name();
            if (paymentStatus != null) {
                paymentOutstanding = paymentStatus.equals(partialPendingName);
            }
            else {
                paymentOutstanding = false;
            }
        }
        else {
            paymentOutstanding = false;
        }
        // A pending match makes the payment outstanding without the partial check. When bit 0x8000
        // is clear (no non-empty status), the result is false.
        if ((mDirtyFlags & 0x8000L) != 0x0L) {
            if (pending) {
                paymentOutstanding = true;
            }
        }
        else {
            paymentOutstanding = false;
        }
        final long outstandingFlags = mDirtyFlags & 0xBL;
        if (outstandingFlags != 0L) {
            // Bit 0x200 records an outstanding payment, and only that bit lets the root stay
            // visible below.
            if (!hasPaymentStatus) {
                paymentOutstanding = false;
            }
            if (outstandingFlags != 0L) {
                if (paymentOutstanding) {
                    mDirtyFlags |= 0x200L;
                }
                else {
                    mDirtyFlags |= 0x100L;
                }
            }
        }
        else {
            paymentOutstanding = false;
        }
        // showRoot starts true and is cleared when nothing is outstanding or the title is null.
        // rootVisibility keeps its initial 0 (View.VISIBLE) unless showRoot ends false. Example:
        // status "PAYMENT_PARTIAL_PENDING" with title "T" shows the card, while the same status
        // with a null title hides it.
        if ((mDirtyFlags & 0x200L) == 0L || title == null) {
            showRoot = false;
        }
        final long rootFlags = mDirtyFlags & 0xBL;
        if (rootFlags != 0L) {
            if (!paymentOutstanding) {
                showRoot = false;
            }
            if (rootFlags != 0L) {
                if (showRoot) {
                    mDirtyFlags |= 0x800000L;
                }
                else {
                    mDirtyFlags |= 0x400000L;
                }
            }
            if (!showRoot) {
                rootVisibility = View.GONE;
            }
        }
        if ((mDirtyFlags & 0xBL) != 0x0L) {
            this.bookingRoot.setVisibility(rootVisibility);
        }
        if ((mDirtyFlags & 0x9L) != 0x0L) {
            // The warning's visibility and text always change together, driven by the booking bit
            // 0x1 or a full rebind.
            this.warningView.setVisibility(warningVisibility);
            TextBindingAdapter.setText(this.warningView, warningText);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // The listeners are attached only on the full-rebind bit, since they read slot and
            // booking at tap time.
            this.subtitleView.setOnClickListener(firstClickListener);
            this.statusView.setOnClickListener(secondClickListener);
        }
        if ((mDirtyFlags & 0xAL) != 0x0L) {
            // The status text follows title changes or a full rebind.
            TextBindingAdapter.setText(this.statusView, statusText);
        }
    }
}
