package contract;

/**
 * Presenter side of a facility booking cancellation.
 */
public interface CancelBookingContract {
    void attach(CancelBookingView view);

    void detach();

    void cancelBooking(String bookingId);
}
