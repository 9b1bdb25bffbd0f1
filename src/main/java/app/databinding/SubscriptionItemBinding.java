/*
 * Abstract data-binding base for the amenity_plan_item layout: it exposes five text views, a radio
 * button and a divider view as fields, and holds a subscription model and a price for subclasses
 * to bind. Instances come from the inflate methods, which go through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel;

public abstract class SubscriptionItemBinding extends ViewDataBinding {

    public final TextView gstText;

    public final TextView subtitleText;

    public final RadioButton selectionButton;

    public final TextView priceText;

    public final AppCompatTextView descriptionText;

    public final TextView periodText;

    public final View dividerView;

    /**
     * Protected state for subclasses; this class declares setters for both but leaves the storing
     * and any rebinding to the implementation.
     */
    protected SubscriptionModel subscriptionModel;

    protected Float priceValue;

    protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView priceText,
            View dividerView, TextView subtitleText, TextView periodText, TextView titleText,
            RadioButton selectionButton, AppCompatTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gstText = priceText;
        this.subtitleText = subtitleText;
        this.selectionButton = selectionButton;
        this.priceText = periodText;
        this.descriptionText = descriptionText;
        this.periodText = titleText;
        this.dividerView = dividerView;
    }

    public abstract void setSubscriptionModel(SubscriptionModel subscriptionModel);

    public abstract void setPrice(Float price);

    public static SubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null unless
        // one has been set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // Inflates amenity_plan_item into parent, attaching when asked, and returns the binding
        // that inflateInternal builds for it, typed through the generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.amenity_plan_item, parent, attachToParent, component);
    }
}
