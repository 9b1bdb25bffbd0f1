/*
 * Binds the pay-bills screen. inflate builds select_payment_method and passes its root to bind,
 * which looks up thirteen children one after another and builds the binding only when every one is
 * found. The back button and title are grouped into the nested Toolbar holder and the rest become
 * public fields, so callers reach the toolbar views through binding.toolbar. A missing child ends
 * in a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

/**
 * The views of the pay-bills screen (layout select_payment_method): the full and partial payment
 * options, the invoice and line-item lists, the pay button and the toolbar.
 */
public final class ListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Not a view: a holder that bind fills from the back button and title found under the root.
     */
    @NonNull
    public final Toolbar toolbar;
    /**
     * Typed as plain View, so the layout may use any view class for this id without breaking the
     * binding.
     */
    @NonNull
    public final View fullPaymentOption;
    @NonNull
    public final ImageView fullPaymentRadio;
    @NonNull
    public final TextView fullPaymentText;
    @NonNull
    public final View partialPaymentOption;
    @NonNull
    public final ImageView partialPaymentRadio;
    @NonNull
    public final TextView partialPaymentText;
    @NonNull
    public final RecyclerView invoiceList;
    @NonNull
    public final View lineItemLayout;
    @NonNull
    public final RecyclerView lineItemList;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final ProgressBar progressBar;

    /** The screen's own toolbar: a back button and the title. */
    public static final class Toolbar {
        @NonNull
        public final ImageView backButton;
        @NonNull
        public final TextView titleText;

        /**
         * Package-private, so only bind creates a Toolbar.
         */
        Toolbar(@NonNull ImageView backButton, @NonNull TextView titleText) {
            this.backButton = backButton;
            this.titleText = titleText;
        }
    }

    private ListLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull View fullPaymentOption, @NonNull ImageView fullPaymentRadio, @NonNull TextView fullPaymentText,
            @NonNull View partialPaymentOption, @NonNull ImageView partialPaymentRadio, @NonNull TextView partialPaymentText,
            @NonNull RecyclerView invoiceList, @NonNull View lineItemLayout, @NonNull RecyclerView lineItemList,
            @NonNull TextView payButton, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fullPaymentOption = fullPaymentOption;
        this.fullPaymentRadio = fullPaymentRadio;
        this.fullPaymentText = fullPaymentText;
        this.partialPaymentOption = partialPaymentOption;
        this.partialPaymentRadio = partialPaymentRadio;
        this.partialPaymentText = partialPaymentText;
        this.invoiceList = invoiceList;
        this.lineItemLayout = lineItemLayout;
        this.lineItemList = lineItemList;
        this.payButton = payButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the root is added exactly once below;
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.select_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails the break leaves it
        // naming that view for the error message.
        int id = R.id.backButton;
        // Each failed lookup breaks out of this labelled block to the single throw below instead
        // of repeating the throw for every view.
        missingId:
        {
            // Lookups run in field order and stop at the first absent view, so only that first id
            // is reported even when several are missing.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.fullPaymentOption;
            View fullPaymentOption = ViewBindings.findChildViewById(rootView, id);
            if (fullPaymentOption == null) break missingId;
            id = R.id.fullPaymentRadio;
            ImageView fullPaymentRadio = ViewBindings.findChildViewById(rootView, id);
            if (fullPaymentRadio == null) break missingId;
            id = R.id.fullPaymentText;
            TextView fullPaymentText = ViewBindings.findChildViewById(rootView, id);
            if (fullPaymentText == null) break missingId;
            id = R.id.partialPaymentOption;
            View partialPaymentOption = ViewBindings.findChildViewById(rootView, id);
            if (partialPaymentOption == null) break missingId;
            id = R.id.partialPaymentRadio;
            ImageView partialPaymentRadio = ViewBindings.findChildViewById(rootView, id);
            if (partialPaymentRadio == null) break missingId;
            id = R.id.partialPaymentText;
            TextView partialPaymentText = ViewBindings.findChildViewById(rootView, id);
            if (partialPaymentText == null) break missingId;
            id = R.id.invoiceList;
            // The lookup's return type is inferred from the variable, so a view of another class
            // with this id fails here with a ClassCastException rather than the missing-view
            // error.
            RecyclerView invoiceList = ViewBindings.findChildViewById(rootView, id);
            if (invoiceList == null) break missingId;
            id = R.id.lineItemLayout;
            View lineItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (lineItemLayout == null) break missingId;
            id = R.id.lineItemList;
            RecyclerView lineItemList = ViewBindings.findChildViewById(rootView, id);
            if (lineItemList == null) break missingId;
            id = R.id.payButton;
            TextView payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // Reached only after all thirteen lookups succeed; the root itself must be a
            // LinearLayout or this cast throws.
            return new ListLayoutBinding((LinearLayout) rootView, new Toolbar(backButton, titleText),
                    fullPaymentOption, fullPaymentRadio, fullPaymentText, partialPaymentOption,
                    partialPaymentRadio, partialPaymentText, invoiceList, lineItemLayout, lineItemList,
                    payButton, progressBar);
        }
        // For example, with every view up to lineItemList found and payButton absent, id is
        // R.id.payButton and the message ends with "com.app.nobrokerhood:id/payButton".
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
