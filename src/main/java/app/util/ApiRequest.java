/*
 * Sends one HTTP call to a fixed URL and hands the outcome to a ResponseListener, parsing the body
 * into responseType. execute, executeWithTitle and executeWithParams build an anonymous
 * TypedRequest with headers from AppHelper, while executeJson sends a JSON body through a Volley
 * StringRequest on RequestManager.requestQueue. In the TypedRequest variants, reading the URL
 * first copies session cookies into preferences, and building the parameters adds the society id.
 * Failures go to listener.onError and then to handleErrorResponse, which logs analytics through
 * logError and may start a re-login or show an alert. All variants share this object's fields, and
 * each execute call overwrites startTime.
 */
package app.util;

import util.AppHelper;

import util.AppLogger;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import network.ResponseListener;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.app.RequestManager;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.google.gson.Gson;

import app.prefs.PreferenceManager;
import core.TypedRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

import util.AppHelper;
import util.AppLogger;

public class ApiRequest<T> {

    /**
     * Endpoint used by every variant. It also tags each log line, analytics event and wrapped
     * exception.
     */
    private String url = "";
    /**
     * The caller's map is kept by reference, so addSocietyId's put also changes the map the caller
     * passed in.
     */
    private Map<String, String> params = new HashMap<>();
    private int method;
    private ResponseListener listener;
    /**
     * Target class handed to TypedRequest.run, or to Gson in executeJson.
     */
    private Class<T> responseType = null;
    /**
     * Stays 0 until an execute method runs. logResponseTime skips its log while it is 0.
     */
    private long startTime;
    /**
     * Maximum characters per debug log line when dumping a response. For a 9000-character body the
     * loop runs for i = 0, 1 and 2 and logs the ranges [0,4000), [4000,8000) and [8000,9000). For
     * exactly 8000 characters the last range is empty.
     */
    int chunkSize = 4000;
    /**
     * When false, handleErrorResponse still runs logError but then returns before any re-login or
     * alert. Defaults to true.
     */
    private boolean errorReporting = true;

