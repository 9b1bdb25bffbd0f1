/*
 * Binds the row for the user's own message: notch, background, text, time and a message status
 * icon, with no sender name. Like the other message row, it has no inflate and is bound from an
 * existing view, as ChatDetailItemBinding does with self_message_item. contentLayout is the root
 * itself rather than a child found by id.
 */
package zg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrezo.chatSdk.R;

public final class SelfMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final TextView displayTime;

  @NonNull
  public final View messageBackground;

  @NonNull
  public final AppCompatImageView messageStatus;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private SelfMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView notch,
      @NonNull TextView displayTime, @NonNull View messageBackground,
      @NonNull AppCompatImageView messageStatus, @NonNull TextView messageText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.notch = notch;
    this.displayTime = displayTime;
    this.messageBackground = messageBackground;
    this.messageStatus = messageStatus;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    // Time and text are looked up under display_time and messagesText, not the display_time_tv and
    // messageText ids the non-self row uses. The layout must carry these exact ids.
    missingId: {
      id = R.id.chat_notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.display_time;
      TextView displayTime = ViewBindings.findChildViewById(rootView, id);
      if (displayTime == null) {
        break missingId;
      }

      id = R.id.message_bg;
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      // message_status_iv is also bound as an AppCompatImageView by ChatRoomItemBinding. Here the
      // lookup stays within this row's root.
      id = R.id.message_status_iv;
      AppCompatImageView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.messagesText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // No id check follows this cast, so a root that is not a ConstraintLayout fails here only
      // after all five children are found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new SelfMessageItemBinding((ConstraintLayout) rootView, notch, displayTime,
          messageBackground, messageStatus, messageText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
