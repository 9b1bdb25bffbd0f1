/*
 * Binds a suggested-user card. inflate builds the card layout and hands its root to bind, which
 * looks up each child by id and throws with the missing id's resource name on the first one it
 * cannot find, so a caller never gets a binding holding a null view. The public fields then give
 * direct access to the number, name, delete icon and price views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

/**
 * View binding for R.layout.card_user_suggested: a suggested user's number, name, delete button and
 * optional price. All five children are required.
 */
public final class CardUserSuggestedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvUserPosition;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final ImageView ivDeleteUser;
    @NonNull
    public final TextView chargeablePlaceholder;
    @NonNull
    public final TextView chargeableAmount;

    private CardUserSuggestedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserPosition,
            @NonNull TextView tvUserName, @NonNull ImageView ivDeleteUser,
            @NonNull TextView chargeablePlaceholder, @NonNull TextView chargeableAmount) {
        this.rootView = rootView;
        this.tvUserPosition = tvUserPosition;
        this.tvUserName = tvUserName;
        this.ivDeleteUser = ivDeleteUser;
        this.chargeablePlaceholder = chargeablePlaceholder;
        this.chargeableAmount = chargeableAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardUserSuggestedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the root takes layout params from parent without
        // being added twice; when attachToParent is true, parent must be non-null and receives the
        // root just below.
        View root = inflater.inflate(R.layout.card_user_suggested, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardUserSuggestedBinding bind(@NonNull View rootView) {
        // The order of ids matters: views[i] is cast by index when the binding is built, so ids[2]
        // must stay the ImageView and the rest TextViews.
        int[] ids = {R.id.tvUserPosition, R.id.tvUserName, R.id.ivDeleteUser,
                R.id.chargeablePlaceholder, R.id.chargeableAmount};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the view, for example "com.app.nobrokerhood:id/tvUserName",
                // rather than a bare number.
                String missingResourceName = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
            }
        }
        return new CardUserSuggestedBinding((LinearLayout) rootView, (TextView) views[0],
                (TextView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4]);
    }
}
