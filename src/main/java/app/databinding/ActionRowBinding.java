/*
 * Binds the action_row layout to typed fields. inflate creates the view tree without attaching it,
 * adds it to the parent only on request, and hands it to bind. bind looks up each required child
 * by id and throws as soon as one is absent. The resulting object only holds references and sets
 * no text or state, so callers fill the views through the public fields after binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ActionRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so every instance comes from bind and therefore has all five child views non-null.
     */
    private ActionRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView titleText, @NonNull View bottomDivider,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.bottomDivider = bottomDivider;
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent's layout params are applied without
        // adding the view; adding happens below only on request, and parent must then be non-null
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.action_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with id still
        // holding the id that was not found; reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.actionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of another type throws
            // ClassCastException.
            return new ActionRowBinding((ConstraintLayout) rootView, actionText, subtitleText,
                    titleText, bottomDivider, topDivider);
        }
        // Turns the failing id into its resource name so the exception message names the missing
        // view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
