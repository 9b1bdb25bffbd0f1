/*
 * Builds facility requests on one base URL and routes each through a private send method that
 * wraps the typed callback in a ResponseListener and starts an ApiRequest at once. Reads are GETs
 * whose parameter map goes both to buildUrl and to the request. Writes are POSTs; the booking or
 * facility id goes into the path, either through String.format or as an extra argument to
 * buildUrl, and any other values are sent as parameters. A null string argument is never sent as a
 * parameter, so callers pass null for anything they want left out.
 */
package api;

import network.ResponseListener;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.BookingMaxCapacity;
import com.app.nobrokerhood.models.CancelFacilityBookingResponse;
import com.app.nobrokerhood.models.FacilityBookingResponse;
import com.app.nobrokerhood.models.FacilityListingResponse;
import com.app.nobrokerhood.models.FacilityTimeSlotsResponse;
import com.app.nobrokerhood.models.MyFacilityBookingResponse;

import java.util.HashMap;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import util.AppLogger;

/**
 * Wraps the facility endpoints: the facility list, time slots, bookings, capacity and
 * cancellation. Each method builds one request, starts it at once and reports back only through
 * the given FacilityCallback.
 */
public class FacilityApiService {

    private static final String TAG = "FacilityApiService";

    private static final String FACILITY_URL = ApiUrls.BASE_URL + "api/v1/secured/facility/";
    static final String FACILITY_LIST_URL = FACILITY_URL + "list";
    /**
     * The %s in these path templates takes a facility id or a booking id.
     */
    static final String TIME_SLOTS_URL = FACILITY_URL + "%s/slots";
    static final String BOOK_URL = FACILITY_URL + "booking/%s/book";
    static final String BOOKING_CREATE_URL = FACILITY_URL + "booking/create";
    static final String MAX_CAPACITY_URL = FACILITY_URL + "%s/capacity";
    static final String CANCEL_URL = FACILITY_URL + "booking/%s/cancel";
    static final String MY_BOOKINGS_URL = FACILITY_URL + "booking/my";

    /**
     * Each request ends in exactly one of these calls; onFailure carries no detail, since the
     * Volley error is only logged.
     */
    public interface FacilityCallback<T> {
        /**
         * Receives the response as the type that was passed to send.
         */
        void onSuccess(T response);

        void onFailure();
    }

    public void getFacilities(int page, int pageSize, String searchQuery, FacilityCallback<FacilityListingResponse> callback) {
        Map<String, String> queryParams = new HashMap<>();
        // page and pageSize are always sent as decimal text: page 2 with 20 per page becomes
        // pageNo=2 and pageSize=20.
        queryParams.put("pageNo", String.valueOf(page));
        queryParams.put("pageSize", String.valueOf(pageSize));
        // An empty query is dropped as well as a null one, unlike the putIfSet fields, which still
        // send empty strings.
        if (searchQuery != null && !searchQuery.isEmpty()) {
            queryParams.put("societyId", searchQuery);
        }
        send(DoorUtilities.buildUrl(FACILITY_LIST_URL, queryParams), queryParams, 0, FacilityListingResponse.class, callback);
    }

    /** The slots of a facility from date to endDate (both dd/MM/yyyy). */
    public void getTimeSlots(String facilityId, String date, String endDate, FacilityCallback<FacilityTimeSlotsResponse> callback) {
        Map<String, String> queryParams = new HashMap<>();
        putIfSet(queryParams, "date", date);
        putIfSet(queryParams, "endDate", endDate);
        // facilityId is passed to buildUrl separately from the query map, which holds only the
        // dates.
        send(DoorUtilities.buildUrl(TIME_SLOTS_URL, queryParams, facilityId), queryParams, 0, FacilityTimeSlotsResponse.class, callback);
    }

