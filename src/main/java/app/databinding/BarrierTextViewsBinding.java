/*
 * Declares the views and variables the small title layout's binding works with. The views are two
 * text views and the barrier placed after them. The variables are the grid item, the click handler
 * and the optional button. The subclass sets these variables and does the binding; this class only
 * stores the view references given to its constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.ClickHandlers.ActionHandler;
import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.app.nobrokerhood.models.OptionalButton;

/**
 * Data-binding base for R.layout.epoxy_holder_title_small, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; GridItemBinding binds them.
 */
public abstract class BarrierTextViewsBinding extends ViewDataBinding {
    @NonNull
    public final Barrier endPoint3;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @Nullable
    protected HomeScreenGridItemV2 mItem;

    @Nullable
    protected ActionHandler mListener;

    @Nullable
    protected OptionalButton mButton;

    /**
     * The subclass passes in the views it found in the inflated layout.
     */
    protected BarrierTextViewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier endPoint3,
            TextView textOne,
            TextView textTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endPoint3 = endPoint3;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
}
