package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDomainModel;

import handlers.CarouselActionHandler;

/**
 * Base binding for a carousel item. It holds six views plus a handler and an item as bindable
 * variables, and declares no setters of its own.
 */
public abstract class CarouselItemBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;

    public final TextView titleView;

    public final AppCompatTextView actionButton;

    public final TextView subtitleView;

    public final TextView priceView;

    /**
     * This is a plain View, so any view type in the layout can fill this slot.
     */
    public final View dividerView;

    @Bindable
    protected CarouselActionHandler carouselHandler;

    @Bindable
    protected CarouselItemDomainModel carouselItem;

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
    }

}
