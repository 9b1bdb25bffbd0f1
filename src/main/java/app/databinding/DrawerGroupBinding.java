/*
 * Declares the data binding contract for a drawer group row: three fixed views (an icon and two
 * text views) and three bindable variables whose setters a concrete subclass must provide. The
 * static inflate methods create the binding by inflating the epoxy_holder_drawer_explore_item
 * layout. The short form uses DataBindingUtil's default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.R;

public abstract class DrawerGroupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * Storage for the three variables; only the abstract setters below are declared for them, and
   * nothing in this class reads or writes them.
   */
  protected DrawerGroupItem groupModel;

  protected DrawerModel drawerModel;

  protected String groupTitle;

  /**
   * _localFieldCount is passed on to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  protected DrawerGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setGroupModel(@Nullable DrawerGroupItem groupModel);

  public abstract void setDrawerModel(@Nullable DrawerModel drawerModel);

  public abstract void setGroupTitle(@Nullable String groupTitle);

  @NonNull
  public static DrawerGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DrawerGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adding it to root only when attachToRoot is true, and
    // returns the binding created for it as this type.
    return ViewDataBinding.<DrawerGroupBinding>inflateInternal(inflater, R.layout.epoxy_holder_drawer_explore_item, root, attachToRoot, component);
  }
}
