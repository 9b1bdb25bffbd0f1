/*
 * Abstract holder for the views of the dialog_cancel_booking_confirm layout: a title, an action
 * button, a card and six icon and label pairs, plus the FacilityBookingWrapper a subclass binds
 * into them. inflate creates the layout through the data binding runtime with the default
 * component. The runtime's result is cast to this type, so it must be a subclass that implements
 * bindBooking.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.R;

public abstract class FacilityBookingBinding3 extends ViewDataBinding {

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView titleText;
    public final AppCompatButton actionButton;
    public final CardView cardView;


    /**
     * Protected so that subclasses can set and read it; nothing in this class assigns it.
     */
    protected FacilityBookingWrapper mBooking;

    protected FacilityBookingBinding3(Object component, View root, int index,
            TextView titleText, AppCompatButton actionButton, CardView cardView,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree,
            ImageView iconFour, ImageView iconFive, ImageView iconSix,
            TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive, TextView labelSix) {
        // index goes to ViewDataBinding as its local field count, and the view arguments are
        // stored as given, without null checks.
        super(component, root, index);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.cardView = cardView;
    }

    public static FacilityBookingBinding3 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FacilityBookingBinding3 inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and no attachment, so the caller must add the root to a
        // hierarchy itself; the cast fails if the runtime returns a binding of another class.
        return (FacilityBookingBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel_booking_confirm, null,
                false, component);
    }

    public abstract void bindBooking(FacilityBookingWrapper booking);
}
