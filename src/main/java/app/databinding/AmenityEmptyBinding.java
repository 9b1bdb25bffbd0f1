package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for R.layout.layout_facility_empty_view, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; AmenityEmptyBindingImpl binds them.
 */
public abstract class AmenityEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    @Nullable
    protected String label;

    protected AmenityEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public abstract void setLabel(@Nullable String label);
}
