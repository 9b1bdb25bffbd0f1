package callbacks;

import android.widget.RatingBar;

/**
 * The rating-change callback that data binding generates for a layout listener: it hands the
 * change on to the binding with the source id of the view it was set on.
 */
public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

    /** The binding that handles the change. */
    public interface Listener {
        void onRatingChanged(int sourceId, RatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Listener listener;
    private final int sourceId;

    public RatingBarListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        listener.onRatingChanged(sourceId, ratingBar, rating, fromUser);
    }
}
