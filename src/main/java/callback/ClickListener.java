package callback;

import android.view.View;

/**
 * The click callback that the data-binding compiler writes for each app: a binding creates one per
 * clickable view, with the number of that view, and hands the click back to itself with that number.
 * The bindings name the receiving method differently (onClick, handleClick, onCallbackClick or
 * _internalCallbackOnClick); each binding overrides one of them and the others pass the call on to it.
 */
public class ClickListener implements View.OnClickListener {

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
            throw new UnsupportedOperationException("click " + sourceId + " has no receiver");
        }
    }

    /** The same handler, under the name some bindings implement. */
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
