/*
 * Holds the header text and the user RecyclerView of a user list layout. bind takes an already
 * inflated root, since there is no inflate, and throws for the first of the two ids that is
 * missing.
 */
package zg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrezo.chatSdk.R;

public final class UserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView userList;

  private UserListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.header = header;
    this.userList = userList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header_view;
      // header_view is a TextView in this layout, though other screens bind the same id as a
      // ConstraintLayout. A view of another class here throws ClassCastException.
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.user_list_rv;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The root cast comes last. A root other than a ConstraintLayout throws ClassCastException
      // even though both children were found.
      return new UserListBinding((ConstraintLayout) rootView, header, userList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
