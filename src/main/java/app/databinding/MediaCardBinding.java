/*
 * Binds the media_card layout: two buttons, two cards, a footer, play and close image buttons, two
 * thumbnails, a Lottie animation, a media3 player view, an overlay with its image, and three
 * texts. inflate builds the layout detached and adds it to a parent only when asked. bind casts
 * the root to ConstraintLayout, which fills both the root and contentLayout, then looks up sixteen
 * required children by ID in a fixed order. The first missing child stops the search with a
 * NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.R;

public final class MediaCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Changes made through contentLayout and through getRoot affect the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final CardView primaryCard;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView thumbnailOne;

  @NonNull
  public final ImageView thumbnailTwo;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The first two parameters receive the same object. The rest follow bind's lookup order, and
   * same-typed neighbours such as the buttons, cards or texts would compile if swapped.
   */
  private MediaCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull CardView primaryCard,
      @NonNull CardView secondaryCard, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageButton playButton, @NonNull ImageButton closeButton,
      @NonNull ImageView thumbnailOne, @NonNull ImageView thumbnailTwo,
      @NonNull LottieAnimationView animationView, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout overlayLayout, @NonNull ImageView overlayImage,
      @NonNull TextView captionText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
    this.footerLayout = footerLayout;
    this.playButton = playButton;
    this.closeButton = closeButton;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.animationView = animationView;
    this.playerView = playerView;
    this.overlayLayout = overlayLayout;
    this.overlayImage = overlayImage;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply the root's layout params, while the attach
    // itself waits for the check below.
    View root = inflater.inflate(R.layout.media_card, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent despite the
    // nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardBinding bind(@NonNull View rootView) {
    // the root view is also exposed as contentLayout
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when every child is present.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child and no
    // later child is searched.
    missingId: {
      id = R.id.primaryButton;
      // findChildViewById returns the type the assignment asks for, so a view of a different class
      // under this ID fails with ClassCastException rather than returning null.
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.primaryCard;
      CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = R.id.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.thumbnailOne;
      ImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.thumbnailTwo;
      ImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      // The animation, subtitle and title lookups use IDs prefixed with media, while the fields
      // are not prefixed; the IDs are what count.
      id = R.id.mediaAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.mediaSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.mediaTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed.
      return new MediaCardBinding(contentLayout, contentLayout, primaryButton, secondaryButton,
          primaryCard, secondaryCard, footerLayout, playButton, closeButton, thumbnailOne,
          thumbnailTwo, animationView, playerView, overlayLayout, overlayImage, captionText,
          subtitleText, titleText);
    }
    // Reached only through a break; the resource name of id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
