package callback;

import android.view.View;

/**
 * A view click listener for data binding layouts: a click is handed to the binding with the id
 * of the view's callback, so one binding can tell its clickable views apart.
 */
public class ClickListener implements View.OnClickListener {

    /**
     * Bindings override one of these methods; each default hands the click to the next name,
     * so whichever one a binding overrides receives it.
     */
    public interface ClickHandler {
        default void onClick(int sourceId, View view) {
            handleClick(sourceId, view);
        }

        default void handleClick(int sourceId, View view) {
            onCallbackClick(sourceId, view);
        }

        default void onCallbackClick(int sourceId, View view) {
            _internalCallbackOnClick(sourceId, view);
        }

        default void _internalCallbackOnClick(int sourceId, View view) {
        }
    }

    public interface Listener extends ClickHandler {
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
