/*
 * Binds an InterceptTouchCardView root whose single required child is a RecyclerView; bind returns
 * the binding or throws a NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utils.InterceptTouchCardView;

/**
 * A view binding for {@link InterceptTouchCardView}.
 */
public final class InterceptTouchCardBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchCardView root;

  @NonNull
  public final RecyclerView recyclerView;

  private InterceptTouchCardBinding(@NonNull InterceptTouchCardView root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public InterceptTouchCardView getRoot() {
    return root;
  }

  @NonNull
  public static InterceptTouchCardBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup, the labeled block gives the single error exit shared with the other
    // view bindings.
    missingId: {
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      // rootView must itself be an InterceptTouchCardView; any other root fails this cast with
      // ClassCastException.
      return new InterceptTouchCardBinding((InterceptTouchCardView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
