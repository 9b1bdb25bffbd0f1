package contract;

/**
 * Presenter side of the user's facility bookings list.
 */
public interface FacilityBookingsPresenterContract {
    void attach(FacilityBookingsFragmentContract view);

    void detach();

    void loadFacilityBookings(String memberId, String type, String societyId);
}
