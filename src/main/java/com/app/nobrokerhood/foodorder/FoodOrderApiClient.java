/*
 * Sends a chef's accept or decline decision for an order to one fixed path under ApiUrls.BASE_URL.
 * Each call is a Volley GET through ApiRequest. Both methods build the URL with orderId and a
 * state query parameter and send the order's origin in an Origin header. The response or error is
 * only written to the debug log, so callers get no result back.
 */
package com.app.nobrokerhood.foodorder;

import network.ResponseListener;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.FoodOrderAcceptResponse;
import com.app.nobrokerhood.models.FoodOrderRejectResponse;

import java.util.HashMap;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;

/**
 * Sends chef accept or reject decisions for an order as GET requests to the food-order endpoint.
 */
public class FoodOrderApiClient {

    /** The endpoint's path under ApiUrls.BASE_URL (read when a request is made: a receiver builds this client at start). */
    private final String endpointUrl;

    public FoodOrderApiClient() {
        // A relative path: each request prefixes it with ApiUrls.BASE_URL at call time.
        this.endpointUrl = "craving/api/order/android/chef/editOrder";
    }

    public interface ResponseCallback<T> {
    }

    /**
     * Example: orderId "42" gives BASE_URL +
     * "craving/api/order/android/chef/editOrder?orderId=42&state=Accepted". Uri.Builder
     * percent-encodes the parameter values.
     */
    public void acceptOrder(String orderId, String origin, final ResponseCallback<FoodOrderAcceptResponse> callback) {
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.BASE_URL + endpointUrl).buildUpon();
        uriBuilder.appendQueryParameter("orderId", orderId);
        uriBuilder.appendQueryParameter("state", "Accepted");

        // Success and failure are only logged. Nothing is retried or reported to the caller.
        ResponseListener<FoodOrderAcceptResponse> listener = new ResponseListener<FoodOrderAcceptResponse>() {
            @Override
            public void onSuccess(FoodOrderAcceptResponse response) {
                AppLogger.debug("FoodOrderApiClient", "onSuccess: " + response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.debug("FoodOrderApiClient", "onError: " + error.getMessage());
            }

        };
        Map<String, String> headers = new HashMap<>();
        // The origin travels as an HTTP header, and the header map is handed to ApiRequest when
        // the request is executed.
        headers.put("Origin", origin);

        // Use ApiRequest for Volley integration
        ApiRequest<FoodOrderAcceptResponse> request = new ApiRequest<>(
                uriBuilder.build().toString(),
                null,
                Request.Method.GET,
                listener,
                FoodOrderAcceptResponse.class);
        // The request runs asynchronously through Volley, so this method returns before the server
        // answers.
        request.executeWithParams(headers);
    }

    /**
     * Same request shape as acceptOrder, but with state set to Declined.
     */
    public void rejectOrder(String orderId, String origin, final ResponseCallback<FoodOrderRejectResponse> callback) {
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.BASE_URL + endpointUrl).buildUpon();
        uriBuilder.appendQueryParameter("orderId", orderId);
        uriBuilder.appendQueryParameter("state", "Declined");
        uriBuilder.appendQueryParameter("Origin", origin);
        ResponseListener<FoodOrderRejectResponse> listener = new ResponseListener<FoodOrderRejectResponse>() {
            @Override
            public void onSuccess(FoodOrderRejectResponse response) {
                AppLogger.debug("FoodOrderApiClient", "onSuccess: " + response.toString());
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.debug("FoodOrderApiClient", "onError: " + error.getMessage());
            }

        };
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", origin);

        // Use ApiRequest for Volley integration
        ApiRequest<FoodOrderRejectResponse> request = new ApiRequest<>(
                uriBuilder.build().toString(),
                null,
                Request.Method.GET,
                listener,
                FoodOrderRejectResponse.class);
        // Returns without waiting. The outcome reaches only the debug log through the listener
        // above.
        request.executeWithParams(headers);
    }
}
