/*
 * Binds the row for a message from another user, with its notch, background, text, time and sender
 * name. It has no inflate, so it is built from an existing view, as ChatDetailItemBinding does
 * with its non_self_message_item child. contentLayout is not looked up by id: it is the root
 * itself, so contentLayout and getRoot() return the same object.
 */
package zg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrezo.chatSdk.R;

public final class NonSelfMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView displayTime;

  @NonNull
  public final View messageBackground;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView userName;

  private NonSelfMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView notch,
      @NonNull TextView displayTime, @NonNull View messageBackground,
      @NonNull TextView messageText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.notch = notch;
    this.displayTime = displayTime;
    this.messageBackground = messageBackground;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonSelfMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    // id names the pending lookup. For example, if message_bg is absent, chat_notch and
    // display_time_tv were already found, and the break reports message_bg.
    missingId: {
      id = R.id.chat_notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.display_time_tv;
      TextView displayTime = ViewBindings.findChildViewById(rootView, id);
      if (displayTime == null) {
        break missingId;
      }

      id = R.id.message_bg;
      // message_bg is held as a plain View, so a view of any class with this id is accepted.
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException before user_name_tv is ever checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.user_name_tv;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new NonSelfMessageItemBinding((ConstraintLayout) rootView, notch, displayTime,
          messageBackground, messageText, contentLayout, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
