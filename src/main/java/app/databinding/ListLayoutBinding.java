package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the list layout. Every child view is required, and bind fails if any one is
 * absent.
 */
public final class ListLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View headerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final View footerDivider;

    private ListLayoutBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView, @NonNull final View headerView, @NonNull final View emptyView, @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView subtitleText, @NonNull final AppCompatTextView valueText, @NonNull final View footerDivider) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerDivider = footerDivider;
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull final View rootView) {
        // id always holds the most recently searched id, so the exception below names the first
        // view that was not found.
        int id = 2131363850;
        final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131363850);
        if (progressBar != null) {
            id = 2131364592;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131364592);
            if (recyclerView != null) {
                id = 2131364651;
                final View headerView = ViewBindings.findChildViewById(rootView, 2131364651);
                if (headerView != null) {
                    id = 2131364652;
                    final View emptyView = ViewBindings.findChildViewById(rootView, 2131364652);
                    if (emptyView != null) {
                        id = 2131365247;
                        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365247);
                        if (titleText != null) {
                            id = 2131365263;
                            final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365263);
                            if (subtitleText != null) {
                                id = 2131365265;
                                final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131365265);
                                if (valueText != null) {
                                    id = 2131365814;
                                    final View footerDivider = ViewBindings.findChildViewById(rootView, 2131365814);
                                    if (footerDivider != null) {
                                        // The cast requires the layout's root view to be a
                                        // ConstraintLayout.
                                        return new ListLayoutBinding((ConstraintLayout)rootView, progressBar, recyclerView, headerView, emptyView, titleText, subtitleText, valueText, footerDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. The message uses the resource entry name of the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The view is inflated with attach false and added by hand, so bind receives the inflated
        // root and not the parent. parent must be non-null when attachToParent is true.
        final View inflate = inflater.inflate(2131558836, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
