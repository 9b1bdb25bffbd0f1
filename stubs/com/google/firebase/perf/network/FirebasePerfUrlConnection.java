// Stands in for com.google.firebase.perf.network.FirebasePerfUrlConnection of Firebase Performance Monitoring (not
// served): reads the URL without measuring it; as on Android, the content of an http URL is its stream.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static Object getContent(URL url) throws IOException { return url.openStream(); }
}
