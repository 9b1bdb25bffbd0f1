/*
 * Holds typed references to the views of the documents screen so the screen does not look them up
 * itself. inflate builds the layout and passes the result to bind. bind resolves each required
 * child by id and fails with the name of the first one it cannot find. The toolbar's back button
 * and title are grouped into the nested Toolbar holder. All references are set once in the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * The views of the society documents screen (layout activity_documents): toolbar, search field,
 * the documents grid with its empty and loading states.
 */
public final class ActivityDocumentsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to this type.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * This is not a view but a holder for the two toolbar children found during bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClearSearch;
    /**
     * Typed as a plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View layoutContent;
    @NonNull
    public final RecyclerView rvDocuments;
    @NonNull
    public final View layoutNoData;
    @NonNull
    public final ProgressBar progressBar;

    /** The screen's toolbar: back button and title. */
    public static final class Toolbar {
        @NonNull
        public final ImageView ivBack;
        @NonNull
        public final TextView tvTitle;

        /**
         * Package-private, so it is built only by bind in this package.
         */
        Toolbar(@NonNull ImageView ivBack, @NonNull TextView tvTitle) {
            this.ivBack = ivBack;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * Private: instances come only from inflate or bind, after every child has been found.
     */
    private ActivityDocumentsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull ImageView ivSearch, @NonNull EditText etSearch, @NonNull ImageView ivClearSearch,
            @NonNull View layoutContent, @NonNull RecyclerView rvDocuments, @NonNull View layoutNoData,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivSearch = ivSearch;
        this.etSearch = etSearch;
        this.ivClearSearch = ivClearSearch;
        this.layoutContent = layoutContent;
        this.rvDocuments = rvDocuments;
        this.layoutNoData = layoutNoData;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false even when attaching is asked for, then added by
        // addView below. The parent still supplies layout params during inflation. With
        // attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.activity_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentsBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the missing
        // view in the message below.
        int id = R.id.ivBack;
        // A labeled block: any missing child breaks out to the throw, and finishing every lookup
        // returns from inside it.
        missingId:
        {
            // Searches the root's descendants; the lookup order decides which missing view is
            // reported first.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.ivSearch;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) break missingId;
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) break missingId;
            id = R.id.ivClearSearch;
            ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivClearSearch == null) break missingId;
            id = R.id.layoutContent;
            View layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) break missingId;
            id = R.id.rvDocuments;
            RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
            if (rvDocuments == null) break missingId;
            id = R.id.layoutNoData;
            View layoutNoData = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoData == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
            return new ActivityDocumentsBinding((LinearLayout) rootView, new Toolbar(ivBack, tvTitle),
                    ivSearch, etSearch, ivClearSearch, layoutContent, rvDocuments, layoutNoData, progressBar);
        }
        // For example, a layout without rvDocuments fails here with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
