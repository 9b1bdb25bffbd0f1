/*
 * Abstract data-binding holder for one added-user row. It keeps the row's text view and image
 * view, plus an AdditionalUser variable that concrete subclasses apply through setAdditionalUser.
 * Both inflate paths end in inflateInternal with the same row layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser;
import com.app.nobrokerhood.R;

public abstract class AdditionalUserBinding extends ViewDataBinding {
  public final TextView stateView;

  public final ImageView personImageView;

  protected AdditionalUser additionalUser;

  protected AdditionalUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateView = nameText;
    this.personImageView = avatarImage;
  }

  public abstract void setAdditionalUser(AdditionalUser additionalUser);

  public static AdditionalUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdditionalUserBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.aminity_added_user_item, null, false, component);
  }
}
