package app.session;

/** A screen that refetches its services when told; registered with SessionManager.setRefreshListener. */
public interface RefreshListener {
    void onRefreshService();
}
