/*
 * Binds the main_screen layout: a ConstraintLayout root with nested containers, a horizontal tab
 * row, a RecyclerView, text and image views, and two included layouts wrapped as ImageTextBinding
 * and ContentLayoutBinding. inflate creates the tree detached, optionally adds it to the parent,
 * and passes it to bind. bind resolves fifteen ids in order, binds each included layout as soon as
 * its view is found, and returns an instance only if every id resolves. mainContainer is not
 * looked up; it is the root view, so it and getRoot() hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final ConstraintLayout middleContainer;

    /**
     * Always the root view itself; bind passes it here and as rootView, and never finds it by id.
     */
    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final TextView titleText;

    /**
     * A nested binding over the included view with id includedCard, built by
     * ImageTextBinding.bind.
     */
    @NonNull
    public final ImageTextBinding includedCard;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final HorizontalScrollView tabRow;

    @NonNull
    public final RecyclerView secondaryrecyclerView;

    /**
     * A nested binding over the included view with id includedFooter, built by
     * ContentLayoutBinding.bind.
     */
    @NonNull
    public final ContentLayoutBinding includedFooter;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView quaternaryText;

    @NonNull
    public final AppCompatTextView quinaryText;

    @NonNull
    public final AppCompatTextView tspText;

    @NonNull
    public final AppCompatTextView tspValueText;

    /**
     * The parameter order must match the call in bind, where the root is passed both as rootView
     * and as mainContainer.
     */
    private MainScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomContainer, @NonNull ConstraintLayout contentContainer,
            @NonNull ConstraintLayout middleContainer, @NonNull ConstraintLayout mainContainer,
            @NonNull TextView titleText, @NonNull ImageTextBinding includedCard,
            @NonNull ImageView imageView, @NonNull ConstraintLayout topContainer,
            @NonNull HorizontalScrollView tabRow, @NonNull RecyclerView secondaryrecyclerView,
            @NonNull ContentLayoutBinding includedFooter,
            @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView quaternaryText,
            @NonNull AppCompatTextView quinaryText, @NonNull AppCompatTextView tspText,
            @NonNull AppCompatTextView tspValueText) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.contentContainer = contentContainer;
        this.middleContainer = middleContainer;
        this.mainContainer = mainContainer;
        this.titleText = titleText;
        this.includedCard = includedCard;
        this.imageView = imageView;
        this.topContainer = topContainer;
        this.tabRow = tabRow;
        this.secondaryrecyclerView = secondaryrecyclerView;
        this.includedFooter = includedFooter;
        this.secondaryText = secondaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.tspText = tspText;
        this.tspValueText = tspValueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with false, so the view is never attached and the root has no
        // parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; addView below does, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Resolve each required child in order; the first missing id is reported below.
        int id;
        // A failed lookup breaks out with id at the failing id. For example, if all three
        // containers are present but titleText_14 is missing, id holds R.id.titleText_14, nothing
        // after it is searched, and the message names that id.
        missingId: {
            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.middleContainer;
            ConstraintLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
            if (middleContainer == null) {
                break missingId;
            }

            // This cast sits between lookups. With the first three containers present, a root that
            // is not a ConstraintLayout throws ClassCastException here before titleText_14 is
            // checked, while a missing container is still reported first as a missing id.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.titleText_14;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.includedCard;
            View includedCard = ViewBindings.findChildViewById(rootView, id);
            if (includedCard == null) {
                break missingId;
            }
            // The included card is bound right away, before any remaining id is looked up.
            ImageTextBinding binding_includedCard = ImageTextBinding.bind(includedCard);

            id = R.id.imageView_9;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.topContainer;
            ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.tabRow;
            HorizontalScrollView tabRow = ViewBindings.findChildViewById(rootView, id);
            if (tabRow == null) {
                break missingId;
            }

            id = R.id.secondaryrecyclerView;
            RecyclerView secondaryrecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryrecyclerView == null) {
                break missingId;
            }

            id = R.id.includedFooter;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // The footer binding is likewise created before secondaryText and the later ids are
            // checked.
            ContentLayoutBinding binding_includedFooter = ContentLayoutBinding.bind(includedFooter);

            id = R.id.secondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.quaternaryText;
            AppCompatTextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
            if (quaternaryText == null) {
                break missingId;
            }

            id = R.id.quinaryText;
            AppCompatTextView quinaryText = ViewBindings.findChildViewById(rootView, id);
            if (quinaryText == null) {
                break missingId;
            }

            id = R.id.tspText;
            AppCompatTextView tspText = ViewBindings.findChildViewById(rootView, id);
            if (tspText == null) {
                break missingId;
            }

            id = R.id.tspValueText;
            AppCompatTextView tspValueText = ViewBindings.findChildViewById(rootView, id);
            if (tspValueText == null) {
                break missingId;
            }

            // constraintLayout fills both the rootView and the mainContainer parameters.
            return new MainScreenBinding(constraintLayout, bottomContainer, contentContainer,
                    middleContainer, constraintLayout, titleText, binding_includedCard, imageView,
                    topContainer, tabRow, secondaryrecyclerView, binding_includedFooter,
                    secondaryText, quaternaryText, quinaryText, tspText, tspValueText);
        }
        // The failing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
