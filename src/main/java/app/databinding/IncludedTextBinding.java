/*
 * Finds the header's views by id once and keeps them as typed final fields, so callers reach each
 * one without searching again. inflate builds the view without attaching it and hands it to bind.
 * bind searches for 23 required child ids in a fixed order, stops at the first one missing, and
 * reports that view's resource name. The two reaction areas are kept as nested bindings, not as
 * plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.R;

/**
 * View binding of the included layout included_text: the header of a forum post on the post's
 * screen, with its actions (like, reactions, menu), the approval and rejection states and the
 * deleted note. The reaction lists are the included intercept_touch_card layout.
 */
public final class IncludedTextBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast rather than found by id. getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once from bind's lookups, so it stays tied to the view
     * found at bind time.
     */
    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final LinearLayout approvalLayout;

    @NonNull
    public final LinearLayout approvingLayout;

    @NonNull
    public final LottieAnimationView approveAnimation;

    /**
     * approveButton and rejectButton are TextViews, and this binding attaches no listeners to
     * them; any click handling must be set up by the code that uses the binding.
     */
    @NonNull
    public final TextView approveButton;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final TextView deletedByText;

    @NonNull
    public final LinearLayout deletedLayout;

    /**
     * bind only finds this RecyclerView; its adapter and layout manager are left to the caller.
     */
    @NonNull
    public final RecyclerView imagesRecycler;

    /**
     * The like control is a LinearLayout container, and its icon and label are kept as separate
     * fields so each can be changed on its own.
     */
    @NonNull
    public final LinearLayout likeButton;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final ImageView menuButton;

    /**
     * These are kept as nested bindings, so their own child views are reached through these
     * objects, not through this root.
     */
    @NonNull
    public final InterceptTouchCardBinding reactionSuggestions;

    @NonNull
    public final InterceptTouchCardBinding reactionsLayout;

    @NonNull
    public final TextView reactionsSummary;

    @NonNull
    public final LottieAnimationView rejectAnimation;

    @NonNull
    public final TextView rejectButton;

    @NonNull
    public final LinearLayout rejectedLayout;

    @NonNull
    public final TextView rejectedOnText;

    @NonNull
    public final LinearLayout rejectingLayout;

    @NonNull
    public final TextView rejectionReasonText;

    @NonNull
    public final TextView repliesHeader;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private IncludedTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionsLayout, @NonNull LinearLayout approvalLayout, @NonNull LinearLayout approvingLayout, @NonNull LottieAnimationView approveAnimation, @NonNull TextView approveButton, @NonNull LinearLayout commentLayout, @NonNull TextView deletedByText, @NonNull LinearLayout deletedLayout, @NonNull RecyclerView imagesRecycler, @NonNull LinearLayout likeButton, @NonNull ImageView likeIcon, @NonNull TextView likeText, @NonNull ImageView menuButton, @NonNull InterceptTouchCardBinding reactionSuggestions, @NonNull InterceptTouchCardBinding reactionsLayout, @NonNull TextView reactionsSummary, @NonNull LottieAnimationView rejectAnimation, @NonNull TextView rejectButton, @NonNull LinearLayout rejectedLayout, @NonNull TextView rejectedOnText, @NonNull LinearLayout rejectingLayout, @NonNull TextView rejectionReasonText, @NonNull TextView repliesHeader) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.approvalLayout = approvalLayout;
        this.approvingLayout = approvingLayout;
        this.approveAnimation = approveAnimation;
        this.approveButton = approveButton;
        this.commentLayout = commentLayout;
        this.deletedByText = deletedByText;
        this.deletedLayout = deletedLayout;
        this.imagesRecycler = imagesRecycler;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
        this.menuButton = menuButton;
        this.reactionSuggestions = reactionSuggestions;
        this.reactionsLayout = reactionsLayout;
        this.reactionsSummary = reactionsSummary;
        this.rejectAnimation = rejectAnimation;
        this.rejectButton = rejectButton;
        this.rejectedLayout = rejectedLayout;
        this.rejectedOnText = rejectedOnText;
        this.rejectingLayout = rejectingLayout;
        this.rejectionReasonText = rejectionReasonText;
        this.repliesHeader = repliesHeader;
    }

    /**
     * Narrows ViewBinding's View return type to the LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind casts to
        // LinearLayout, while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.included_text, parent, false);
        // If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedTextBinding bind(@NonNull View rootView) {
        // id always holds the id currently being searched, so after a break it names the view that
        // was missing.
        int id;
        // Each failed lookup breaks out to the error path below. Only a complete set of views
        // reaches the return inside this block.
        missingId: {
            id = R.id.actionsLayout;
            // findChildViewById searches under rootView for the id. A found view of another type
            // fails the cast when it is assigned to the typed local.
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.approvalLayout;
            LinearLayout approvalLayout = ViewBindings.findChildViewById(rootView, id);
            if (approvalLayout == null) {
                break missingId;
            }

            id = R.id.approvingLayout;
            LinearLayout approvingLayout = ViewBindings.findChildViewById(rootView, id);
            if (approvingLayout == null) {
                break missingId;
            }

            id = R.id.approveAnimation;
            LottieAnimationView approveAnimation = ViewBindings.findChildViewById(rootView, id);
            if (approveAnimation == null) {
                break missingId;
            }

            id = R.id.approveButton;
            TextView approveButton = ViewBindings.findChildViewById(rootView, id);
            if (approveButton == null) {
                break missingId;
            }

            id = R.id.commentLayout;
            LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.deletedByText;
            TextView deletedByText = ViewBindings.findChildViewById(rootView, id);
            if (deletedByText == null) {
                break missingId;
            }

            id = R.id.deletedLayout;
            LinearLayout deletedLayout = ViewBindings.findChildViewById(rootView, id);
            if (deletedLayout == null) {
                break missingId;
            }

            id = R.id.imagesRecycler;
            RecyclerView imagesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (imagesRecycler == null) {
                break missingId;
            }

            id = R.id.likeButton;
            LinearLayout likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.likeIcon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.likeText;
            TextView likeText = ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.reactionSuggestions;
            // Looked up as a plain View and only then wrapped, because the nested binding's bind
            // takes the included layout's root.
            View reactionSuggestionsView = ViewBindings.findChildViewById(rootView, id);
            if (reactionSuggestionsView == null) {
                break missingId;
            }
            InterceptTouchCardBinding reactionSuggestions = InterceptTouchCardBinding.bind(reactionSuggestionsView);

            id = R.id.reactionsLayout;
            View reactionsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (reactionsLayoutView == null) {
                break missingId;
            }
            // Same lookup-then-wrap as reactionSuggestions. The two cards share one binding class
            // but are separate view instances.
            InterceptTouchCardBinding reactionsLayout = InterceptTouchCardBinding.bind(reactionsLayoutView);

            id = R.id.reactionsSummary;
            TextView reactionsSummary = ViewBindings.findChildViewById(rootView, id);
            if (reactionsSummary == null) {
                break missingId;
            }

            id = R.id.rejectAnimation;
            LottieAnimationView rejectAnimation = ViewBindings.findChildViewById(rootView, id);
            if (rejectAnimation == null) {
                break missingId;
            }

            id = R.id.rejectButton;
            TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectButton == null) {
                break missingId;
            }

            id = R.id.rejectedLayout;
            LinearLayout rejectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (rejectedLayout == null) {
                break missingId;
            }

            id = R.id.rejectedOnText;
            TextView rejectedOnText = ViewBindings.findChildViewById(rootView, id);
            if (rejectedOnText == null) {
                break missingId;
            }

            id = R.id.rejectingLayout;
            LinearLayout rejectingLayout = ViewBindings.findChildViewById(rootView, id);
            if (rejectingLayout == null) {
                break missingId;
            }

            id = R.id.rejectionReasonText;
            TextView rejectionReasonText = ViewBindings.findChildViewById(rootView, id);
            if (rejectionReasonText == null) {
                break missingId;
            }

            // repliesHeader is searched last, so a header missing only this view runs every
            // earlier search before it fails.
            id = R.id.repliesHeader;
            TextView repliesHeader = ViewBindings.findChildViewById(rootView, id);
            if (repliesHeader == null) {
                break missingId;
            }

            // Reached only when all 23 lookups succeeded. The cast assumes the layout's top-level
            // view is a LinearLayout.
            return new IncludedTextBinding((LinearLayout) rootView, actionsLayout, approvalLayout, approvingLayout, approveAnimation, approveButton, commentLayout, deletedByText, deletedLayout, imagesRecycler, likeButton, likeIcon, likeText, menuButton, reactionSuggestions, reactionsLayout, reactionsSummary, rejectAnimation, rejectButton, rejectedLayout, rejectedOnText, rejectingLayout, rejectionReasonText, repliesHeader);
        }
        // Example: if approveButton is absent, id still holds R.id.approveButton, and
        // getResourceName returns its full package:id/approveButton name, which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view fails the whole call with an exception, so callers never receive a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
