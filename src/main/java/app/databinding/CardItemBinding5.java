/*
 * Binds the card item layout by id lookup. inflate inflates the layout unattached, optionally adds
 * it to the parent, and hands the root to bind. bind looks up each required child in a fixed order
 * inside a labelled block, and the first lookup that returns null breaks out to a shared path that
 * throws with that view's resource name. Only when every view is found does bind build the
 * binding. The binding holds the root, one final field per view, and a nested binding for the
 * included header.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.nobrokerhood.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding5 implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as cardContainer, since bind passes the root view for
   * both.
   */
  private final CardView rootView;

  public final ImageView icon;

  public final TextView title;

  public final RelativeLayout header;

  public final LinearLayout content;

  public final LinearLayout footer;

  public final TextView subtitle;

  public final RelativeLayout actionBar;

  public final TextView label;

  public final TextView status;

  public final TextView value;

  public final LinearLayout detailsRow;

  public final TextView detailsText;

  /**
   * Not a view but a DetailRowBinding, built by DetailRowBinding.bind from the view found under
   * the includedHeader id.
   */
  public final DetailRowBinding includedHeader;

  public final AppCompatEditText searchInput;

  public final TextView hint;

  public final LinearLayout filterRow;

  public final TextView count;

  public final TextView date;

  public final TextView time;

  public final LinearLayout statusRow;

  public final LinearLayout dateRow;

  public final LinearLayout timeRow;

  /**
   * Not a looked-up child: bind assigns the root itself here, cast to CardView.
   */
  public final CardView cardContainer;

  public final TextView amount;

  public final TextView note;

  public final LinearLayout actionRow;

  public final TextView extra;

  public final ImageView avatar;

  public final ShimmerFrameLayout shimmer;

  public final View divider;

  public final ConstraintLayout container;

  public final TextView caption;

  public final TextView footnote;

  public final TextView helper;

  public final TextView error;

  /**
   * Private, so instances come only from bind, which passes each looked-up view only after
   * checking it is non-null.
   */
  private CardItemBinding5(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull RelativeLayout header, @NonNull LinearLayout content,
      @NonNull LinearLayout footer, @NonNull TextView subtitle, @NonNull RelativeLayout actionBar,
      @NonNull TextView label, @NonNull TextView status, @NonNull TextView value,
      @NonNull LinearLayout detailsRow, @NonNull TextView detailsText,
      @NonNull DetailRowBinding includedHeader, @NonNull AppCompatEditText searchInput,
      @NonNull TextView hint, @NonNull LinearLayout filterRow, @NonNull TextView count,
      @NonNull TextView date, @NonNull TextView time, @NonNull LinearLayout statusRow,
      @NonNull LinearLayout dateRow, @NonNull LinearLayout timeRow, @NonNull CardView cardContainer,
      @NonNull TextView amount, @NonNull TextView note, @NonNull LinearLayout actionRow,
      @NonNull TextView extra, @NonNull ImageView avatar, @NonNull ShimmerFrameLayout shimmer,
      @NonNull View divider, @NonNull ConstraintLayout container, @NonNull TextView caption,
      @NonNull TextView footnote, @NonNull TextView helper, @NonNull TextView error) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.header = header;
    this.content = content;
    this.footer = footer;
    this.subtitle = subtitle;
    this.actionBar = actionBar;
    this.label = label;
    this.status = status;
    this.value = value;
    this.detailsRow = detailsRow;
    this.detailsText = detailsText;
    this.includedHeader = includedHeader;
    this.searchInput = searchInput;
    this.hint = hint;
    this.filterRow = filterRow;
    this.count = count;
    this.date = date;
    this.time = time;
    this.statusRow = statusRow;
    this.dateRow = dateRow;
    this.timeRow = timeRow;
    this.cardContainer = cardContainer;
    this.amount = amount;
    this.note = note;
    this.actionRow = actionRow;
    this.extra = extra;
    this.avatar = avatar;
    this.shimmer = shimmer;
    this.divider = divider;
    this.container = container;
    this.caption = caption;
    this.footnote = footnote;
    this.helper = helper;
    this.error = error;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach path calls
   * parent.addView.
   */
  @NonNull
  public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params. The
    // inflate call then returns the inflated layout rather than the parent, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.card_item_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a lookup failure throws with the view already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static CardItemBinding5 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the block, it still names the
    // missing view, and the error path after the block reads it.
    int id;
    // Each break below jumps past the return to the error path. The block ends in a return, so
    // reaching the code after it always means some view was missing.
    missingId: {
      id = R.id.icon;
      // findChildViewById takes its return type from the local variable. A view of another class
      // under this id therefore fails with ClassCastException at this assignment, not at the null
      // check.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If title and amount are both
      // absent, the message names title, because the block is left before amount is reached.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.detailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      // Typed as plain View because only its existence is checked here. The included layout's own
      // contents are bound by DetailRowBinding.bind on the next line.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      DetailRowBinding binding_includedHeader = DetailRowBinding.bind(includedHeader);

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.filterRow;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.status_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.date_row;
      LinearLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.time_row;
      LinearLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      // The root becomes cardContainer without a lookup. A root that is not a CardView throws
      // ClassCastException here, but only once every earlier lookup has succeeded.
      CardView cardContainer = (CardView) rootView;

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View, so a view of any class under this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // Every argument is non-null at this point, and the root is passed twice: as rootView and
      // through cardContainer.
      return new CardItemBinding5((CardView) rootView, icon, title, header, content, footer,
          subtitle, actionBar, label, status, value, detailsRow, detailsText, binding_includedHeader,
          searchInput, hint, filterRow, count, date, time, statusRow, dateRow, timeRow, cardContainer,
          amount, note, actionRow, extra, avatar, shimmer, divider, container, caption, footnote,
          helper, error);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here as a NullPointerException carrying that name, instead of
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
