/*
 * Abstract data binding for a carousel screen that exposes a RecyclerView, three text views and a
 * plain View. It holds three protected binding variables for subclasses to fill and bind: one
 * item, a list of items and an action handler.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

import java.util.List;

public abstract class CarouselBinding2 extends ViewDataBinding {
    protected CarouselItemDomainModel mCarouselItem;

    protected List<CarouselItemDomainModel> mCarouselItems;

    protected CarouselActionHandler mViewModel;

    @NonNull
    public final AppCompatTextView subtitleText2;

    @NonNull
    public final View stroke;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView strokeText;

    @NonNull
    public final AppCompatTextView subtitleText;

    protected CarouselBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatTextView actionText, View divider) {
        // Arguments are not stored under matching names: titleText goes to subtitleText,
        // subtitleText to strokeText, actionText to subtitleText2 and divider to stroke.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.subtitleText = titleText;
        this.strokeText = subtitleText;
        this.subtitleText2 = actionText;
        this.stroke = divider;
    }
}
