/*
 * Gives callers a typed FrameLayout handle on the detail_section root. inflate creates the view
 * without attaching it and passes it to bind, which only checks for null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.nobrokerhood.R;

/**
 * View binding of the included layout detail_section: no view inside it has an id that the code reads,
 * so it holds only its root.
 */
public final class DetailSectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DetailSectionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's own root. If
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.detail_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailSectionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the view passed in is not a FrameLayout.
        return new DetailSectionBinding((FrameLayout) rootView);
    }
}
