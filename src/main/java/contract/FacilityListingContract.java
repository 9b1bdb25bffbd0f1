package contract;

/**
 * Presenter side of the paged facility list.
 */
public interface FacilityListingContract {
    void attach(FacilityListingView view);

    void detach();

    void loadFacilities(int page, int pageSize, String searchQuery);
}
