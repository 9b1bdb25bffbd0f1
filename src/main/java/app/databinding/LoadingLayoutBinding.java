/*
 * Binds the loading_layout layout: a ConstraintLayout root that contains a content LinearLayout,
 * an error RelativeLayout, a ProgressBar and a RecyclerView. bind looks up those four by id and
 * throws on the first one missing. loadingContainer is not looked up; it is the root view itself,
 * so it and getRoot() return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout errorLayout;

    /**
     * The same object as rootView; it can never be reported missing because it is never searched
     * for by id.
     */
    @NonNull
    public final ConstraintLayout loadingContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameters are ordered differently from the field declarations, with loadingContainer
     * last, so the call in bind must follow this order and not the fields'.
     */
    private LoadingLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull RelativeLayout errorLayout,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout loadingContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.loadingContainer = loadingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        // Resolve each required child in order; the first missing id is reported below.
        int id;
        // A failed lookup jumps past the return with id set to the failing id. For example, if
        // errorLayout is missing, id equals R.id.errorLayout, progressBar and recyclerView_4 are
        // never searched, and the message names errorLayout.
        missingId: {
            id = R.id.contentLayout_9;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView_4;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than a missing-view error.
            ConstraintLayout loadingContainer = (ConstraintLayout) rootView;

            return new LoadingLayoutBinding((ConstraintLayout) rootView, contentLayout, errorLayout,
                    progressBar, recyclerView, loadingContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
