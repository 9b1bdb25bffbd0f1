/*
 * Abstract base exposing a title and a subtitle TextView, with static bind methods that attach a
 * binding to an already inflated view of layout_time_slots_empty.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public abstract class TextPairBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleView;

    protected TextPairBinding(Object component, View root, int topLevelIndex, TextView titleText,
            TextView subtitleView) {
        super(component, root, topLevelIndex);
        this.titleText = titleText;
        this.subtitleView = subtitleView;
    }

    public static TextPairBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextPairBinding bindWithComponent(View view, Object component) {
        // The runtime's result is cast to this type, so the layout must map to a binding class
        // that extends it.
        return (TextPairBinding) ViewDataBinding.bind(component, view, R.layout.layout_time_slots_empty);
    }
}
