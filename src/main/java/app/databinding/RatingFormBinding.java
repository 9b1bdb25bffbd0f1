/*
 * Wraps a layout with a ConstraintLayout root, giving typed access to its rating bar, review
 * input, photo view, a nested SearchBinding section, three text views and a divider. The inflate
 * methods create the layout and hand its root to bind. bind finds every required child by id once
 * and throws on the first one absent. Several fields take ids with different names, such as title
 * from valueText and status from sectionTwo.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class RatingFormBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final RatingBar ratingBar;

  @androidx.annotation.NonNull
  public final EditText reviewInput;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView photoView;

  @androidx.annotation.NonNull
  public final SearchBinding status;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView footerText;

  @androidx.annotation.NonNull
  public final TextView separator1;

  @androidx.annotation.NonNull
  public final TextView text;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  @androidx.annotation.NonNull
  public final View divider;

  private RatingFormBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull RatingBar ratingBar, @androidx.annotation.NonNull EditText reviewInput,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView photoView,
      @androidx.annotation.NonNull SearchBinding status,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView footerText,
      @androidx.annotation.NonNull TextView separator1,
      @androidx.annotation.NonNull TextView text,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView title,
      @androidx.annotation.NonNull View divider) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.reviewInput = reviewInput;
    this.photoView = photoView;
    this.status = status;
    this.footerText = footerText;
    this.separator1 = separator1;
    this.text = text;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RatingFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout parameters, so a caller that
    // adds the view later must set them itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RatingFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching is done by
    // hand below, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.rating_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RatingFormBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id still holds that view's id
    // when the block is left.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reviewInput;
      EditText reviewInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reviewInput == null) {
        break missingId;
      }

      id = R.id.photoView_2;
      androidx.appcompat.widget.AppCompatImageView photoView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The found section is wrapped in its own binding and stored as status, so its children are
      // reached through that binding.
      SearchBinding statusBinding = SearchBinding.bind(status);

      id = R.id.footerText_3;
      androidx.appcompat.widget.AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.separator1;
      TextView separator1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.valueText;
      androidx.appcompat.widget.AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed. The root must be a ConstraintLayout or
      // the cast throws.
      return new RatingFormBinding((ConstraintLayout) rootView, ratingBar, reviewInput, photoView,
          statusBinding, footerText, separator1, text, title, divider);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
