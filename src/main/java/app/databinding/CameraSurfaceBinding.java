/*
 * Wraps the camera_surface layout in typed view references. inflate builds the layout and hands
 * its root to bind. bind looks up each required child by id and wraps the included header in its
 * own SearchBinding. It then returns a binding over the ConstraintLayout root, or throws naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class CameraSurfaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final SearchBinding headerBinding;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private CameraSurfaceBinding(@NonNull ConstraintLayout root, @NonNull SurfaceView surfaceView,
      @NonNull SearchBinding headerBinding, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.root = root;
    this.surfaceView = surfaceView;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraSurfaceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, with id recording
    // which view was absent; only a complete set of views returns from inside it.
    missingId: {
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, R.id.surfaceView);
      if (surfaceView == null) {
        id = R.id.surfaceView;
        break missingId;
      }
      View headerBinding;
      headerBinding = ViewBindings.findChildViewById(rootView, R.id.header_binding);
      if (headerBinding == null) {
        id = R.id.header_binding;
        break missingId;
      }
      // The header is an included layout, so its root view is bound again through SearchBinding to
      // expose that layout's own children.
      SearchBinding binding_headerBinding = SearchBinding.bind(headerBinding);
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        id = R.id.titleText;
        break missingId;
      }
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
      if (subtitleText == null) {
        id = R.id.subtitleText;
        break missingId;
      }
      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
      if (footerText == null) {
        id = R.id.footerText;
        break missingId;
      }
      // The cast assumes rootView is the ConstraintLayout root of camera_surface; any other view
      // type throws ClassCastException.
      return new CameraSurfaceBinding((ConstraintLayout) rootView, surfaceView,
          binding_headerBinding, titleText, subtitleText, footerText);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand means bind always receives
    // the layout root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
