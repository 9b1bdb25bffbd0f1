/*
 * Lets the class list screen write only plain show and hide methods. The default content, empty
 * and error helpers forward each to one of them. Only clearing the error state has a default;
 * showErrorState is left for the screen to call.
 */
package contract;

import com.app.nobrokerhood.models.ClassDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The class list (ClassListingPresenter's view). The presenter's content, empty and error states
 * map onto the screen's own methods.
 */
public interface ClassListingView extends ErrorMessageView {
    void showProgress();

    void hideProgress();

    void showGenericError();

    void showClasses(List<ClassDetails> classes);

    void showEmptyState();

    void hideEmptyState();

    void showErrorState();

    void hideErrorState();

    void showRecyclerView();

    void hideRecyclerView();

    default void showContent() {
        showRecyclerView();
    }

    default void clearContent() {
        hideRecyclerView();
    }

    default void showEmpty() {
        showEmptyState();
    }

    default void clearEmpty() {
        hideEmptyState();
    }

    default void clearError() {
        hideErrorState();
    }

    /**
     * Clearing passes an empty list, so showClasses must handle an empty list as well as a full
     * one.
     */
    default void clearItems() {
        showClasses(new ArrayList<>());
    }
}
