/*
 * Abstract data-binding base for an amenity approval layout: it holds final references to a title
 * text, a circular progress indicator and a status text, plus a view-model slot that a concrete
 * subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class AmenityApprovalBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView statusText;

  /**
   * Protected so the implementing subclass can store and read the model given to setViewModel; it
   * starts null.
   */
  protected AmenityApprovalViewModel mViewModel;

  protected AmenityApprovalBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CircularProgressIndicator progressIndicator, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable AmenityApprovalViewModel viewModel);
}
