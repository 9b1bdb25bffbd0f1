// Stands in for com.google.firebase.perf.network.FirebasePerfOkHttpClient of Firebase Performance Monitoring (not
// served): hands the call to OkHttp without measuring it.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) { call.enqueue(callback); }
}
