/*
 * Base data binding for the floating quick-action layout. It keeps the two ConstraintLayouts and
 * three ImageViews that the bindings touch, plus the QuickData variable. Storing and applying that
 * variable is left to the subclass's setQuickData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData;

/**
 * Data-binding base for R.layout.vertical_floating_action_button, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; QuickDataBindingImpl binds them.
 */
public abstract class QuickDataBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout quickLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView firstQuickIconView;

    @NonNull
    public final ImageView secondQuickIconView;

    /**
     * Protected, so the subclass that implements setQuickData can keep the value here; null is
     * allowed.
     */
    @Nullable
    protected QuickData quickData;

    protected QuickDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout,
            ConstraintLayout quickLayout,
            ImageView iconView,
            ImageView firstQuickIconView,
            ImageView secondQuickIconView) {
        // _localFieldCount tells ViewDataBinding how many observable fields it must track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.quickLayout = quickLayout;
        this.iconView = iconView;
        this.firstQuickIconView = firstQuickIconView;
        this.secondQuickIconView = secondQuickIconView;
    }

    /**
     * Implemented by the generated subclass; callers go through this method because the field is
     * not public.
     */
    public abstract void setQuickData(@Nullable QuickData quickData);
}
