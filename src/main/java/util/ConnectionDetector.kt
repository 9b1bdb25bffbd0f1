/*
 * Reports whether the active network declares internet capability. The detector keeps only the
 * application context, so it holds no activity.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device has a network connection that can reach the internet. */
class ConnectionDetector private constructor(private val context: Context) {

    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A missing ConnectivityManager, no active network or null capabilities all count as not
        // connected.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // NET_CAPABILITY_INTERNET means the network is meant to reach the internet; it does not
        // mean a connection was checked.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    companion object {
        /**
         * Each call builds a new detector from the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): ConnectionDetector = ConnectionDetector(context.applicationContext)
    }
}
