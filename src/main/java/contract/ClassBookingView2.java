package contract;

import com.app.nobrokerhood.models.Class;

/**
 * What QuavoNorPresenter reports after subscribing to or leaving a class. Screens that speak of
 * these events under other names map them in the sub-interfaces.
 */
public interface ClassBookingView2 extends ErrorMessageView {
    void showGenericError();

    void showMessage(String message);

    void setProgressVisible(boolean visible);

    default void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    /** The class just subscribed to. */
    void showSubscribedClass(Class classData);

    void onUnsubscribed();
}
