/*
 * Maps ClassBookingView2's events onto a class list screen's own names. Progress, messages,
 * subscribing and unsubscribing each forward to one method the screen implements. setLoading from
 * ClassBookingView2 reaches showProgress through setProgressVisible.
 */
package contract;

import com.app.nobrokerhood.models.Class;

/**
 * A class list screen's side of subscribing and unsubscribing.
 */
public interface ClassBookingView extends ClassBookingView2 {
    void onSubscribeSuccess(Class classData);

    void onUnsubscribeSuccess();

    void showProgress(boolean show);

    void showToastMessage(String message);

    @Override
    default void setProgressVisible(boolean visible) {
        showProgress(visible);
    }

    @Override
    default void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    default void showSubscribedClass(Class classData) {
        onSubscribeSuccess(classData);
    }

    @Override
    default void onUnsubscribed() {
        onUnsubscribeSuccess();
    }
}
