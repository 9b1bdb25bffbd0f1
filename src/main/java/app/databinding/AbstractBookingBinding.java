/*
 * Declares the abstract data-binding base for the facility booking row built from
 * R.layout.item_facility_booking. Its public final fields give callers direct access to the row's
 * views. Its protected fields hold the layout variables, which a concrete subclass sets through
 * the six abstract setters. The constructor passes the binding component, root and observed-field
 * count to ViewDataBinding and then stores every view reference. The static inflate methods hand
 * the layout id to ViewDataBinding.inflateInternal, which creates that layout's binding and
 * returns it cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingAdapter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class AbstractBookingBinding extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView statusText;
    public final Barrier contentBarrier;
    public final TextView dateText;
    public final TextView timeText;
    public final ImageView iconImage;
    public final ImageView photoImage;
    public final ImageView thumbImage;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout contentLayout;
    public final TextView amountText;
    public final ImageView badgeImage;
    public final AppCompatImageView actionIcon;
    public final ImageView arrowImage;
    /**
     * Typed as a binding object, FacilityBookingBinding, rather than as a view, so whatever it
     * exposes is reached through this object and not through fields of this class.
     */
    public final FacilityBookingBinding progressBinding;
    public final CircularProgressIndicator progressIndicator;
    public final TextView infoText1;
    public final TextView infoText2;
    public final TextView infoText3;
    public final TextView infoText4;
    public final TextView infoText5;
    public final TextView infoText6;
    public final TextView infoText7;
    public final TextView infoText8;
    public final TextView infoText9;
    public final TextView infoText10;
    public final TextView infoText11;
    public final TextView infoText12;
    public final View divider;
    // variables
    protected Boolean mSelected;
    /**
     * mItemCount is a primitive int that starts at 0. mSelected, just above, is a boxed Boolean
     * that starts null, so code reading it must allow for null until a value is stored.
     */
    protected int mItemCount;
    protected String mTitle;
    protected String mSubtitle;
    protected FacilityBookingWrapper mBookingData;
    /**
     * setBookingStatus is the only abstract setter here whose parameter has this listener type.
     */
    protected FacilityBookingAdapter.BookingActionListener mListener;

    /**
     * Both storing a variable and scheduling a rebind are left to the concrete subclass; nothing
     * in this base reads the protected variable fields.
     */
    public abstract void setHeading(String v);

    public abstract void setBookingData(FacilityBookingWrapper v);

    public abstract void setSelectedState(Boolean v);

    public abstract void setBookingStatus(FacilityBookingAdapter.BookingActionListener v);

    public abstract void setItemCount(int v);

    public abstract void setSubtitle(String mSubtitle);

    /**
     * The parameter order differs from the field declaration order: contentBarrier comes right
     * after titleText, and cardView after timeText. A subclass must pass views in parameter order.
     * Each argument is stored as given, so a null view becomes a null field.
     */
    protected AbstractBookingBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText, androidx.constraintlayout.widget.Barrier contentBarrier
        , android.widget.TextView dateText, android.widget.TextView timeText
        , androidx.cardview.widget.CardView cardView, androidx.appcompat.widget.AppCompatTextView statusText
        , android.widget.ImageView iconImage, android.widget.ImageView photoImage, android.widget.ImageView thumbImage
        , android.widget.ImageView leftIcon, android.widget.ImageView rightIcon, androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView amountText, android.widget.ImageView badgeImage, androidx.appcompat.widget.AppCompatImageView actionIcon
        , android.widget.ImageView arrowImage, app.databinding.FacilityBookingBinding progressBinding
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator, android.widget.TextView infoText1
        , android.widget.TextView infoText2, android.widget.TextView infoText3, android.widget.TextView infoText4
        , android.widget.TextView infoText5, android.widget.TextView infoText6, android.widget.TextView infoText7
        , android.widget.TextView infoText8, android.widget.TextView infoText9, android.widget.TextView infoText10
        , android.widget.TextView infoText11, android.widget.TextView infoText12, android.view.View divider
        ) {
        // Java requires the super call first. ViewDataBinding receives localFieldCount, the number
        // of observable fields it will track for this binding.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.contentBarrier = contentBarrier;
        this.cardView = cardView;
        this.statusText = statusText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.thumbImage = thumbImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.amountText = amountText;
        this.badgeImage = badgeImage;
        this.actionIcon = actionIcon;
        this.arrowImage = arrowImage;
        this.progressBinding = progressBinding;
        this.progressIndicator = progressIndicator;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
        this.infoText9 = infoText9;
        this.infoText10 = infoText10;
        this.infoText11 = infoText11;
        this.infoText12 = infoText12;
        this.divider = divider;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent(), the component registered through
     * setDefaultComponent, or null if none was registered.
     */
    public static AbstractBookingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast succeeds only if the binding created for item_facility_booking extends this class;
     * otherwise it throws ClassCastException. attachToRoot is passed through, so with true the row
     * is added to root during inflation.
     */
    @Deprecated
    public static AbstractBookingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AbstractBookingBinding) ViewDataBinding.inflateInternal(
            inflater, R.layout.item_facility_booking, root, attachToRoot, component);
    }

}
