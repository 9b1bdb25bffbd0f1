/*
 * Abstract data-binding base for a carousel item layout. It holds final references to a barrier,
 * an action layout, an icon and seven text views, plus the item model and action handler that
 * concrete subclasses bind. Callers get an instance through inflate, which inflates
 * R.layout.epoxy_carousel_item with no parent. The data-binding runtime returns the concrete
 * subclass, which supplies setItem and setHandler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.R;

public abstract class BaseCarouselBinding2 extends ViewDataBinding {

    @NonNull
    public final Barrier endPoint3;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final AppCompatImageView booksDeliveredIcon;
    @NonNull
    public final TextView buttonText;
    @NonNull
    public final TextView tvCgNote;
    @NonNull
    public final AppCompatTextView heading;
    @NonNull
    public final TextView tvReminderNote;
    @NonNull
    public final AppCompatTextView subHeading;
    @NonNull
    public final AppCompatTextView tertiaryHeading;
    @NonNull
    public final TextView dynamicView;
    /**
     * Protected so the concrete subclass can read them; nothing in this class assigns them.
     */
    protected CarouselItemDomainModel mItem;
    protected CarouselActionHandler mHandler;

    /**
     * Arguments map one-to-one onto the fields in order, e.g. textThree becomes heading and
     * textFive becomes subHeading, so swapping two same-typed arguments compiles but binds the
     * wrong view.
     */
    protected BaseCarouselBinding2(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier,
            LinearLayout layout, AppCompatImageView imageView, TextView textOne, TextView textTwo,
            AppCompatTextView textThree, TextView textFour, AppCompatTextView textFive, AppCompatTextView textSix,
            TextView textSeven) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endPoint3 = barrier;
        this.actionLayout = layout;
        this.booksDeliveredIcon = imageView;
        this.buttonText = textOne;
        this.tvCgNote = textTwo;
        this.heading = textThree;
        this.tvReminderNote = textFour;
        this.subHeading = textFive;
        this.tertiaryHeading = textSix;
        this.dynamicView = textSeven;
    }

    public abstract void setItem(@Nullable CarouselItemDomainModel item);

    public abstract void setHandler(@Nullable CarouselActionHandler handler);

    @NonNull
    public static BaseCarouselBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses the globally configured default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseCarouselBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false the root comes back detached, so the caller must add
        // getRoot() to a hierarchy itself, and the XML root's layout params are not resolved
        // against any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.epoxy_carousel_item, null, false, component);
    }
}
