/*
 * Wraps a card whose only required child is a RecyclerView. bind finds that child by id and pairs
 * it with the CardView root, throwing a NullPointerException naming the id if the child is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView itemsRecycler;

    private RecyclerCardBinding(@NonNull CardView rootView,
            @NonNull RecyclerView itemsRecycler) {
        this.rootView = rootView;
        this.itemsRecycler = itemsRecycler;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.itemsRecycler;
            RecyclerView itemsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsRecycler == null) {
                break missingId;
            }

            // The root is cast to CardView without a check, so any other root type throws
            // ClassCastException.
            return new RecyclerCardBinding((CardView) rootView, itemsRecycler);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
