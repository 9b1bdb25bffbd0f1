/*
 * A presenter bound to one BookingView between attach and detach. It fetches a facility's slots
 * for a date range, places bookings and checks how many adults and children a unit may bring.
 */
package contract;

/**
 * Presenter side of facility time slots, bookings and capacity checks.
 */
public interface BookingPresenterContract {
    void attach(BookingView view);

    void detach();

    void loadTimeSlots(String facilityId, String date, String endDate);

    void reloadTimeSlots(String societyId);

    void bookFacility(String societyId);

    /**
     * Every value, including the times, amount and extra users, is passed as a string.
     */
    void bookFacilityWithDetails(String facilityId, String personId, String bookingType, String fromTime, String toTime, String date, String endDate, String societyId, String apartmentId, String unit, String slotId, String amount, String additionalUsers);

    void fetchMaxCapacity(String societyId, String facilityId, String unitId, String memberId, String adults, String children);
}
