/*
 * An abstract binding for the drawer item layout. It holds four views and two bindable properties,
 * a DrawerModel and a DrawerGroupItem listener, whose setters a subclass such as
 * DrawerGroupItemBinding implements. Both inflate methods create R.layout.drawer_item through
 * ViewDataBinding.inflateInternal; the shorter one passes the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.DrawerModel;

public abstract class DrawerItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView badgeText;
    @Bindable
    protected DrawerModel drawerModel;
    @Bindable
    protected DrawerGroupItem listener;

    /**
     * The views arrive already looked up, and the subclass constructor chooses which mapped view
     * fills each parameter.
     */
    protected DrawerItemBinding4(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView titleText, TextView subtitleText, TextView badgeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeText = badgeText;
    }

    @NonNull
    public static DrawerItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null unless an app-wide component was set,
        // and null is accepted here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawerItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result of inflateInternal is cast to this type, so the inflated layout must produce
        // a binding of this class or a subclass.
        return (DrawerItemBinding4) ViewDataBinding.inflateInternal(inflater, R.layout.drawer_item, root, attachToRoot, component);
    }

    /**
     * DrawerGroupItemBinding stores the model, sets dirty bit 1 and requests a rebind, which
     * reloads the group icon.
     */
    public abstract void setDrawerModel(@Nullable DrawerModel model);

    public abstract void setDrawerListener(@Nullable DrawerGroupItem listener);

}
