package contract;

/**
 * Presenter side of facility time slots, bookings and capacity checks.
 */
public interface BookingPresenterContract {
    void attach(BookingView view);

    void detach();

    void loadTimeSlots(String societyId, String facilityId, String date);

    void reloadTimeSlots(String societyId);

    void bookFacility(String societyId);

    void bookFacilityWithDetails(String societyId, String facilityId, String buildingId, String unitId, String memberId, String bookingDate, String fromTime, String toTime, String bookForMember, String guestName, String guestMobileNumber, String guestEmailId, String points);

    void fetchMaxCapacity(String societyId, String facilityId, String unitId, String memberId, String adults, String children);
}
