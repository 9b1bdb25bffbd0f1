package contract;

/**
 * Presenter side of the class list.
 */
public interface ClassListingContract {
    void attach(ClassListingView view);

    void detach();

    void loadClasses(String societyId, String buildingId, String memberId, boolean forceRefresh);
}
