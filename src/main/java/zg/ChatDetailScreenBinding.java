/*
 * Holds typed references to the ten child views of the chat detail screen's layout, among them the
 * message list, the text input with its buttons, and the header views. There is no inflate here,
 * so the caller supplies an already inflated root to bind. bind resolves each child id in a fixed
 * order and either returns a binding holding all ten or throws at the first one absent. The fields
 * are references to the views in that tree, not separate objects.
 */
package zg;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selrezo.chatSdk.R;

public final class ChatDetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView attachmentButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView chatDetailList;

  @NonNull
  public final ShapeableImageView emojiButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final AppCompatEditText userMessageInput;

  private ChatDetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView attachmentButton, @NonNull AppCompatImageView backButton,
      @NonNull RecyclerView chatDetailList, @NonNull ShapeableImageView emojiButton,
      @NonNull ConstraintLayout header, @NonNull ConstraintLayout inputLayout,
      @NonNull TextView name, @NonNull ShapeableImageView profileImage,
      @NonNull ImageButton sendButton, @NonNull AppCompatEditText userMessageInput) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.backButton = backButton;
    this.chatDetailList = chatDetailList;
    this.emojiButton = emojiButton;
    this.header = header;
    this.inputLayout = inputLayout;
    this.name = name;
    this.profileImage = profileImage;
    this.sendButton = sendButton;
    this.userMessageInput = userMessageInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step assigns id before its lookup, so after an early break id still holds the one not
   * found. Example: with back_iv absent, attachment_bt is found, id becomes back_iv, the check
   * fails and the exception names back_iv. The eight later lookups never run, so only the first
   * missing view is ever reported.
   */
  @NonNull
  public static ChatDetailScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.attachment_bt;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException instead of taking the
      // missing-id path.
      ShapeableImageView attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.back_iv;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_detail_rv;
      RecyclerView chatDetailList = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailList == null) {
        break missingId;
      }

      id = R.id.emojiButton;
      ShapeableImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      // Here header_view must be a ConstraintLayout, while UserListBinding binds the same id as a
      // TextView, so the view type in each layout decides.
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_iv;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.user_message_et;
      AppCompatEditText userMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (userMessageInput == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every child has already been found.
      return new ChatDetailScreenBinding((ConstraintLayout) rootView, attachmentButton, backButton,
          chatDetailList, emojiButton, header, inputLayout, name, profileImage, sendButton,
          userMessageInput);
    }
    // getResourceName returns the package:type/entry form, so the message ends like
    // <package>:id/back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
