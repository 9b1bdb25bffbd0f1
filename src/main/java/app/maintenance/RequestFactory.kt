/*
 * Builds RxJava Singles that make HTTP calls through ApiRequest, turning its callback-based
 * ResponseListener into a one-shot reactive result. Each public inline method collects a URL
 * together with parameters, headers or a JSON body. It wraps them in one of the nested
 * SingleOnSubscribe classes and passes that to Single.create, so no request is sent until
 * subscription and every subscription runs its own request. On subscribe, the nested class creates
 * an ApiRequest with a listener bound to the emitter and calls execute, executeWithParams or
 * executeJson. The listeners pass a non-null response on as success and a non-null VolleyError as
 * failure, and drop both once the subscriber has disposed.
 */
package app.maintenance

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import network.ResponseListener
import app.util.ApiRequest
import util.AppHelper
import com.android.volley.Request
import com.android.volley.VolleyError
import org.json.JSONObject

/**
 * Open so that request classes can subclass it and reuse RequestType and the helper methods;
 * LedgerHistoryRequest extends it this way.
 */
open class RequestFactory {
    
    /**
     * Sealed, so a method is always one of exactly these two objects; code holds Volley's
     * Request.Method constant, which ApiRequest receives as its method argument.
     */
    sealed class RequestType(val code: Int) {
        object GetMethod : RequestType(Request.Method.GET)
        object PostMethod : RequestType(Request.Method.POST)
    }

    /**
     * Generic GET request
     */
    inline fun <reified T> makeGetRequest(
        url: String,
        block: MutableMap<String, String>.() -> Unit = {}
    ): Single<T> {
        // The block runs with the new map as its receiver, so makeGetRequest<Foo>(url) {
        // put("page", "1") } gives {page=1}, and the default empty block gives an empty map.
        val params = mutableMapOf<String, String>().apply(block)
        // For GET the parameters are folded into the URL here, and ApiRequest gets null params. If
        // buildUrl returns null, the !! throws synchronously from this call before the Single is
        // created, not through onError.
        val fullUrl = AppHelper.buildUrl(url, params)!!
        // T::class.java is available only because T is reified; it passes the runtime class of T
        // to ApiRequest, which the non-inline subscriber classes could not get from their erased
        // T.
        return Single.create(GetSubscriber(fullUrl, null, RequestType.GetMethod, T::class.java))
    }

    /**
     * Generic POST request with JSON body
     */
    inline fun <reified T> makeJsonRequest(
        url: String,
        requestJson: JSONObject
    ): Single<T> {
        // There is no URL building: the JSONObject becomes the body through executeJson. The
        // subscriber holds the caller's object by reference until subscription, so changes made to
        // it before subscribing are what gets passed.
        return Single.create(JsonPostSubscriber(url, RequestType.PostMethod, requestJson, T::class.java))
    }

    /**
     * Generic POST request with parameters
     */
    inline fun <reified T> makePostRequest(url: String, block: MutableMap<String, String>.() -> Unit): Single<T> {
        // Unlike GET, the parameter map is not merged into the URL; it goes to ApiRequest as its
        // params argument.
        val params = mutableMapOf<String, String>().apply(block)
        return Single.create(PostSubscriber(url, params, RequestType.PostMethod, T::class.java))
    }

    /**
     * Generic POST request with custom headers and parameters
     */
    inline fun <reified T> makePostRequest(
        url: String,
        additionalHeaders: Map<String, String>,
        block: MutableMap<String, String>.() -> Unit
    ): Single<T> {
        // Same as the two-argument overload, except that the subscriber calls executeWithParams
        // with additionalHeaders instead of execute.
        val params = mutableMapOf<String, String>().apply(block)
        return Single.create(PostHeadersSubscriber(url, params, RequestType.PostMethod, additionalHeaders, T::class.java))
    }

    /**
     * Generic network call with parameters
     */
    inline fun <reified T> makeNetworkCall(
        url: String,
        params: Map<String, String>?,
        requestType: RequestType
    ): Single<T> {
        // Parameters reach ApiRequest as given, null included, together with the caller's
        // requestType. With GetMethod this differs from makeGetRequest, which puts the parameters
        // into the URL and sends null params.
        return Single.create(MapGetSubscriber(url, params, requestType, T::class.java))
    }

