/*
 * Declares an abstract binding base whose public final fields expose four image views and five
 * text views, and whose protected fields hold an enabled flag, two strings and two drawables.
 * Subclasses implement the four abstract setters. The concrete getters return the protected fields
 * directly, so they reflect whatever a subclass last stored. setEnabled only forwards to
 * setEnabledFlag, which gives the enabled variable a setEnabled and isEnabled pair.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;

/**
 * Base for R.layout.ringtone_level_item (the ringtone level row), holding icon, badge, arrow and five text views
 * driven by the variables below.
 */
public abstract class AbstractDetailBinding extends ViewDataBinding {

    // views
    public final ImageView iconLeft;
    public final TextView label1;
    public final ImageView badge;
    public final ImageView iconRight;
    public final TextView label2;
    public final ImageView arrowIcon;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    // variables
    protected Boolean mEnabled;
    protected String mTitle;
    protected String mSubtitle;
    protected Drawable mLeftIcon;
    protected Drawable mRightIcon;

    public abstract void setLeftIcon(Drawable v);

    public abstract void setEnabledFlag(Boolean v);

    public abstract void setSubtitle(String v);

    public abstract void setTitle(String v);

    /** The enabled variable under the name the rows set it by (binding.isEnabled = ...). */
    public void setEnabled(Boolean v) {
        // Stores nothing itself; mEnabled changes only if the subclass's setEnabledFlag writes it.
        setEnabledFlag(v);
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public Drawable getLeftIcon() {
        return mLeftIcon;
    }

    /**
     * Stores each view argument as given, in parameter order, after ViewDataBinding has recorded
     * the component, the root and the observed-field count.
     */
    protected AbstractDetailBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconLeft, android.widget.TextView label1
        , android.widget.ImageView badge, android.widget.ImageView iconRight, android.widget.TextView label2
        , android.widget.ImageView arrowIcon, android.widget.TextView label3, android.widget.TextView label4
        , android.widget.TextView label5
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconLeft = iconLeft;
        this.label1 = label1;
        this.badge = badge;
        this.iconRight = iconRight;
        this.label2 = label2;
        this.arrowIcon = arrowIcon;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    /**
     * Delegates with DataBindingUtil's default component, the one registered through
     * setDefaultComponent, or null if none was registered.
     */
    public static AbstractDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast requires that the layout's generated binding class extends this one: the
        // ringtone level row (ToggleCardBinding).
        return (AbstractDetailBinding) ViewDataBinding.inflateInternal(
            inflater, R.layout.ringtone_level_item, root, attachToRoot, component);
    }

}
