/*
 * Holds the four views of the carousel image layout that its binding fills: an icon and three text
 * views. It also holds the domain item, click handler and item detail variables that feed them.
 * The subclass assigns the variables and binds them into these views. This class only keeps the
 * references passed to its constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

/**
 * Data-binding base for R.layout.epoxy_holder_carousel_image, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; CarouselItemBinding11 binds them.
 */
public abstract class CarouselItemBinding10 extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subDescription;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final AppCompatTextView title;

    @Nullable
    protected CarouselItemDomainModel domainItem;

    /**
     * Typed as the carousel click handler despite its name.
     */
    @Nullable
    protected CarouselActionHandler viewModel;

    @Nullable
    protected CarouselItemDetail item;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches.
     */
    protected CarouselItemBinding10(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView icon,
            AppCompatTextView subDescription,
            AppCompatTextView subTitle,
            AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.subDescription = subDescription;
        this.subTitle = subTitle;
        this.title = title;
    }
}
