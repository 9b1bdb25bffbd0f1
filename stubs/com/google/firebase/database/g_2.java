// Stands in for the minified name (g_2) under which a caller types Firebase Realtime Database's Query (not served):
// Query extends it. q is the minified name for removeEventListener.
package com.google.firebase.database;

public abstract class g_2 {
    public abstract void q(ValueEventListener listener);
}
