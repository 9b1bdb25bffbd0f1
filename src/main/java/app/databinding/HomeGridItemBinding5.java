/*
 * Holds three views, which a subclass maps and passes in, and three protected variable fields. The
 * subclass fills the variable fields through its setters and reads them when it binds. This class
 * writes nothing to the views.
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
 * Data-binding base for R.layout.epoxy_holder_title, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; OptionalButtonBindingImpl binds them.
 */
public abstract class HomeGridItemBinding5 extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * All three variables are nullable, so the subclass must handle any of them still being unset
     * when it binds.
     */
    @Nullable
    protected HomeScreenGridItemV2 homeItem;

    @Nullable
    protected ActionHandler itemExtra;

    @Nullable
    protected OptionalButton optionalButton;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. It is passed
     * straight to ViewDataBinding.
     */
    protected HomeGridItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier,
            TextView subtitleView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
