/*
 * Abstract data-binding base for a home tile. It keeps seven tile views as final fields, set once
 * in the constructor. It also declares the tile names, badge count, show-badge flag and click
 * listener, which a subclass's setters store and its binding pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.HomeTileNames;

import home.HomeGridView;

public abstract class HomeTileBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView newBadge;

  @NonNull
  public final ImageView tileIcon;

  @NonNull
  public final TextView titleText;

  protected String badgeCount;

  protected HomeGridView listener;

  /**
   * Boxed, so it can be null; the subclass unboxes it with safeUnbox, which treats null as false.
   */
  protected Boolean showBadge;

  protected HomeTileNames tileNames;

  protected HomeTileBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView labelText, @NonNull ImageView tileIcon,
      @NonNull TextView titleText, @NonNull TextView countText, @NonNull TextView newBadge,
      @NonNull TextView descriptionText, @NonNull TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
    this.countText = countText;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
    this.newBadge = newBadge;
    this.tileIcon = tileIcon;
    this.titleText = titleText;
  }
}
