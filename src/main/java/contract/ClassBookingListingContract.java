package contract;

/**
 * Presenter side of the user's class bookings.
 */
public interface ClassBookingListingContract {
    void attach(ClassBookingListingView view);

    void detach();

    void loadClassBookings(String societyId, String memberId, String unitId);
}
