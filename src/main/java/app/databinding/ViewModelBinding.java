/*
 * Holds the layout's views as final fields fixed once in the constructor, alongside a view model
 * reference that starts null. A concrete binding class implements setViewModel, and inflate
 * creates an instance from the layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Data-binding base for R.layout.fragment_my_subscriptions, as the data-binding compiler writes it:
 * the shimmer, the subscriptions list, the included empty and error views and the view model;
 * SubscriptionsBinding binds them.
 */
public abstract class ViewModelBinding extends ViewDataBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final RecyclerView subscriptionsList;

    @NonNull
    public final AmenityEmptyBinding includedEmpty;

    @NonNull
    public final SubscriptionSummaryBinding includedError;

    /**
     * Null until an implementation of setViewModel stores a model here. It stays null if that is
     * never called.
     */
    @Nullable
    protected MySubscriptionsVewModel mViewModel;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The view
     * arguments are kept as they are given.
     */
    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShimmerFrameLayout shimmerLayout, RecyclerView subscriptionsList,
            AmenityEmptyBinding includedEmpty, SubscriptionSummaryBinding includedError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerLayout = shimmerLayout;
        this.subscriptionsList = subscriptionsList;
        this.includedEmpty = includedEmpty;
        this.includedError = includedError;
    }

    /**
     * getViewModel only returns mViewModel, so it sees a model only after an implementation stores
     * one there.
     */
    public abstract void setViewModel(@Nullable MySubscriptionsVewModel viewModel);

    @Nullable
    public MySubscriptionsVewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false returns the root unattached, and the caller adds
        // it to its container. DataBindingUtil's generic return type makes the result a
        // ViewModelBinding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_my_subscriptions, null, false);
    }
}
