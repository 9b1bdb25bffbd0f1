package util;

import android.content.Context;

import app.session.RefreshListener;
import app.session.SessionManager;
import app.util.DoorUtilities;
import prefs.PrefsManager;
import network.ResponseListener;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.SigninResponse;

/**
 * The other name of {@link DoorUtilities}: the helpers are written once, there. The one shared
 * instance is an AppHelper, so both getInstance() methods hand out the same object.
 */
public final class AppHelper extends DoorUtilities {

    public AppHelper() {
    }

    public static AppHelper getInstance() {
        return (AppHelper) DoorUtilities.getInstance();
    }

    public static AppHelper getInstance2() {
        return getInstance();
    }

    /** A screen that loads its data again once the session has been renewed (setCallback). */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * After the server refused the session: signs in again with the stored credentials and, once
     * that succeeds, has the screen load its data again.
     */
    public void setCallback(RefreshCallback callback) {
        loginAndCallback(DoorAppController.getInstance(), new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if (callback != null) callback.onRefresh();
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.error(error);
            }
        }, false);
    }

    /** The links of the admin summary cards by title (remote list 'admin_card_urls', like getDrawerList). */
    public java.util.ArrayList<com.app.nobrokerhood.models.AdminCardUrl> getAdminCardUrls(Context context) {
        return loadList(context, "admin_card_urls", "admin_card_urls", com.app.nobrokerhood.models.AdminCardUrl.class);
    }

    /**
     * Whether a REMOVE_NOTI_SCREEN push recorded this identifier (a visit acted on elsewhere) and the device no longer
     * shows its notification; an empty identifier, or the key name the callers pass as the default, is none.
     */
    public boolean hasRemovedNotification(String identifier) {
        return identifier != null && !identifier.isEmpty() && !"remove_noti_identifier".equals(identifier)
                && !hasNotification(identifier);
    }

    /** Marks the visit as the one waiting for its outcome (getPendingVisitId), so its pushes reach the open screen. */
    public void listenForVisit(Context context, String visitId) {
        if (visitId == null || visitId.isEmpty()) return;
        PrefsManager.getInstance().putString(context, "pending_visit_id", visitId);
    }

    /** Tells the screen registered with the session (SessionManager.setRefreshListener) to refetch its services. */
    public void refreshServicesFromRegistry() {
        Object listener = SessionManager.session.getRefreshListener();
        if (listener instanceof RefreshListener) {
            ((RefreshListener) listener).onRefreshService();
        }
    }
}
