package contract;

/**
 * Presenter side of subscribing to and leaving a class.
 */
public interface ClassBookingPresenter {
    void attach(ClassBookingView2 view);

    void detach();

    void subscribeClass(String societyId, String classId, String unitId);

    void unsubscribeClass(String societyId, String bookingId, String unitId);
}
