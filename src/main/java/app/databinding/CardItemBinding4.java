/*
 * Holds typed references to the ten views of a card item layout: two images, an AppCompatTextView
 * action view, five text views, the root ConstraintLayout and a divider view. A concrete subclass
 * resolves these views and passes them in once through the constructor. The class declares no
 * bindable variables and no binding logic, so hasPendingBindings and executeBindings must come
 * from a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final AppCompatTextView actionView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView captionView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView subLabelView;

    /**
     * The parameters arrive in the order the subclass resolved the views, which differs from the
     * field order. Each parameter is matched to its field by name, so adding a view means changing
     * this signature and every subclass call.
     */
    protected CardItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badgeView
        , TextView countView
        , ConstraintLayout rootLayout
        , View dividerView
        , TextView labelView
        , TextView subLabelView
        , ImageView iconView
        , TextView captionView
        , TextView detailView
        , AppCompatTextView actionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.countView = countView;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.labelView = labelView;
        this.subLabelView = subLabelView;
        this.iconView = iconView;
        this.captionView = captionView;
        this.detailView = detailView;
        this.actionView = actionView;
    }

}
