/*
 * Binds one user_item row, holding a profile image and a user name, where contentLayout is the
 * root itself and not a child found by id. inflate builds the row, and bind checks the two
 * children, throwing at the first one missing.
 */
package zg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selrezo.chatSdk.R;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView userName;

  private UserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView profileImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.contentLayout = contentLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent's layout params. With attachToParent true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.profile_iv;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // This cast comes before user_name_tv is checked, so a root of another type throws
      // ClassCastException even when that child is missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.user_name_tv;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object, so the root is reachable through either
      // contentLayout or getRoot().
      return new UserItemBinding((ConstraintLayout) rootView, profileImage, contentLayout,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
