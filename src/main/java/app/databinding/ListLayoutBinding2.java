/*
 * Binds the list_layout_2 layout, whose ConstraintLayout root holds two RecyclerViews, several
 * nested ConstraintLayouts, text and image views, and an included row bound as a LottieRowBinding.
 * inflate creates the tree without attaching it, optionally adds it to the parent, and passes it
 * to bind. bind resolves fifteen children by id in a fixed order and builds the instance only if
 * all of them are present; otherwise it throws with the name of the first missing id. Several
 * fields take their view from an id with a different name, so a field's name alone does not tell
 * which id fills it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ListLayoutBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding, not a view: it is built from the view with id timeSlotsEmpty, and its own
     * fields are resolved by LottieRowBinding.bind.
     */
    @NonNull
    public final LottieRowBinding headerBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout recyclerContainer;

    @NonNull
    public final ConstraintLayout partsLayout;

    @NonNull
    public final RecyclerView partsRecyclerView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Filled from id contentLayout, while the contentLayout field comes from contentLayout_8.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Filled from id valueView.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView secondIconView;

    @NonNull
    public final AppCompatTextView priceText;

    private ListLayoutBinding2(@NonNull ConstraintLayout rootView,
            @NonNull LottieRowBinding headerBinding, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout recyclerContainer,
            @NonNull ConstraintLayout partsLayout, @NonNull RecyclerView partsRecyclerView,
            @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout footerLayout,
            @NonNull AppCompatTextView countText, @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView secondIconView,
            @NonNull AppCompatTextView priceText) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.recyclerContainer = recyclerContainer;
        this.partsLayout = partsLayout;
        this.partsRecyclerView = partsRecyclerView;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.countText = countText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.secondIconView = secondIconView;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so addView is never reached and no
        // parent is available to build layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view; attaching happens only through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_layout_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLayoutBinding2 bind(@NonNull View rootView) {
        // Resolve each required child in order; the first missing id is reported below.
        int id;
        // A failed lookup breaks out of this block and leaves id at the failing id for the message
        // below. For example, if every view up to bottomLayout_2 is present but contentLayout is
        // not, id holds R.id.contentLayout, and later ids such as countText_2 are never checked.
        missingId: {
            id = R.id.timeSlotsEmpty;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The included row is bound right after it is found, so whatever LottieRowBinding.bind
            // does with this view happens before any remaining id here is checked.
            LottieRowBinding binding_headerBinding = LottieRowBinding.bind(headerBinding);

            id = R.id.contentLayout_8;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView_3;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerContainer;
            ConstraintLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainer == null) {
                break missingId;
            }

            id = R.id.partsLayout;
            ConstraintLayout partsLayout = ViewBindings.findChildViewById(rootView, id);
            if (partsLayout == null) {
                break missingId;
            }

            id = R.id.partsRecyclerView;
            RecyclerView partsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (partsRecyclerView == null) {
                break missingId;
            }

            id = R.id.bottomLayout_2;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.countText_2;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.dateText_4;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.valueView;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText_10;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconView_5;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.secondIconView;
            AppCompatImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }

            id = R.id.priceText_3;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all fifteen lookups have succeeded.
            return new ListLayoutBinding2((ConstraintLayout) rootView, binding_headerBinding,
                    contentLayout, recyclerView, recyclerContainer, partsLayout, partsRecyclerView,
                    bottomLayout, footerLayout, countText, dateText, titleText, subtitleText,
                    iconView, secondIconView, priceText);
        }
        // getResourceName turns the numeric id back into its resource name, so the message names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
