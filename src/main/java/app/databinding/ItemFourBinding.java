/*
 * Binds the item_four root and wraps its otpLayout child in an ItemTwoTextBinding, so callers
 * reach the OTP row's own views through otpLayout. inflate creates the view without attaching it,
 * and bind does the lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

/**
 * View binding of the included layout item_four: its root and the OTP row included in it
 * (otpLayout, an item_two_text).
 */
public final class ItemFourBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ItemTwoTextBinding otpLayout;

    private ItemFourBinding(@NonNull FrameLayout rootView, @NonNull ItemTwoTextBinding otpLayout) {
        this.rootView = rootView;
        this.otpLayout = otpLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's root. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFourBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Only this one child is required. If it is absent, the exception message carries its full
        // resource name.
        View otpLayout = ViewBindings.findChildViewById(rootView, R.id.otpLayout);
        if (otpLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.otpLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The nested binding is built from the found child, not from rootView, and the root cast
        // expects a FrameLayout.
        return new ItemFourBinding((FrameLayout) rootView, ItemTwoTextBinding.bind(otpLayout));
    }
}
