/*
 * Abstract base for a data-binding layout that exposes six child views and three bindable
 * variables: a detail, a model and an action handler. Subclasses supply the views through the
 * constructor, and the protected variables are left for subclasses to set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public abstract class CarouselItemBinding3 extends androidx.databinding.ViewDataBinding {
    // variables
    protected CarouselItemDetail detail;
    protected CarouselItemDomainModel model;
    protected CarouselActionHandler listener;

    public final TextView actionText;
    public final ProgressBar progressBar;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView statusText;
    public final TextView footerText;

    protected CarouselItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionText, ProgressBar progressBar, TextView nameText, TextView phoneText
        , TextView statusText, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.statusText = statusText;
        // footerText holds whatever view is passed in the titleText position.
        this.footerText = titleText;
    }
}
