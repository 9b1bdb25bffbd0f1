/*
 * Abstract data-binding holder that pairs one image view with one text view. It keeps drawables
 * for the background and the icon, an icon tint, an icon size and a label. Subclasses implement
 * the declared setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView iconView;
    protected Drawable background;
    protected Drawable icon;
    protected int iconTint;
    protected int iconSize;
    protected String label;
    @NonNull
    public final TextView textView;

    protected IconTextBinding(final Object dataBindingComponent, @NonNull final View view, final int localFieldCount, @NonNull final ImageView imageView, @NonNull final TextView textView) {
        super(dataBindingComponent, view, localFieldCount);
        this.iconView = imageView;
        this.textView = textView;
    }

    public abstract void setBackground(@Nullable final Drawable background);

    public abstract void setIcon(@Nullable final Drawable icon);

    public abstract void setLabel(@Nullable final String label);

    /**
     * Takes a primitive int, so unlike the other setters it cannot be cleared with null.
     */
    public abstract void setIconTint(final int iconTint);

}
