/*
 * Maps the presenter's slot and booking callbacks onto the screen's own method names. Each default
 * method forwards to a single abstract one, so an implementing screen writes only the abstract
 * methods. CancelBookingView's callbacks are redirected the same way.
 */
package contract;

import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.FacilityUnit;
import com.app.nobrokerhood.models.MaxSize;

import java.util.List;

/**
 * A screen that shows a facility's time slots and bookings (FacilityBookingPresenter's view). The
 * presenter's slot calls reach the screen's own methods through the defaults below.
 */
public interface BookingView extends CancelBookingView {
    void showBooking(FacilityBookingWrapper booking);

    void showUnits(List<FacilityUnit> units, String date, Facility facility);

    void showMaxSize(MaxSize maxSize);

    void onEmptyState();

    void showDefaultError();

    void showToast(String msg);

    void onDataLoaded();

    void hideProgress();

    void onNoData();

    void onDataRefreshed();

    void showDialogue(String message);

    void showProgress();

    void setProgressVisible(boolean show);

    void onConnectionError();

    /** The user asked to see their bookings. */
    void onViewBookings();

    /**
     * setLoading comes from CancelBookingView, so slot loading and cancellation share one loading
     * indicator.
     */
    default void setSlotsLoading(boolean loading) {
        setLoading(loading);
    }

    /**
     * Clearing the slots and clearing them after an error both end in onNoData, so the screen
     * cannot tell these two cases apart.
     */
    default void clearSlots() {
        onNoData();
    }

    default void clearSlotsOnError() {
        onNoData();
    }

    /**
     * The placeholder is shown through the empty state and hidden through onDataLoaded.
     */
    default void showSlotsPlaceholder() {
        onEmptyState();
    }

    default void hideSlotsPlaceholder() {
        onDataLoaded();
    }

    default void showSlotsError() {
        onConnectionError();
    }

    default void showTimeSlots(List<FacilityUnit> units, String facilityId, Facility facility) {
        showUnits(units, facilityId, facility);
    }

    default void showMaxCapacity(MaxSize maxSize) {
        showMaxSize(maxSize);
    }

    default void onBookingSuccess(FacilityBookingWrapper booking) {
        showBooking(booking);
    }

    @Override
    default void showGenericError() {
        showDefaultError();
    }

    @Override
    default void showMessage(String message) {
        showToast(message);
    }

    /**
     * A finished cancellation makes the screen refresh its data through onDataRefreshed.
     */
    @Override
    default void onCancelled() {
        onDataRefreshed();
    }
}
