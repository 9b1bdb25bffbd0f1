/*
 * Holds typed references to the views of the card_item layout, looked up by id once so callers
 * need no repeated searches. inflate creates the layout and hands its root to bind, which checks
 * each required child in turn and builds the holder only when all of them are present. The root
 * itself is the card container, so getRoot and cardContainer return the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class CardItemBinding implements ViewBinding {
    private final CardView rootView;

    public final CardView cardContainer;

    public final RelativeLayout footerLayout;

    public final LinearLayout contentLayout;

    public final View separator;

    public final TextView badgeText;

    public final TextView dateText;

    public final AppCompatImageView iconImage;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final LottieAnimationView animationView;

    public final ProgressBar loadingBar;

    private CardItemBinding(CardView rootView, CardView cardContainer,
            RelativeLayout footerLayout, LinearLayout contentLayout,
            View separator, TextView badgeText, TextView dateText,
            AppCompatImageView iconImage, TextView statusText,
            TextView subtitleText, TextView titleText,
            LottieAnimationView animationView, ProgressBar loadingBar) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.badgeText = badgeText;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.animationView = animationView;
        this.loadingBar = loadingBar;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching and adding the view afterwards lets bind run on the bare
        // root either way; a null parent with attachToParent true throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding bind(View rootView) {
        int id;
        // Each failed lookup leaves this labeled block with id still holding the id just searched,
        // so the exception below names the first missing view in check order. Example: if
        // separator is found but badgeText is absent, id is R.id.badgeText and its resource name
        // goes into the message.
        missingId: {
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The root is cast only after separator is found, so a missing separator is reported
            // before a wrong root type could raise ClassCastException.
            CardView cardContainer = (CardView) rootView;

            id = R.id.badgeText;
            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.subtitleText_4;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.contentLayout_4;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.footerLayout_2;
            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.titleText_3;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The same CardView fills both rootView and cardContainer; children are passed in
            // constructor parameter order, not lookup order.
            return new CardItemBinding(cardContainer, cardContainer, footerLayout, contentLayout,
                    separator, badgeText, dateText, iconImage, statusText, subtitleText, titleText,
                    animationView, loadingBar);
        }
        // getResourceName turns the numeric id into its resource name for the message; a partial
        // binding is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
