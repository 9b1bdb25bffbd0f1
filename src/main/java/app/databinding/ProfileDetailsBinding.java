/*
 * Holds the views of a profile details layout as public fields for callers to reach directly.
 * These are 16 views in all: layouts, text views, an icon and an arrow. There are no bound
 * variables. A subclass looks the views up and passes them in by position.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileDetailsBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final AppCompatTextView titleText;
    public final LinearLayout detailsLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView valueText;
    public final AppCompatImageView iconView;
    public final AppCompatImageView arrowView;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;
    public final LinearLayout footerLayout;
    public final AppCompatTextView footerTitle;
    public final AppCompatTextView footerValue;
    public final AppCompatTextView footerNote;
    public final LinearLayout bottomLayout;

    /**
     * Views are passed by position, and ten of them share the type AppCompatTextView. Reordering
     * parameters or arguments can swap labels, titles or footer texts without any error.
     */
    protected ProfileDetailsBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayout rootLayout,
            AppCompatTextView titleText,
            LinearLayout detailsLayout,
            AppCompatTextView subtitleText,
            AppCompatTextView valueText,
            AppCompatImageView iconView,
            AppCompatImageView arrowView,
            AppCompatTextView labelOne,
            AppCompatTextView labelTwo,
            AppCompatTextView labelThree,
            AppCompatTextView labelFour,
            LinearLayout footerLayout,
            AppCompatTextView footerTitle,
            AppCompatTextView footerValue,
            AppCompatTextView footerNote,
            LinearLayout bottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
        this.footerNote = footerNote;
        this.bottomLayout = bottomLayout;
    }
}
