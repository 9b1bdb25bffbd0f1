/*
 * Holds references to the seven child views of the chat room list screen: the room list, an
 * empty-state text, a progress bar, and the header views with back and search buttons. Only bind
 * is offered, so the root comes from the caller already inflated. bind either finds all seven ids
 * beneath it or throws for the first one absent. Nothing here switches between the list, the empty
 * view and the progress bar.
 */
package zg;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrezo.chatSdk.R;

public final class ChatScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView chatRoomList;

  @NonNull
  public final TextView emptyChatView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView searchButton;

  private ChatScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RecyclerView chatRoomList,
      @NonNull TextView emptyChatView, @NonNull ConstraintLayout header, @NonNull TextView name,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView searchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chatRoomList = chatRoomList;
    this.emptyChatView = emptyChatView;
    this.header = header;
    this.name = name;
    this.progressBar = progressBar;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id tracks the current lookup so the failure path can name it. For example, if
   * progress_circular is missing, five lookups have passed, the sixth breaks out, and search_iv is
   * never checked.
   */
  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_room_rv;
      RecyclerView chatRoomList = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomList == null) {
        break missingId;
      }

      // empty_chat_view is required as well. The layout must contain it even when the list has
      // rows, or bind throws.
      id = R.id.empty_chat_view;
      TextView emptyChatView = ViewBindings.findChildViewById(rootView, id);
      if (emptyChatView == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_iv;
      AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all children are found.
      return new ChatScreenBinding((ConstraintLayout) rootView, backButton, chatRoomList,
          emptyChatView, header, name, progressBar, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
