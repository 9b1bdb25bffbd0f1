/*
 * Abstract binding for a layout with one title text view, exposed as titleView. It keeps fields
 * for an action handler and a carousel item that subclasses fill and bind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import com.app.nobrokerhood.models.CarouselItemDomainModel;

public abstract class CarouselTitleBinding extends ViewDataBinding {

    protected CarouselTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    protected CarouselActionHandler listener;

    protected CarouselItemDomainModel item;

    public final AppCompatTextView titleView;

}
