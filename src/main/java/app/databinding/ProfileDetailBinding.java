/*
 * Abstract base for a data-binding layout with two icons and three text rows, plus six bindable
 * values held in protected fields. Subclasses receive the views through the constructor and must
 * implement the six setters for those values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ProfileDetailBinding extends androidx.databinding.ViewDataBinding {
    // variables
    protected String description;
    protected Boolean highlighted;
    protected String subtitle;
    protected String title;
    /**
     * A primitive int, so unlike the other five values it cannot be null and defaults to 0.
     */
    protected int position;
    protected Boolean showBadge;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView bottomText;
    public final TextView middleText;
    public final TextView topText;

    protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon, ImageView rightIcon, TextView topText, TextView middleText
        , TextView bottomText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
    }
    public abstract void setPosition(int Position);
    public abstract void setSubtitle(@androidx.annotation.Nullable String Subtitle);
    public abstract void setShowBadge(@androidx.annotation.Nullable Boolean ShowBadge);
    public abstract void setHighlighted(@androidx.annotation.Nullable Boolean Highlighted);
    public abstract void setTitle(@androidx.annotation.Nullable String Title);
    public abstract void setDescription(@androidx.annotation.Nullable String Description);
}
