package app.session;

/** A screen that reloads when the flat in use changes; registered with SessionManager.setRefreshListener. */
public interface ApartmentRefreshListener {
    void onApartmentRefresh();
}
