/*
 * Lets a class-bookings screen implement only its own show and hide methods. The defaults here
 * route the presenter's content, empty, error and item calls to them, and both subscription events
 * from ClassBookingView2 end in a refresh.
 */
package contract;

import com.app.nobrokerhood.models.ClassBookingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's class bookings (ClassBookingListingPresenter's view). The presenter hands over a list
 * of headers and bookings; the screen takes the rows it can show.
 */
public interface ClassBookingListingView extends ClassBookingView2 {
    void showProgress();

    void hideProgress();

    void showPlaceholder();

    void hidePlaceholder();

    void showEmptyView();

    void hideEmptyView();

    void showRecyclerView();

    void hideRecyclerView();

    /**
     * ClassBookingView here is the model type imported from models, not the contract interface of
     * the same name.
     */
    void showClassBookings(List<ClassBookingView> list);

    void onRefresh();

    /** A class row was chosen. */
    void onClassSelected(com.app.nobrokerhood.models.Class classDetails);

    default void showContent() {
        showRecyclerView();
    }

    default void clearContent() {
        hideRecyclerView();
    }

    default void showEmpty() {
        showEmptyView();
    }

    default void clearEmpty() {
        hideEmptyView();
    }

    default void clearError() {
        hidePlaceholder();
    }

    /**
     * Clearing sends an empty list, not null.
     */
    default void clearItems() {
        showClassBookings(new ArrayList<>());
    }

    /**
     * Only items of the model type are kept. For example, a header followed by two bookings
     * reaches showClassBookings as just the two bookings. Null items fail instanceof and are
     * dropped too.
     */
    default void showBookings(List<Object> items) {
        List<ClassBookingView> rows = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ClassBookingView) {
                rows.add((ClassBookingView) item);
            }
        }
        showClassBookings(rows);
    }

    @Override
    default void showSubscribedClass(com.app.nobrokerhood.models.Class classData) {
        onRefresh();
    }

    @Override
    default void onUnsubscribed() {
        onRefresh();
    }
}
