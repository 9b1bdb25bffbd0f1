/*
 * Declares the binding for the drawer item layout. A concrete subclass fills the eight final view
 * fields through the constructor and implements the ten abstract setters. All four static inflate
 * methods end in ViewDataBinding.inflateInternal with R.layout.epoxy_holder_drawer_header_item, so
 * callers get a binding instance without naming the subclass. The protected fields are left for
 * the subclass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.models.User;

import app.listeners.DrawerGroupItem;
import com.app.nobrokerhood.R;

public abstract class DrawerItemBinding extends ViewDataBinding {
  public final AppCompatTextView addressView;

  public final AppCompatImageView arrowImage;

  public final AppCompatImageView avatarImage;

  public final AppCompatTextView emailView;

  public final AppCompatTextView nameView;

  public final AppCompatTextView phoneView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView titleView;

  protected DrawerGroupItem item;

  protected DrawerModel drawerModel;

  protected Boolean visible;

  protected Drawable icon;

  protected String label;

  protected String title;

  protected String subtitle;

  protected String name;

  protected Boolean loggedIn;

  protected User user;

  /**
   * The views arrive in a different order from the field declarations, and each is assigned by
   * name. A subclass must therefore pass them in this parameter order: title, subtitle, name,
   * phone, email, address, avatar, arrow.
   */
  protected DrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, AppCompatTextView subtitleView,
      AppCompatTextView nameView, AppCompatTextView phoneView, AppCompatTextView emailView,
      AppCompatTextView addressView, AppCompatImageView avatarImage,
      AppCompatImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.phoneView = phoneView;
    this.emailView = emailView;
    this.addressView = addressView;
    this.avatarImage = avatarImage;
    this.arrowImage = arrowImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setItem(DrawerGroupItem item);

  public abstract void setDrawerModel(DrawerModel drawerModel);

  public abstract void setVisible(Boolean visible);

  public abstract void setIcon(Drawable icon);

  public abstract void setLabel(String label);

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  public abstract void setName(String name);

  public abstract void setLoggedIn(Boolean loggedIn);

  public abstract void setUser(User user);

  /**
   * Supplies the default binding component, and the component overload then inflates with a null
   * root and attachToRoot false.
   */
  public static DrawerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default binding component and forwards root and attachToRoot unchanged to the
   * four-argument overload.
   */
  public static DrawerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // An explicit component lets the caller choose which DataBindingComponent the binding adapters
    // use; both non-deprecated overloads end here or in the next method.
    return ViewDataBinding.inflateInternal(inflater, R.layout.epoxy_holder_drawer_header_item, root, attachToRoot, component);
  }

  @Deprecated
  public static DrawerItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the view is returned unattached, and its layout params are not resolved
    // against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.epoxy_holder_drawer_header_item, null, false, component);
  }
}
