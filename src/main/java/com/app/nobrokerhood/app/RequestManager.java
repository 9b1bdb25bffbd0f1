package com.app.nobrokerhood.app;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;

import java.io.File;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Holds the one request queue of the app and the HTTP client under it. The client keeps the
 * session cookies (JSESSIONID, remember-me, access-token) that ApiRequest and the web views read
 * back from its cookie store.
 */
public class RequestManager {

    public static DefaultHttpClient httpClient;
    public static RequestQueue requestQueue;

    /** Creates the client and starts the queue once per process; later calls keep the first ones. */
    public static synchronized void init(Context context) {
        if (requestQueue != null) {
            return;
        }
        // Volley runs several network threads, so the client needs a pooled connection manager.
        httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
        File cacheDir = new File(context.getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HttpClientStack(httpClient)));
        requestQueue.start();
    }
}
