/*
 * Wraps a chat_detail_item row and exposes its two message rows, one for messages from others and
 * one for the user's own, as nested bindings. inflate builds the view tree and passes its root to
 * bind. bind finds each row by id and hands that row to the nested class's bind, so every lookup
 * inside a row is scoped to that row, and ids used in both rows resolve to the right one. A view
 * missing at either level ends in a NullPointerException that names it.
 */
package zg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrezo.chatSdk.R;

public final class ChatDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonSelfMessageItemBinding nonSelfMessage;

  @NonNull
  public final SelfMessageItemBinding selfMessage;

  private ChatDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonSelfMessageItemBinding nonSelfMessage,
      @NonNull SelfMessageItemBinding selfMessage) {
    this.rootView = rootView;
    this.nonSelfMessage = nonSelfMessage;
    this.selfMessage = selfMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets parent supply layout params without adding the view. Attaching is done
    // below only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.non_self_message_item;
      View nonSelfMessage = ViewBindings.findChildViewById(rootView, id);
      if (nonSelfMessage == null) {
        break missingId;
      }
      // This nested bind may throw for a view missing inside the non-self row, and it does so
      // before the self row is even looked up.
      NonSelfMessageItemBinding binding_nonSelfMessage = NonSelfMessageItemBinding.bind(nonSelfMessage);

      id = R.id.self_message_item;
      View selfMessage = ViewBindings.findChildViewById(rootView, id);
      if (selfMessage == null) {
        break missingId;
      }
      SelfMessageItemBinding binding_selfMessage = SelfMessageItemBinding.bind(selfMessage);

      return new ChatDetailItemBinding((ConstraintLayout) rootView, binding_nonSelfMessage,
          binding_selfMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
