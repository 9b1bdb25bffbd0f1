/*
 * Binds one row of the chat room list, with the room's name and image, a preview of its last
 * message with time and status, and an unread counter. inflate creates the row from
 * chat_room_item. bind resolves its six children in a fixed order and stops at the first missing
 * one with a NullPointerException that names it. The binding only holds references and fills in no
 * data.
 */
package zg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.selrezo.chatSdk.R;

public final class ChatRoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lastMessageTime;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final AppCompatImageView messageStatus;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final MaterialTextView unreadCount;

  private ChatRoomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lastMessageTime, @NonNull TextView lastMessage,
      @NonNull AppCompatImageView messageStatus, @NonNull ShapeableImageView profileImage,
      @NonNull TextView roomName, @NonNull MaterialTextView unreadCount) {
    this.rootView = rootView;
    this.lastMessageTime = lastMessageTime;
    this.lastMessage = lastMessage;
    this.messageStatus = messageStatus;
    this.profileImage = profileImage;
    this.roomName = roomName;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the row detached while still using parent for layout params. Attaching
    // is done separately and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are assigned before each lookup, so after a break id names the first missing view. For
   * example, with only room_name_tv absent, the first four lookups succeed, id becomes
   * room_name_tv, and unread_count is never looked up.
   */
  @NonNull
  public static ChatRoomItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.last_message_time_tv;
      TextView lastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTime == null) {
        break missingId;
      }

      id = R.id.last_message_tv;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.message_status_iv;
      AppCompatImageView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      // profile_iv is also bound by ChatDetailScreenBinding and UserItemBinding, each time as a
      // ShapeableImageView. Here the lookup is limited to this row's root.
      id = R.id.profile_iv;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.unread_count;
      // The generic lookup casts to MaterialTextView, so a plain TextView with this id throws
      // ClassCastException rather than being reported as missing.
      MaterialTextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      return new ChatRoomItemBinding((ConstraintLayout) rootView, lastMessageTime, lastMessage,
          messageStatus, profileImage, roomName, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
