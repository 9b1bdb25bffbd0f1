/*
 * Declares an abstract data-binding base that exposes an image view and a label text view as
 * public final fields, with a ChildGridItem and a CarouselActionHandler kept in protected fields.
 * It declares no abstract setters or inflate helpers, so subclasses supply both variable setters
 * and creation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import com.app.nobrokerhood.models.ChildGridItem;

public abstract class AbstractChildGridItemBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final TextView labelText;
    // variables
    protected ChildGridItem mItem;
    protected CarouselActionHandler mListener;

    protected AbstractChildGridItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView, android.widget.TextView labelText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.labelText = labelText;
    }

}