    public void bookFacility(String bookingId, FacilityCallback<FacilityBookingResponse> callback) {
        // An empty parameter map is sent; the booking id in the path is the only input.
        send(String.format(BOOK_URL, bookingId), new HashMap<>(), 1, FacilityBookingResponse.class, callback);
    }

    /**
     * Books a slot: the facility, the member, the kind of booking ("FACILITY"), the times and
     * dates, the society, apartment, unit and slot, the amount and the extra users (JSON).
     */
    public void bookFacilityWithDetails(String facilityId, String personId, String bookingType, String fromTime, String toTime, String date, String endDate, String societyId, String apartmentId, String unit, String slotId, String amount, String additionalUsers, FacilityCallback<FacilityBookingResponse> callback) {
        // Every field goes through putIfSet, so a booking without extra users omits
        // additionalUsers; the caller's JSON text is passed on as a string and is not parsed here.
        Map<String, String> params = new HashMap<>();
        putIfSet(params, "facilityId", facilityId);
        putIfSet(params, "personId", personId);
        putIfSet(params, "bookingType", bookingType);
        putIfSet(params, "fromTime", fromTime);
        putIfSet(params, "toTime", toTime);
        putIfSet(params, "date", date);
        putIfSet(params, "endDate", endDate);
        putIfSet(params, "societyId", societyId);
        putIfSet(params, "apartmentId", apartmentId);
        putIfSet(params, "unit", unit);
        putIfSet(params, "slotId", slotId);
        putIfSet(params, "amount", amount);
        putIfSet(params, "additionalUsers", additionalUsers);
        // Unlike the GETs, this URL gets no query string; all values travel as request parameters.
        send(BOOKING_CREATE_URL, params, 1, FacilityBookingResponse.class, callback);
    }

    /**
     * adults and children arrive as strings and are sent as given, so "2" and "1" become adults=2
     * and children=1.
     */
    public void getMaxCapacity(String societyId, String facilityId, String unitId, String memberId, String adults, String children, FacilityCallback<BookingMaxCapacity> callback) {
        Map<String, String> queryParams = new HashMap<>();
        putIfSet(queryParams, "societyId", societyId);
        putIfSet(queryParams, "unitId", unitId);
        putIfSet(queryParams, "memberId", memberId);
        putIfSet(queryParams, "adults", adults);
        putIfSet(queryParams, "children", children);
        send(DoorUtilities.buildUrl(MAX_CAPACITY_URL, queryParams, facilityId), queryParams, 0, BookingMaxCapacity.class, callback);
    }

    public void cancelFacilityBooking(String bookingId, FacilityCallback<CancelFacilityBookingResponse> callback) {
        // Same shape as bookFacility: no parameters, and the id goes in the path.
        send(String.format(CANCEL_URL, bookingId), new HashMap<>(), 1, CancelFacilityBookingResponse.class, callback);
    }

    public void getMyFacilityBookings(String memberId, String type, String societyId, FacilityCallback<MyFacilityBookingResponse> callback) {
        Map<String, String> queryParams = new HashMap<>();
        putIfSet(queryParams, "memberId", memberId);
        putIfSet(queryParams, "type", type);
        putIfSet(queryParams, "societyId", societyId);
        send(DoorUtilities.buildUrl(MY_BOOKINGS_URL, queryParams), queryParams, 0, MyFacilityBookingResponse.class, callback);
    }

    /**
     * Drops null values only; empty strings pass through.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Starts one request (method 0 GET, 1 POST) and hands its outcome to the callback. */
    private <T> void send(String url, Map<String, String> params, int method, Class<T> type, FacilityCallback<T> callback) {
        // The captured url makes the success log name the endpoint; a null error message logs as
        // "onError: null".
        ResponseListener<T> listener = new ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                AppLogger.log(TAG, "onSuccess: " + url);
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        // The request starts immediately and is not returned, so callers cannot cancel or retry it
        // through this class.
        new ApiRequest<>(url, params, method, listener, type).execute();
    }
}
