/*
 * Declares the abstract binding for a review text block: four labels, a divider and three bindable
 * values (subtitle, title and an expanded flag). The views are fixed at construction. A concrete
 * binding must implement the three abstract setters. No getters are declared here, so the stored
 * values are reachable only through the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ReviewTextBinding extends ViewDataBinding {

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final View divider;

    @Bindable
    protected String subtitle;

    @Bindable
    protected String title;

    @Bindable
    protected boolean expanded;

    protected ReviewTextBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                TextView labelOne,
                                TextView labelTwo,
                                TextView labelThree,
                                TextView labelFour,
                                View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.divider = divider;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setExpanded(boolean expanded);

    public abstract void setTitle(@Nullable String title);
}
