package listeners;

/**
 * A notify-gate screen that the visitor list drives: when a row is picked, the adapter calls
 * {@link #enableButton()} so the screen's notify button turns on.
 */
public interface NamedFragment {

    void enableButton();
}
