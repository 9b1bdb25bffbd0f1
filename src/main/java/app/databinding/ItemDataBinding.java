/*
 * Abstract data binding for the settings_item layout that exposes two ImageViews and three
 * TextViews, plus five nullable binding variables: background, icon, a selected flag, title and
 * subtitle. Subclasses implement the setters to store and apply a value, and the getters here
 * return what was last stored. The static inflate methods create the concrete binding through the
 * data binding library, using either the default component or a given one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public abstract class ItemDataBinding extends ViewDataBinding {
    protected Drawable mBackground;

    protected Drawable mIcon;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView value;

    protected String mTitle;

    protected Boolean mSelected;

    protected String mSubtitle;

    protected ItemDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconView, TextView titleText, TextView labelText, TextView nameText,
            ImageView endIconView) {
        // Arguments are stored under different field names: titleText in titleIcon, labelText in
        // subtitleText, nameText in titleText and endIconView in value.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleIcon = titleText;
        this.subtitleText = labelText;
        this.titleText = nameText;
        this.value = endIconView;
    }

    public abstract void setBackground(@Nullable Drawable background);

    public abstract void setIcon(@Nullable Drawable icon);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public Drawable getBackground() {
        return mBackground;
    }

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Returns a Boolean that is null until it is set, so unboxing the result straight to boolean
     * would throw NullPointerException.
     */
    @Nullable
    public Boolean isSelected() {
        return mSelected;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    @NonNull
    public static ItemDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed straight through, so the library attaches the inflated view to
        // root when it is true.
        return ViewDataBinding.<ItemDataBinding>inflateInternal(inflater, R.layout.settings_item, root, attachToRoot, component);
    }
}
