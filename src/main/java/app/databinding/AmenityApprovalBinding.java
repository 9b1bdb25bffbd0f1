/*
 * Holds typed references to the views of the fragment_amenity_booking_status layout and to the
 * view model bound to it, so callers reach each view through a field instead of looking it up. The
 * constructor receives the views already resolved and stores each once in a final field. inflate
 * builds the binding from the layout resource. setViewModel is left to a concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel;
import com.app.nobrokerhood.R;

public abstract class AmenityApprovalBinding extends ViewDataBinding {

    /**
     * Several parameters are stored under fields of another name: headerRightLabel becomes
     * bookingInfoText, contentFooter becomes facilityNameText, titleText becomes locationText,
     * actionText becomes bookingDetailsText, subtitleText becomes peopleCountText and itemList
     * becomes usersRecyclerView.
     */
    protected AmenityApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, IconTextBinding headerLeftLabel, AppCompatTextView headerRightLabel,
            AppCompatTextView contentFooter, AppCompatTextView titleText, TextView statusText,
            ImageView statusIcon, IconTextBinding dividerLabel, AmenityApprovalBaseBinding statusInfo,
            AppCompatTextView actionText, LottieRowBinding includedBar, AppCompatTextView subtitleText,
            RecyclerView itemList, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.headerLeftLabel = headerLeftLabel;
        this.bookingInfoText = headerRightLabel;
        this.facilityNameText = contentFooter;
        this.locationText = titleText;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.dividerLabel = dividerLabel;
        this.statusInfo = statusInfo;
        this.bookingDetailsText = actionText;
        this.includedBar = includedBar;
        this.peopleCountText = subtitleText;
        this.usersRecyclerView = itemList;
        this.divider = divider;
    }

    public abstract void setViewModel(AmenityApprovalViewModel viewModel);

    /**
     * Returns null until something assigns mViewModel; nothing shown here assigns it, so that is
     * left to the setViewModel of a subclass.
     */
    public AmenityApprovalViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AmenityApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component; the view tree comes back unattached, so
        // the caller must add the root to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AmenityApprovalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToParent false, the layout's root parameters are not
        // resolved against any container.
        return ViewDataBinding.<AmenityApprovalBinding>inflateInternal(inflater, R.layout.fragment_amenity_booking_status, null, false, component);
    }

    protected AmenityApprovalViewModel mViewModel;

    public final Barrier barrier;

    public final IconTextBinding headerLeftLabel;

    public final AppCompatTextView bookingInfoText;

    public final AppCompatTextView facilityNameText;

    public final AppCompatTextView locationText;

    public final TextView statusText;

    public final ImageView statusIcon;

    public final IconTextBinding dividerLabel;

    public final AmenityApprovalBaseBinding statusInfo;

    public final AppCompatTextView bookingDetailsText;

    public final LottieRowBinding includedBar;

    public final AppCompatTextView peopleCountText;

    public final RecyclerView usersRecyclerView;

    public final View divider;

}
