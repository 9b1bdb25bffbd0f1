/*
 * Declares the abstract binding shared by two carousel item layouts, holding public view
 * references plus a handler and item model. Each of the two constructors fills one group of view
 * fields and sets the other group to null. Code using an instance must therefore know which layout
 * it was created for, or check for null before touching a view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public abstract class CarouselItemBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final TextView titleView;

    public final AppCompatTextView actionButton;

    public final TextView subtitleView;

    public final TextView priceView;

    public final View dividerView;

    @Bindable
    protected CarouselActionHandler carouselHandler;

    @Bindable
    protected CarouselItemDomainModel carouselItem;

    // Members of the split-off part (CarouselItemBinding.2).
    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvOpenAt;

    @NonNull
    public final AppCompatTextView tvTitle;

    protected CarouselItemDetail mItem;

    protected CarouselActionHandler viewModel;

    protected CarouselItemDomainModel mDomainItem;

    /**
     * This constructor is for the layout with icon, title, subtitle, price, action button and
     * divider. The four views of the other layout stay null.
     */
    protected CarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView iconView, TextView titleView,
                                  AppCompatTextView actionButton, TextView subtitleView,
                                  TextView priceView, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.dividerView = dividerView;
        this.imgIcon = null;
        this.tvDescription = null;
        this.tvOpenAt = null;
        this.tvTitle = null;
    }

    /**
     * This constructor is for the layout with icon, title, description and opening-time text. All
     * six views of the first group stay null.
     */
    protected CarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgIcon, AppCompatTextView tvDescription, AppCompatTextView tvOpenAt,
        AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.tvDescription = tvDescription;
        this.tvOpenAt = tvOpenAt;
        this.tvTitle = tvTitle;
        this.iconView = null;
        this.titleView = null;
        this.actionButton = null;
        this.subtitleView = null;
        this.priceView = null;
        this.dividerView = null;
    }

}
