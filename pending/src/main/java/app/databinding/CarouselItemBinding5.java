package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

/**
 * Data-binding base for R.layout.epoxy_carousel_item, as the data-binding compiler writes it: the views the
 * bindings reach and the layout's variables; CarouselItemBinding6 binds them.
 */
public abstract class CarouselItemBinding5 extends ViewDataBinding {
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

    @Nullable
    protected CarouselItemDomainModel mItem;

    @Nullable
    protected CarouselActionHandler mHandler;

    protected CarouselItemBinding5(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier endPoint3,
            LinearLayout actionLayout,
            AppCompatImageView booksDeliveredIcon,
            TextView buttonText,
            TextView tvCgNote,
            AppCompatTextView heading,
            TextView tvReminderNote,
            AppCompatTextView subHeading,
            AppCompatTextView tertiaryHeading,
            TextView dynamicView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endPoint3 = endPoint3;
        this.actionLayout = actionLayout;
        this.booksDeliveredIcon = booksDeliveredIcon;
        this.buttonText = buttonText;
        this.tvCgNote = tvCgNote;
        this.heading = heading;
        this.tvReminderNote = tvReminderNote;
        this.subHeading = subHeading;
        this.tertiaryHeading = tertiaryHeading;
        this.dynamicView = dynamicView;
    }

    public abstract void setItem(@Nullable CarouselItemDomainModel item);

    public abstract void setHandler(@Nullable CarouselActionHandler handler);
}
