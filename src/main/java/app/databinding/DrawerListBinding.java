/*
 * An abstract binding for the drawer_group layout. It exposes the layout's container,
 * RecyclerView, arrow icon and title label as final fields and holds a bindable DrawerModel. The
 * class that implements setDrawerModel decides how the model reaches those views. The inflate
 * overloads differ only in whether the default binding component is used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.DrawerModel;

public abstract class DrawerListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final RecyclerView drawerList;
    @NonNull
    public final ConstraintLayout drawerLayout;
    @NonNull
    public final AppCompatTextView titleLabel;
    @Bindable
    protected DrawerModel drawerModel;

    /**
     * The parameters come in layout, list, icon, label order, which differs from the order the
     * fields are declared in, so a subclass must pass the views by position.
     */
    protected DrawerListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout drawerLayout, RecyclerView drawerList, AppCompatImageView arrowIcon, AppCompatTextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.drawerList = drawerList;
        this.arrowIcon = arrowIcon;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static DrawerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflateInternal result is cast to this class, so R.layout.drawer_group must bind to
        // this class or a subclass.
        return (DrawerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.drawer_group, root, attachToRoot, component);
    }

    public abstract void setDrawerModel(@Nullable DrawerModel drawerModel);

}
