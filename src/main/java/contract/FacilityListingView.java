/*
 * Lets the facility list presenter drive one screen: spinners, error and empty states, and the
 * list, either replaced whole or grown a page at a time. Each default method forwards to one
 * abstract method and adds no behaviour, so an implementation only writes the abstract ones.
 */
package contract;

import com.app.nobrokerhood.models.FacilityListingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged facility list (FacilityListingPresenter's view).
 */
public interface FacilityListingView {
    void showProgress();

    void hideProgress();

    void showErrorState();

    void hideErrorState();

    void showEmptyState();

    void hideEmptyState();

    /** Replaces the whole list. */
    void setFacilities(List<FacilityListingResponse.Data> facilities);

    /** Appends one loaded page. */
    void onFacilitiesLoaded(List<FacilityListingResponse.Data> facilities);

    void showGenericError();

    void showErrorMessage(String message);

    void showBottomProgressBar();

    void hideBottomProgressBar();

    default void showAllFacilities(List<FacilityListingResponse.Data> facilities) {
        setFacilities(facilities);
    }

    default void showFacilities(List<FacilityListingResponse.Data> facilities) {
        onFacilitiesLoaded(facilities);
    }

    default void clearFacilities() {
        // Clearing is a replace with an empty list, so setFacilities must cope with an empty list.
        setFacilities(new ArrayList<>());
    }

    default void clearContent() {
        hideErrorState();
    }

    default void clearEmpty() {
        hideEmptyState();
    }

    default void showEmpty() {
        showEmptyState();
    }

    default void showError(String message) {
        showErrorMessage(message);
    }
}
