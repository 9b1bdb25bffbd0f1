package com.app.nobrokerhood;

import android.view.View;

import com.app.nobrokerhood.models.CarouselItemDomainModel;
import com.app.nobrokerhood.models.HomeGridItem;

/**
 * The click handlers that the home screen's layouts take as binding variables (the Epoxy binding
 * models name them ClickHandlers.CarouselActionHandler and ClickHandlers.ActionHandler).
 */
public final class ClickHandlers {
    private ClickHandlers() {
    }

    /**
     * Clicks on a carousel card or a grid tile. The bindings name the same two clicks onItemClick
     * handleClick, onCarouselClick or onCarouselAction; the third argument of a card click is the name of the part clicked.
     */
    public interface CarouselActionHandler {

        void onCarouselItemClick(View view, CarouselItemDomainModel item, String clickTarget);

        void onGridItemClick(View view, HomeGridItem item);

        default void onItemClick(View view, CarouselItemDomainModel item, String clickTarget) {
            onCarouselItemClick(view, item, clickTarget);
        }

        default void handleClick(View view, CarouselItemDomainModel item, String clickTarget) {
            onCarouselItemClick(view, item, clickTarget);
        }

        default void onCarouselClick(View view, CarouselItemDomainModel item, String clickTarget) {
            onCarouselItemClick(view, item, clickTarget);
        }

        default void onCarouselAction(View view, CarouselItemDomainModel item, String clickTarget) {
            onCarouselItemClick(view, item, clickTarget);
        }

        default void onItemClick(View view, HomeGridItem item) {
            onGridItemClick(view, item);
        }
    }

    /** A click on an optional button; the argument is the button's action. */
    public interface ActionHandler {

        void onClick(View view, String action);

        default void onAction(View view, String action) {
            onClick(view, action);
        }
    }
}
