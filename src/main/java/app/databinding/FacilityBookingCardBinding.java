/*
 * An abstract binding for the booking card layout. It holds the card's text, icon and divider
 * views, an included CardItemBinding, and four bindable properties: a FacilityBookingWrapper, an
 * enabled flag, a class model and a MyBookingsListener. Subclasses implement the four setters, and
 * the getters here return only the protected fields those setters fill. The views are set once in
 * the constructor, while the properties can be replaced any number of times.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FacilityBookingWrapper;

import ui.bookings.MyBookingsAdapter;

public abstract class FacilityBookingCardBinding extends ViewDataBinding {

    @Nullable
    public final CardItemBinding bookingCell;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dateText2;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView accessIcon;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final TextView capacityText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hostText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final ImageView overlayIcon;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView slotText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnailIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected FacilityBookingWrapper mFacilityBooking;
    /**
     * Boxed, so it can be null as well as true or false, and anyone unboxing getEnabled's result
     * must handle null.
     */
    @Bindable
    protected Boolean mEnabled;

    /**
     * The type is the class named Class in the app's model package, written out in full, not
     * java.lang.Class.
     */
    @Bindable
    protected com.app.nobrokerhood.models.Class mClassModel;

    @Bindable
    protected MyBookingsAdapter.MyBookingsListener mStatusData;

    /**
     * The noteText argument is stored in extraText and timeText2 in footerText. Because the
     * parameter order also differs from the field order, a subclass must pass each view at the
     * position this constructor expects rather than by field name.
     */
    protected FacilityBookingCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countText, TextView subtitleText, CardView cardContainer, TextView dateText, ImageView leftIcon, ImageView rightIcon, ImageView statusIcon, ImageView badgeIcon, ImageView accessIcon, ImageView actionIcon, TextView timeText, ImageView thumbnailIcon, ImageView overlayIcon, TextView priceText, CardItemBinding bookingCell, TextView capacityText, TextView locationText, TextView noteText, TextView hostText, TextView slotText, TextView durationText, TextView timeText2, TextView dateText2, TextView titleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.cardContainer = cardContainer;
        this.dateText = dateText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusIcon = statusIcon;
        this.badgeIcon = badgeIcon;
        this.accessIcon = accessIcon;
        this.actionIcon = actionIcon;
        this.timeText = timeText;
        this.thumbnailIcon = thumbnailIcon;
        this.overlayIcon = overlayIcon;
        this.priceText = priceText;
        this.bookingCell = bookingCell;
        this.capacityText = capacityText;
        this.locationText = locationText;
        this.extraText = noteText;
        this.hostText = hostText;
        this.slotText = slotText;
        this.durationText = durationText;
        this.footerText = timeText2;
        this.dateText2 = dateText2;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setClassModel(@Nullable com.app.nobrokerhood.models.Class classModel);

    /**
     * This sets the mEnabled field. The name differs from the field name, so any binding code
     * has to call setEnabled.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setStatusData(@Nullable MyBookingsAdapter.MyBookingsListener statusData);

    public abstract void setFacilityBooking(@Nullable FacilityBookingWrapper facilityBooking);

    /**
     * Returns the value the last setClassModel call stored, or null if the setter was never
     * called.
     */
    @Nullable
    public com.app.nobrokerhood.models.Class getClassModel() {
        return mClassModel;
    }

    /**
     * May return null, so the value cannot be safely unboxed without a check.
     */
    @Nullable
    public Boolean getEnabled() {
        return mEnabled;
    }

    @Nullable
    public MyBookingsAdapter.MyBookingsListener getStatusData() {
        return mStatusData;
    }

    @Nullable
    public FacilityBookingWrapper getFacilityBooking() {
        // Returns the booking that setFacilityBooking stored, or null before any call.
        return mFacilityBooking;
    }

    @NonNull
    public static FacilityBookingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FacilityBookingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.booking_card and casts the result to this class, so that layout must
        // bind to this class or a subclass.
        return (FacilityBookingCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.booking_card, root, attachToRoot, component);
    }
}
