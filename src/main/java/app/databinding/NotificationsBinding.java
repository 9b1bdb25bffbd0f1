/*
 * Holds typed references to the views of the activity_notification_settings layout: an included
 * row binding, a RecyclerView, a shimmer layout and a ComposeView. It also keeps a view model
 * field for subclasses. inflate builds the whole tree from the layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.app.nobrokerhood.R;

public abstract class NotificationsBinding extends ViewDataBinding {

    protected NotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieRowBinding lottieRow, RecyclerView notificationList,
            ShimmerFrameLayout shimmerLayout, ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieRow = lottieRow;
        this.notificationList = notificationList;
        this.shimmerLayout = shimmerLayout;
        this.composeView = composeView;
    }

    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component; the root comes back without a parent, so the caller
        // attaches it, for example with setContentView(getRoot()).
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NotificationsBinding>inflateInternal(inflater, R.layout.activity_notification_settings, null, false, component);
    }

    /**
     * No setter or getter for this field appears here, so it stays null unless a subclass assigns
     * it.
     */
    protected NotificationsViewModel viewModel;

    public final LottieRowBinding lottieRow;

    public final RecyclerView notificationList;

    public final ShimmerFrameLayout shimmerLayout;

    public final ComposeView composeView;

}
