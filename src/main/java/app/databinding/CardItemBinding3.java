/*
 * Wraps the root CardView of the card_item_3 layout, which has no child views to look up, so bind
 * only checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.app.nobrokerhood.R;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final CardView cardView;

  private CardItemBinding3(@NonNull CardView rootCard, @NonNull CardView cardView) {
    this.rootCard = rootCard;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to the parent only on request; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.card_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView throws ClassCastException; rootCard and cardView end up as the
    // same object.
    CardView cardView = (CardView) rootView;

    return new CardItemBinding3((CardView) rootView, cardView);
  }
}
