package contract;

/**
 * A class details or booking-done screen: as ClassBookingView, with its own generic error.
 */
public interface ClassSubscriptionView extends ClassBookingView {
    void showDefaultError();

    @Override
    default void showGenericError() {
        showDefaultError();
    }
}
