package app.network.interceptor

import app.util.DoorUtilities
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the headers the app's server needs on every request (the user and the session cookies, the
 * same ones the Volley requests send).
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in DoorUtilities.getInstance2().requestHeaders) {
            if (value != null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
