/*
 * Redirects CancelBookingView's callbacks onto this screen's names: loading goes to
 * setProgressVisible, errors to showErrorMessage, and a finished cancellation to onRefresh.
 */
package contract;

import com.app.nobrokerhood.models.FacilityBookingView;

import java.util.List;

/**
 * The list of the user's facility bookings (FacilityBookingsPresenter's view); it also hears how a
 * cancellation ended.
 */
public interface FacilityBookingsFragmentContract extends CancelBookingView {
    /**
     * showGenericError and showMessage are declared again without defaults, so the screen
     * implements them directly.
     */
    void showGenericError();

    void showErrorMessage(String message);

    void showPlaceholder();

    void hidePlaceholder();

    void showEmptyView();

    void hideEmptyView();

    void showRecyclerView();

    void hideRecyclerView();

    void showBookings(List<FacilityBookingView> list);

    void showProgress();

    void hideProgress();

    void setProgressVisible(boolean visible);

    void showMessage(String message);

    void onRefresh();

    @Override
    default void setLoading(boolean isLoading) {
        setProgressVisible(isLoading);
    }

    @Override
    default void showError(String message) {
        showErrorMessage(message);
    }

    @Override
    default void onCancelled() {
        onRefresh();
    }
}
