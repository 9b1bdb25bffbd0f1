package contract;

/**
 * What CancelBookingPresenter reports to the screen that asked for a cancellation.
 */
public interface CancelBookingView {
    void setLoading(boolean isLoading);

    void showError(String message);

    void showGenericError();

    void showMessage(String message);

    /** The booking is cancelled; the screen shows the new state. */
    void onCancelled();
}
