/*
 * Builds requests for classes on a shared base URL and runs each one through a private send
 * method, which wraps the typed callback in a ResponseListener and starts an ApiRequest. The two
 * reads are GETs whose parameter map goes both into the URL and to the request. The two writes are
 * POSTs that put the target id in the path and send the other values as parameters. Null arguments
 * are left out rather than sent as empty values.
 */
package api;

import network.ResponseListener;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.ClassBookingListingResponse;
import com.app.nobrokerhood.models.ClassListingResponse;
import com.app.nobrokerhood.models.ClassSubscribeResponse;
import com.app.nobrokerhood.models.ClassUnSubscribeResponse;

import java.util.HashMap;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import util.AppLogger;

/**
 * Wraps the class endpoints: the class list, the user's class bookings, subscribing and leaving.
 * Each method starts one request and reports back only through the given ClassCallback.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    private static final String CLASS_URL = ApiUrls.BASE_URL + "api/v1/secured/facility/class/";
    static final String CLASS_LIST_URL = CLASS_URL + "list";
    static final String CLASS_BOOKINGS_URL = CLASS_URL + "booking/my";
    /**
     * The %s placeholders are filled with the class id or booking id by String.format in the
     * subscribe calls.
     */
    static final String SUBSCRIBE_URL = CLASS_URL + "%s/subscribe";
    static final String UNSUBSCRIBE_URL = CLASS_URL + "booking/%s/unsubscribe";

    /** Each request ends in exactly one of these calls; the Volley error is only logged. */
    public interface ClassCallback<T> {
        /**
         * Receives the response as the type that was passed to send.
         */
        void onSuccess(T response);

        void onFailure();
    }

    public void getClasses(String societyId, String buildingId, String memberId, ClassCallback<ClassListingResponse> callback) {
        Map<String, String> queryParams = new HashMap<>();
        putIfSet(queryParams, "societyId", societyId);
        putIfSet(queryParams, "buildingId", buildingId);
        putIfSet(queryParams, "memberId", memberId);
        send(DoorUtilities.buildUrl(CLASS_LIST_URL, queryParams), queryParams, 0, ClassListingResponse.class, callback);
    }

    /**
     * For example, getClassBookings("s1", null, "u7", cb) sends only societyId=s1 and unitId=u7.
     */
    public void getClassBookings(String societyId, String memberId, String unitId, ClassCallback<ClassBookingListingResponse> callback) {
        Map<String, String> queryParams = new HashMap<>();
        putIfSet(queryParams, "societyId", societyId);
        putIfSet(queryParams, "memberId", memberId);
        putIfSet(queryParams, "unitId", unitId);
        send(DoorUtilities.buildUrl(CLASS_BOOKINGS_URL, queryParams), queryParams, 0, ClassBookingListingResponse.class, callback);
    }

    public void subscribeClass(String societyId, String classId, String unitId, ClassCallback<ClassSubscribeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "societyId", societyId);
        putIfSet(params, "unitId", unitId);
        // String.format writes a null classId into the path as the text "null".
        send(String.format(SUBSCRIBE_URL, classId), params, 1, ClassSubscribeResponse.class, callback);
    }

    public void unsubscribeClass(String societyId, String bookingId, String unitId, ClassCallback<ClassUnSubscribeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "societyId", societyId);
        putIfSet(params, "unitId", unitId);
        send(String.format(UNSUBSCRIBE_URL, bookingId), params, 1, ClassUnSubscribeResponse.class, callback);
    }

    /**
     * Skips null values only; an empty string is still sent.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Starts one request (method 0 GET, 1 POST) and hands its outcome to the callback. */
    private <T> void send(String url, Map<String, String> params, int method, Class<T> type, ClassCallback<T> callback) {
        // The anonymous listener captures url and callback, so the success log names the endpoint
        // that answered.
        ResponseListener<T> listener = new ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                AppLogger.log(TAG, "onSuccess: " + url);
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                // getMessage() can be null, and string concatenation then logs "onError: null".
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        // The request starts here and nothing is returned, so this class keeps no handle to cancel
        // it.
        new ApiRequest<>(url, params, method, listener, type).execute();
    }
}