    /**
     * Generic network call with custom headers and params
     */
    inline fun <reified T> makeNetworkCall(
        url: String,
        additionalHeaders: Map<String, String>,
        params: Map<String, String>?,
        requestType: RequestType
    ): Single<T> {
        // Like the previous overload, but ApiRequest runs through
        // executeWithParams(additionalHeaders); params may be null here, unlike makePostRequest
        // with headers.
        return Single.create(HeadersPostSubscriber(url, params, requestType, additionalHeaders, T::class.java))
    }

    /**
     * Generic network call with JSON body
     */
    inline fun <reified T> makeNetworkCall(
        url: String,
        requestJson: JSONObject,
        requestType: RequestType
    ): Single<T> {
        // Wired the same way as makeJsonRequest, except that the caller chooses the RequestType
        // instead of always getting POST.
        return Single.create(JsonNetworkSubscriber(url, requestType, requestJson, T::class.java))
    }

    // Internal subscriber classes
    @PublishedApi
    internal class GetSubscriber<T>(private val url: String, private val params: Map<String, String>?, private val method: RequestType, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // A new ApiRequest and listener are created per subscription, so resubscribing or
            // retrying the Single repeats the network call.
            ApiRequest(url, params, method.code, GetListener(emitter), type).execute()
        }

        /**
         * Connects ApiRequest's callbacks to this one emitter. A null response or null error is
         * ignored, so that callback leaves the Single waiting.
         */
        private class GetListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    // Skips delivery once the emitter reports isDisposed true, so a result arriving after
                    // that is not passed on.
                    if (!emitter.isDisposed) {
                        // T is erased at runtime, so this cast does no check here; a response of
                        // another class passes through and fails only where a downstream consumer
                        // uses it as the expected type.
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    // In RxJava 2, calling onError after disposal sends the error to RxJavaPlugins
                    // as undeliverable, so this check keeps late failures out of the global error
                    // handler.
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class MapGetSubscriber<T>(private val url: String, private val params: Map<String, String>?, private val method: RequestType, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // Unlike GetSubscriber, which always receives null, this passes the caller's params
            // map straight through with whatever method was requested.
            ApiRequest(url, params, method.code, MapGetListener(emitter), type).execute()
        }

        private class MapGetListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class PostSubscriber<T>(private val url: String, private val params: Map<String, String>, private val method: RequestType, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // params is non-null here because makePostRequest always builds a map, which is empty
            // if the block adds nothing.
            ApiRequest(url, params, method.code, PostListener(emitter), type).execute()
        }

        private class PostListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class PostHeadersSubscriber<T>(private val url: String, private val params: Map<String, String>, private val method: RequestType, private val headers: Map<String, String>, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // The extra headers travel through executeWithParams, while params still comes from
            // the constructor.
            ApiRequest(url, params, method.code, PostHeadersListener(emitter), type).executeWithParams(headers)
        }

        private class PostHeadersListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class HeadersPostSubscriber<T>(private val url: String, private val params: Map<String, String>?, private val method: RequestType, private val headers: Map<String, String>, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // Same as PostHeadersSubscriber, except that params may be null and the caller chooses
            // the method.
            ApiRequest(url, params, method.code, HeadersPostListener(emitter), type).executeWithParams(headers)
        }

        private class HeadersPostListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class JsonNetworkSubscriber<T>(private val url: String, private val method: RequestType, private val json: JSONObject, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // params is null because the body is the JSON object given to executeJson.
            ApiRequest(url, null, method.code, JsonNetworkListener(emitter), type).executeJson(json)
        }

        private class JsonNetworkListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }

    @PublishedApi
    internal class JsonPostSubscriber<T>(private val url: String, private val method: RequestType, private val json: JSONObject, private val type: Class<T>) : SingleOnSubscribe<T> {
        override fun subscribe(emitter: SingleEmitter<T>) {
            // Same as JsonNetworkSubscriber; makeJsonRequest always supplies PostMethod.
            ApiRequest(url, null, method.code, JsonPostListener(emitter), type).executeJson(json)
        }

        private class JsonPostListener<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess((it as T)!!)
                    }
                }
            }

            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }
}
