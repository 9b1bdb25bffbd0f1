/*
 * Holds three views, which a subclass maps and passes in, and two protected variable fields. The
 * subclass fills the variable fields through its setters and reads them when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.models.HomeGridItem;

/**
 * Data-binding base for R.layout.epoxy_holder_dialog_griditem, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; HomeGridItemBinding8 binds them.
 */
public abstract class HomeGridItemBinding7 extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView tagCountView;

    @NonNull
    public final TextView titleView;

    /**
     * Both variables are nullable, so the subclass must handle either being unset when it binds.
     */
    @Nullable
    protected HomeGridItem item;

    @Nullable
    protected CarouselActionHandler viewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. It is passed
     * straight to ViewDataBinding.
     */
    protected HomeGridItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView,
            TextView tagCountView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.tagCountView = tagCountView;
        this.titleView = titleView;
    }
}
