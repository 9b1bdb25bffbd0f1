/*
 * Abstract data-binding holder for a layout with a single text view. The drawer model, presenter
 * and text variables are protected so that a concrete subclass can read them while it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.models.DrawerModel;

public abstract class DrawerHeaderBinding extends ViewDataBinding
{
    @NonNull
    public final TextView textView;
    protected DrawerModel drawerModel;
    protected DrawerGroupItem presenter;
    protected String text;

    protected DrawerHeaderBinding(final Object dataBindingComponent, @NonNull final View view, final int localFieldCount, @NonNull final TextView textView) {
        super(dataBindingComponent, view, localFieldCount);
        this.textView = textView;
    }

}
