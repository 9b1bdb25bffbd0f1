/*
 * View binding for the list layout. bind looks up the eight required children of a
 * ConstraintLayout root by ID and wraps them; inflate builds that root from R.layout.list_layout
 * and hands it to bind. The binding only holds view references, with no variables or rebind cycle.
 */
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
import com.app.nobrokerhood.R;

public final class ListLayoutBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot.
     */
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
        // id always holds the ID of the view being looked up. When a lookup returns null, control
        // falls out of the nested checks and the exception names exactly that view. For example, a
        // missing footerDivider is reported by its resource name after the seven earlier views
        // were found.
        int id = R.id.loadingBar;
        final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadingBar);
        if (progressBar != null) {
            id = R.id.recyclerView_2;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView_2);
            if (recyclerView != null) {
                id = R.id.headerView;
                final View headerView = ViewBindings.findChildViewById(rootView, R.id.headerView);
                if (headerView != null) {
                    id = R.id.emptyView;
                    final View emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
                    if (emptyView != null) {
                        id = R.id.titleText_13;
                        final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.titleText_13);
                        if (titleText != null) {
                            id = R.id.subtitleText_9;
                            final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitleText_9);
                            if (subtitleText != null) {
                                id = R.id.valueText_2;
                                final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.valueText_2);
                                if (valueText != null) {
                                    id = R.id.footerDivider;
                                    final View footerDivider = ViewBindings.findChildViewById(rootView, R.id.footerDivider);
                                    if (footerDivider != null) {
                                        // The root is cast to ConstraintLayout and each child to
                                        // its field type. A layout whose views have other classes
                                        // fails with ClassCastException, not with the missing-view
                                        // exception.
                                        return new ListLayoutBinding((ConstraintLayout)rootView, progressBar, recyclerView, headerView, emptyView, titleText, subtitleText, valueText, footerDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself rather than the
        // parent, which bind needs, so attaching is done by hand. With attachToParent true and a
        // null parent, addView throws NullPointerException.
        final View inflate = inflater.inflate(R.layout.list_layout, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root view that bind received, after its cast to ConstraintLayout.
        return this.rootLayout;
    }
}
