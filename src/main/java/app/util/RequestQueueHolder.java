/*
 * Keeps no queue of its own: getInstance runs RequestManager.init with the application context on
 * every call, and both add methods go to RequestManager's static requestQueue.
 */
package app.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.app.nobrokerhood.app.RequestManager;

/** Hands requests to the app's one Volley queue (RequestManager's, started on first use). */
public final class RequestQueueHolder {

    private static RequestQueueHolder instance;

    private RequestQueueHolder() {
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        // Passing the application context keeps an Activity from being held by the queue.
        RequestManager.init(context.getApplicationContext());
        if (instance == null) instance = new RequestQueueHolder();
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return RequestManager.requestQueue;
    }

    public <T> Request<T> add(Request<T> request) {
        return RequestManager.requestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        add(request);
    }
}
