package deeplink

import app.util.ApiUrls
import com.app.nobrokerhood.models.RetrieveShortUrlResponse
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import util.AppLogger
import java.io.IOException
import java.net.URLEncoder

/**
 * Fetches what a short link's id stands for ("api/v1/secured/short-url/<id>", sent with the
 * session's request headers) and hands its url back to the router, which routes it like an opened
 * link. Any failure hands back null.
 */
internal class DeeplinkFetchTask(
    private val id: String,
    private val router: DeeplinkRouter,
    private val headers: Map<String, String>
) {

    /** method 0 is GET (anything else posts an empty body); the reply is read as RetrieveShortUrlResponse. */
    fun execute(method: Int, responseType: Class<*>) {
        val url = ApiUrls.BASE_URL + "api/v1/secured/short-url/" + URLEncoder.encode(id, "UTF-8")
        val builder = Request.Builder().url(url).headers(headers.toHeaders())
        if (method != 0) builder.post(ByteArray(0).toRequestBody(null))
        OkHttpClient().newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.e(e)
                router.onDeeplinkFetched(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val link = try {
                    response.body?.string()?.let {
                        Gson().fromJson(it, RetrieveShortUrlResponse::class.java)?.data?.url
                    }
                } catch (e: Exception) {
                    AppLogger.e(e)
                    null
                } finally {
                    response.close()
                }
                router.onDeeplinkFetched(link)
            }
        })
    }
}
