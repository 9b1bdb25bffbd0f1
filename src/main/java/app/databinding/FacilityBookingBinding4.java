/*
 * Declares the view fields and four bound variables for the fragment_facility_booking_done layout,
 * with abstract setters that a subclass implements. inflate hands the layout to the data binding
 * runtime, which builds the concrete binding. Subclasses pass the views positionally into the
 * protected constructor, and their setters write the protected variable fields. The subclass then
 * reads those fields when it rebinds.
 */
package app.databinding;

import android.view.LayoutInflater;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingAdapter;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.R;

public abstract class FacilityBookingBinding4 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final CardView card;
    public final Guideline guideline;
    public final AppCompatImageView iconView;
    public final TextView textView1;
    public final TextView textView2;
    public final AppCompatTextView titleText;
    public final AppCompatTextView statusText;
    /**
     * The setters below must write these fields, because the subclass's executeBindings reads them
     * after clearing its dirty flags.
     */
    protected String date;
    protected String title;
    protected FacilityBookingAdapter.BookingActionListener item;
    protected FacilityBookingWrapper bookingWrapper;

    /**
     * The parameter order differs from the field order, and subclasses pass views by position.
     * Reordering these parameters silently swaps views of the same type, such as titleText and
     * statusText or textView1 and textView2.
     */
    protected FacilityBookingBinding4(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            AppCompatImageView iconView,
            AppCompatTextView titleText,
            AppCompatTextView statusText,
            ConstraintLayout rootLayout,
            CardView card,
            Guideline guideline,
            ImageView imageView,
            TextView textView1,
            TextView textView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
        this.card = card;
        this.guideline = guideline;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    public static FacilityBookingBinding4 inflate(@NonNull LayoutInflater inflater) {
        // DataBindingUtil.getDefaultComponent returns whatever component the app set globally,
        // which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FacilityBookingBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component
    ) {
        // The layout is inflated with no parent and not attached, so the caller must add the
        // returned root to a container. The cast holds only if the runtime maps this layout to
        // this type or a subclass.
        return ((FacilityBookingBinding4) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_facility_booking_done, null, false, component));
    }

    /**
     * Although it is declared after the methods, this field is assigned in the constructor like
     * the other views.
     */
    public final ImageView imageView;

    public abstract void setDate(@Nullable String date);

    public abstract void setBookingWrapper(@Nullable FacilityBookingWrapper bookingWrapper);

    public abstract void setItem(@Nullable FacilityBookingAdapter.BookingActionListener item);

    public abstract void setTitle(@Nullable String title);
}
