package listeners;

import com.app.nobrokerhood.ClickHandlers;

/**
 * The name some Epoxy binding models give the carousel click handler (binding variable
 * onItemClick): the layouts' bindings take it as a ClickHandlers.CarouselActionHandler.
 */
public interface OnItemClickListener extends ClickHandlers.CarouselActionHandler {
}
