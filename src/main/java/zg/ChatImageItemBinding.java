/*
 * Binds the chat_image_item row, which carries two image message containers named his and my, each
 * with an image view, plus a sender name label. inflate builds the tree and bind collects the five
 * children in order, failing at the first one that is absent. The binding only stores the
 * references and sets no content or visibility on either container.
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

import com.selrezo.chatSdk.R;

public final class ChatImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView hisImage;

  @NonNull
  public final ConstraintLayout hisMessage;

  @NonNull
  public final AppCompatImageView myImage;

  @NonNull
  public final ConstraintLayout myMessage;

  @NonNull
  public final TextView senderName;

  private ChatImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView hisImage, @NonNull ConstraintLayout hisMessage,
      @NonNull AppCompatImageView myImage, @NonNull ConstraintLayout myMessage,
      @NonNull TextView senderName) {
    this.rootView = rootView;
    this.hisImage = hisImage;
    this.hisMessage = hisMessage;
    this.myImage = myImage;
    this.myMessage = myMessage;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the row parent's layout params while leaving it
    // detached. With attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.chat_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The his image view is checked before the his container. This order only decides which id
      // is named when several are missing.
      id = R.id.his_img_msg;
      AppCompatImageView hisImage = ViewBindings.findChildViewById(rootView, id);
      if (hisImage == null) {
        break missingId;
      }

      id = R.id.hisMessage;
      ConstraintLayout hisMessage = ViewBindings.findChildViewById(rootView, id);
      if (hisMessage == null) {
        break missingId;
      }

      id = R.id.my_img_msg;
      AppCompatImageView myImage = ViewBindings.findChildViewById(rootView, id);
      if (myImage == null) {
        break missingId;
      }

      id = R.id.myMessage;
      ConstraintLayout myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.sender_name_tv;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The root cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatImageItemBinding((ConstraintLayout) rootView, hisImage, hisMessage, myImage,
          myMessage, senderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
