/*
 * Base for a drawer row binding that exposes an icon view and a title view and keeps a drawer
 * model and a click listener for its subclass to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.DrawerModel;

public abstract class DrawerItemBinding6 extends ViewDataBinding {

    // variables
    protected DrawerModel drawerModel;
    /**
     * Written by the subclass's setter and read when bindings execute.
     */
    protected android.view.View.OnClickListener clickListener;

    // views
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    /**
     * Receives the two views from the subclass's bindings array, icon first, then title.
     */
    protected DrawerItemBinding6(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
