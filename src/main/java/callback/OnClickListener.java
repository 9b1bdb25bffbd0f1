package callback;

/** The name some bindings use for {@link ClickListener}; OnClickListener.Listener is its Listener. */
public class OnClickListener extends ClickListener {

    public OnClickListener(ClickHandler handler, int sourceId) {
        super(handler, sourceId);
    }
}
