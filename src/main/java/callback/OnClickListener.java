package callback;

/** The data-binding click callback (see ClickListener) under the name some bindings use. */
public class OnClickListener extends ClickListener {

    public interface Listener extends ClickListener.ClickHandler {
    }

    public OnClickListener(Listener listener, int sourceId) {
        super(listener, sourceId);
    }
}