    public ApiRequest(String url, Map<String, String> params, int method, ResponseListener listener, Class<T> responseType) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.listener = listener;
        this.responseType = responseType;
    }

    /**
     * Looks up the society id on each call and stores it under "societyId" only when it is
     * non-empty and params exists. It returns params, which may be null, for getParams to merge.
     * Repeated calls overwrite the same key.
     */
    private Map<String, String> addSocietyId(){
        String societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance());
        if(societyId != null && societyId.length() > 0){
            if(params != null)
                params.put("societyId", societyId);
        }

        return params;
    }

    /**
     * Sends an analytics event named after the error type. Types are matched by exact class, so a
     * subclass of TimeoutError falls through to the generic "ApiError" branch.
     */
    private void logError(VolleyError error){
        if(error==null){
            return;
        }
        AppLogger.logWarning("WENT_WRONG", "logError: url--- " +"  > "+ url);
        HashMap<String, String> eventProperties = new HashMap<>();
        if(url!=null){
            eventProperties.put("url",url);
            // appVersion is only attached when url is non-null, together with the url itself.
            eventProperties.put("appVersion", "" + AppHelper.getInstance2().getAppVersionCode());
        }
        if (error.getClass().equals(TimeoutError.class)) {
            // 29 * 1000L is 29000 ms. A debug-mode timeout that took longer also sends
            // "ApiTimeOutReal", in addition to the plain "ApiTimeOut".
            if(BaseMediaActivity.Companion.isDebugMode() && error.getNetworkTimeMs() > 29 * 1000L) {
                AppHelper.getInstance2().logEventWithParams("ApiTimeOutReal", eventProperties);
            }
            AppHelper.getInstance2().logEventWithParams("ApiTimeOut", eventProperties);
        } else if (error.getClass().equals(AuthFailureError.class)) {
            AppHelper.getInstance2().logEventWithParams("ApiAuthFail", eventProperties);
        } else if (error.getClass().equals(NoConnectionError.class)) {
            AppHelper.getInstance2().logEventWithParams("ApiConnectionError", eventProperties);
        }else{
            AppHelper.getInstance2().logEventWithParams("ApiError", eventProperties);
            // Only errors that carry an HTTP response are also reported as exceptions, with the
            // status code appended to the URL.
            if(error.networkResponse != null) {
                AppLogger.logException(new Exception(url + " :: " + error.networkResponse.statusCode, error));
            }
        }
    }

    /**
     * Get cookies from http client and save it in shared preferences
     */
    private void storeCookies() {
        // Copies the remember-me, JSESSIONID and access-token cookie values from the shared
        // HttpClient into preferences, matching names case-insensitively. It runs from
        // getRequestUrl, so it saves cookies set by earlier responses. Any exception is logged and
        // not rethrown, so the request still proceeds.
        try {
            if (RequestManager.httpClient != null) {
                if (RequestManager.httpClient.getCookieStore() != null
                        && RequestManager.httpClient.getCookieStore().getCookies() != null
                        && !RequestManager.httpClient.getCookieStore().getCookies().isEmpty()) {
                    for (Cookie cookie : RequestManager.httpClient.getCookieStore().getCookies()) {
                        if ("remember-me".equalsIgnoreCase(cookie.getName())) {
                            PreferenceManager.getInstance().put(DoorAppController.getInstance(), "remember_me", cookie.getValue());
                        } else if ("JSESSIONID".equalsIgnoreCase(cookie.getName())) {
                            PreferenceManager.getInstance().put(DoorAppController.getInstance(), "JSESSIONID", cookie.getValue());
                        }

                        if ("access-token".equalsIgnoreCase(cookie.getName())) {
                            PreferenceManager.getInstance().put(DoorAppController.getInstance(), "access-token", cookie.getValue());
                        }
                    }
                } else {
                    AppLogger.logDebug("COOKIE", "NOT FOUND");
                }
            } else {
                AppLogger.logDebug("COOKIE", "mDefaultHttpClient NULL");
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void logResponseTime(){
        if(startTime == 0){
            return;
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds since execute. For example, 2500 ms is logged as "2 seconds",
        // because toSeconds truncates.
        long diff = endTime-startTime;

         AppLogger.logInfo("NetworkCall",  "response time took :" + TimeUnit.MILLISECONDS.toSeconds(diff)+ " seconds, "+ diff + " millisec : " +url);
    }

    private void handleErrorResponse(VolleyError error){
        // logError runs before every early return, so analytics are recorded even for 304
        // responses or when errorReporting is off.
        logError(error);
        // A 304 Not Modified response gets no further handling after analytics.
        if(error != null && error.networkResponse != null && error.networkResponse.statusCode == HttpStatus.SC_NOT_MODIFIED){
            return;
        }

        if(!errorReporting){
            return;
        }

	 HashMap<String, String> eventProperties = new HashMap<>();
        if (url != null) {
            eventProperties.put("url", url);
            eventProperties.put("appVersion", "" + AppHelper.getInstance2().getAppVersionCode());
        }

        // logError ignores a null error on its own, so this is where a null error stops.
        if(error == null){
            return;
        }

        if (error.getClass().equals(TimeoutError.class)) {
            // timeouts are only logged
        } else if (error.getClass().equals(AuthFailureError.class)) {
            // An auth failure triggers a fresh login, passing false to loginWithLoader.
            AppHelper.getInstance2().loginWithLoader(false);
        } else if (error.getClass().equals(NoConnectionError.class)) {
            // A no-connection alert is shown only in debug mode. Outside it the error is only
            // logged by logError.
            if(BaseMediaActivity.Companion.isDebugMode()) {
                AppHelper.getInstance2().showUniqueAlert(DoorAppController.getInstance().getResources().getString(R.string.check_network), DoorAppController.getInstance());
            }
        }else{
            if(BaseMediaActivity.Companion.isDebugMode()) {
                AppLogger.logWarning("WENT_WRONG", "showErrorMessage: " +url + "Status Code ---"+error.getMessage());
                // URLs containing these two path fragments never get the generic alert, even in
                // debug mode.
                if(url != null && url.contains("/collected-by-guard")) {
                    AppLogger.logDebug("NetworkCall", "skipping error message for api api/v1/secured/resident/courier/society//apartment//collected-by-guard?page=1&pageSize=20&personId=");
                } else if(url != null && url.contains("/getFirebasePathData")) {
                    AppLogger.logDebug("NetworkCall", "skipping error message for api https://functions.example/getFirebasePathData");
                } else{
                    AppHelper.getInstance2().showUniqueAlert(DoorAppController.getInstance().getResources().getString(R.string.something_went_wrong), DoorAppController.getInstance());
                }
            }
            // Errors that carry an HTTP response are reported as exceptions, with the URL and
            // status code.
            if (error.networkResponse != null) {
                AppLogger.logException(new Exception(url + " "+ "::"+ " " + error.networkResponse.statusCode, error));
            }
        }
    }

    public void execute() {
        // Records the start time for logResponseTime before the request is built and run.
        startTime = System.currentTimeMillis();

        Map<String, String>  headers = AppHelper.getInstance2().getRequestHeaders();
        new TypedRequest<T>(headers) {
            @Override
            public void deliverSuccess(T response) {
                listener.onSuccess(response);
            }

            @Override
            public void onResponseString(String s) {
                // The elapsed time is logged even when the body is null.
                logResponseTime();
                if (s == null) {
                    return;
                }
                // Dumps the body in chunkSize pieces, because a single log line may not hold a
                // long response.
                for (int i = 0; i <= s.length() / chunkSize; i++) {
                    int start = i * chunkSize;
                    int end = (i + 1) * chunkSize;
                    end = end > s.length() ? s.length() : end;
                    AppLogger.logDebug("::::Response::::", s.substring(start, end));
                }
                AppLogger.logInfo("NetworkCall", "onResponseString2 : " +url);
            }

            @Override
            public void onFailure(VolleyError error) {
                // The listener is told first, then handleErrorResponse runs. A 404 skips
                // handleErrorResponse completely, so it sends no analytics, re-login or alert. An
                // exception thrown inside this block, including one from the listener, is caught
                // and recorded as a "CrashSaved" event instead.
                try {
                    // Errors without a networkResponse, such as timeouts and no-connection, skip
                    // the detailed logging below.
                    if (error != null && error.networkResponse != null) {
                        if (error.getMessage() != null) {
                            String responseBody = "";

                            if (error.networkResponse.data != null) {
                                // The body bytes are decoded as UTF-8 only for the debug log line.
                                // Parsing is not affected.
                                responseBody = new String(error.networkResponse.data, "utf-8");
                            }

                            AppLogger.logDebug("NetworkCall", "response 1 1 22  handleError " + error + " ** " + error.getMessage() + " ** " + url + " ** " + error.networkResponse.statusCode + " responseBody -->" + responseBody);
                        } else {
                            AppLogger.logDebug("NetworkCall", "response 1 1 22  handleError " + error + " ** " + url + " ** " + error.networkResponse.statusCode);
                        }
                        listener.onError(error);
                        if (error.networkResponse.statusCode != 404) {
                            handleErrorResponse(error);
                        }
                    } else {
                        listener.onError(error);
                        handleErrorResponse(error);
                    }
                } catch (Exception e) {
                    AppHelper.getInstance2().logEventWithExtras("Network", "CrashSaved", new HashMap<String, String>());
                    AppLogger.logException(new Exception(url, error));
                }
            }

            @Override
            public String getRequestUrl() {
                AppLogger.logDebug("NetworkCall", "getURL2 : " +url);
                // Saving cookies here means the save runs each time the request reads its URL.
                storeCookies();
                return url;
            }

            @Override
            public Map<String, String> getParams() {
                // The cast requires TypedRequest's getParams to return a HashMap. Any other Map
                // type would throw ClassCastException.
                HashMap<String, String> params = (HashMap<String, String>) super.getParams();

                // The society id entries are merged over the base parameters, so a base
                // "societyId" is replaced.
                Map<String, String> societyParams = addSocietyId();
                if (societyParams != null)
                    params.putAll(societyParams);

                AppLogger.logInfo("rowan", "getAdditionalParams params ---- " + params);

                return params;
            }

        }.run(method, responseType);
    }


    /**
     * Runs the same request as execute, but shows a LoadingDialogFragment titled by the TITLE
     * argument while it is in flight and dismisses it on success or failure. If showing the dialog
     * throws IllegalStateException, the request is still sent.
     */
    public void executeWithTitle(String title, FragmentManager fragmentManager) {
        startTime = System.currentTimeMillis();

        final Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        final LoadingDialogFragment dialog = new LoadingDialogFragment();

        try {
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "NetworkCall");
        } catch (IllegalStateException e) {
        }

        Map<String, String>  headers = AppHelper.getInstance2().getRequestHeaders();
        new TypedRequest<T>(headers) {
            @Override
            public void deliverSuccess(T response) {
                // Dismissing and delivering are each in their own try, so a failed dismiss does
                // not stop the listener from getting the response.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                try {
                    listener.onSuccess(response);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }

            @Override
            public void onResponseString(String s) {
                logResponseTime();
                // This loop runs with no null check before it, unlike the execute variant.
                for (int i = 0; i <= s.length() / chunkSize; i++) {
                    int start = i * chunkSize;
                    int end = (i + 1) * chunkSize;
                    end = end > s.length() ? s.length() : end;
                    AppLogger.logDebug("::::Response::::", s.substring(start, end));
                }
                AppLogger.logWarning("NetworkCall", "onResponseString1 : " +url);
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = (HashMap<String, String>) super.getParams();

                Map<String, String> societyParams = addSocietyId();
                if (societyParams != null)
                    params.putAll(societyParams);

                AppLogger.logInfo("rowan", "getAdditionalParams params ---- " + params);

                return params;
            }


            @Override
            public void onFailure(VolleyError error) {
                try {
                    // A failed dismiss is ignored so the error still reaches the listener. Unlike
                    // execute, a 404 here still goes through handleErrorResponse.
                    try {
                        dialog.dismiss();
                    } catch (IllegalStateException e) {
                    }
                    AppLogger.logDebug("rowan", "response 1 1 11  handleError " + error);

                    listener.onError(error);
                    handleErrorResponse(error);
                } catch (Exception e) {
                    AppHelper.getInstance2().logEventWithExtras("Network", "CrashSaved", new HashMap<String, String>());
                    AppLogger.logException(new Exception(url, error));
                }
            }

            @Override
            public String getRequestUrl() {
                AppLogger.logDebug("NetworkCall", "getURL1 : " +url);
                storeCookies();
                return url;
            }


        }.run(method, responseType);
    }

    /**
     * The given map is merged into the header map, so its entries are sent as HTTP headers. The
     * form parameters still come from the constructor's map through getParams.
     */
    public void executeWithParams(Map<String, String> params) {
        startTime = System.currentTimeMillis();
        Map<String, String>  headers = AppHelper.getInstance2().getRequestHeaders();
        headers.putAll(params);
        new TypedRequest<T>(headers) {
            @Override
            public void deliverSuccess(T response) {
                listener.onSuccess(response);
            }

            @Override
            public void onResponseString(String s) {
                logResponseTime();
                if (s == null) {
                    return;
                }
                for (int i = 0; i <= s.length() / chunkSize; i++) {
                    int start = i * chunkSize;
                    int end = (i + 1) * chunkSize;
                    end = end > s.length() ? s.length() : end;
                    AppLogger.logDebug("::::Response::::", s.substring(start, end));
                }
                AppLogger.logInfo("NetworkCall", "onResponseString3: " +url);
            }

            @Override
            public void onFailure(VolleyError error) {
                try {
                    // The status code and body are only logged when the error carries an HTTP
                    // response. The listener is told in every case.
                    if (error != null && error.networkResponse != null) {
                        AppLogger.logDebug("rowan", "error code " + error.networkResponse.statusCode + " ** " + url);

                        if (error.networkResponse.data != null) {
                            String response = new String(error.networkResponse.data, "utf-8");
                            AppLogger.logDebug("rowan", "error message " + response);
                        }
                    }


                    if (error != null && error.getMessage() != null) {
                        AppLogger.logDebug("rowan", "response 1 1 22  handleError "+ error+" ** "+error.getMessage()+" ** "+url);
                    }else {
                        AppLogger.logDebug("rowan", "response 1 1 22  handleError " + " ** " + url);

                    }

                    listener.onError(error);
                    handleErrorResponse(error);
                } catch (Exception e) {
                    AppHelper.getInstance2().logEventWithExtras("Network", "CrashSaved", new HashMap<String, String>());
                    AppLogger.logException(new Exception(url, error));
                }
            }

            @Override
            public String getRequestUrl() {
                AppLogger.logDebug("NetworkCall", "getURL3: " +url);
                storeCookies();
                return url;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = (HashMap<String, String>) super.getParams();

                if (addSocietyId() != null)
                    params.putAll(addSocietyId());

                AppLogger.logInfo("rowan", "getAdditionalParams params ---- " + params);

                return params;
            }
        }.run(method, responseType);
    }

    /**
     * Bypasses TypedRequest and sends the JSON object as a UTF-8 body with a JSON content type.
     * Headers are read from AppHelper when Volley asks for them. This path does not save cookies
     * or add the society id.
     */
    public void executeJson(final JSONObject jsonObject) {
        startTime = System.currentTimeMillis();

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {


            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // Every error on this path is reported to the listener and to handleErrorResponse,
                // and is also logged as a "CrashSaved" exception.
                listener.onError(volleyError);
                handleErrorResponse(volleyError);
                AppHelper.getInstance2().logEventWithExtras("Network", "CrashSaved", new HashMap<String, String>());
                AppLogger.logException(new Exception(url, volleyError));
            }
        };

        Response.Listener<String> mResponseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                logResponseTime();
                try {

                    AppLogger.logDebug("NetworkCall", response);

                    // The body is parsed with Gson into responseType. A parse failure is wrapped
                    // in a VolleyError and sent down the same error path as a network failure.
                    Object response1 = new Gson().fromJson(response, responseType);
                    if (listener != null) {
                        listener.onSuccess(response1);
                    }

                } catch (Exception e) {
                    VolleyError newError = new VolleyError(e);
                    if (listener != null) {
                        listener.onError(newError);
                    }
                    handleErrorResponse(newError);
                    AppHelper.getInstance2().logEventWithExtras("Network", "CrashSaved", new HashMap<String, String>());
                    AppLogger.logException(new Exception(url, newError));
                }
            }
        };


        Request<String> jsObjRequest = new StringRequest(method, url, mResponseListener, mErrorListener) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppHelper.getInstance2().getRequestHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };

        // enable timeout for this request
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Access the RequestQueue through your singleton class.
        RequestManager.requestQueue.add(jsObjRequest);
    }

    /**
     * handleErrorResponse reads this flag when a failure arrives, so setting it any time before
     * then takes effect.
     */
    public void setErrorReporting(boolean errorReporting) {
        this.errorReporting = errorReporting;
    }
}
