/*
 * Abstract data-binding base that keeps a barrier and two text views from its layout, along with
 * the grid item, action handler and optional button that a concrete subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.app.nobrokerhood.models.OptionalButton;

import com.app.nobrokerhood.ClickHandlers.ActionHandler;

public abstract class BaseItemBinding2 extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    protected HomeScreenGridItemV2 item;
    protected ActionHandler clickHandler;
    protected OptionalButton button;

    /**
     * Only the three views are set here; item, clickHandler and button stay null until a subclass
     * assigns them.
     */
    protected BaseItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, TextView textOne,
            TextView textTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
}
