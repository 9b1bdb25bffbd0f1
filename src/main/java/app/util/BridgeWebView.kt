/*
 * A WebView subclass that also acts as the JavaScript bridge. Every load call first installs the
 * bridge objects and settings, and a URL load also copies session and app cookies into
 * CookieManager for portal pages. The page reaches native code through this object, exposed as
 * "AndroidApp", to open screens, close a nudge or request user data; a separate
 * "_VideoEnabledWebView" object reports that a video ended. Native code sends events back by
 * loading window.mobile.dispatchEvent URLs on the UI thread. The client records pageUrl in
 * onPageStarted, and the bridge calls that act on the page first check it with isPortalPage.
 */
package app.util

import util.AppLogger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.app.RequestManager
import com.google.gson.Gson

import app.events.WebEvent
import network.NetworkStateReceiver
import app.prefs.PreferenceManager

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject
import com.app.nobrokerhood.R

class BridgeWebView : WebView, NetworkStateReceiver.NetworkStateListener {
    private var nudgeListener: NudgeListener? = null
    private var callbackListener: WebCallBackListener? = null
    /**
     * Set only when a VideoChromeClient is installed. While it is set, configureSettings leaves
     * the chrome client in place.
     */
    private var mChromeClient: VideoChromeClient? = null
    /**
     * Makes sure the video interface is added only once; configureSettings still runs on every
     * load.
     */
    private var javascriptModeSet = false
    private var loadListener: LoadListener? = null
    // The page the view shows, kept from the client's onPageStarted for the bridge calls (which come on another thread)
    @Volatile private var pageUrl: String? = null

    /**
     * Called after every onPageFinished, once any user data has been dispatched.
     */
    interface LoadListener {
        fun onLoad()
    }

    interface WebCallBackListener {
        fun loadHybridPage(hybridPageName: String?)
        fun loadNativePage(nativePage: String?)
    }

    fun setLoadListener(loadListener: LoadListener?) {
        this.loadListener = loadListener
    }

    fun setWebCallBackListener(callbackListener: WebCallBackListener?) {
        this.callbackListener = callbackListener
    }

    /**
     * Built from a Context only; the view stays unconfigured until its first load call.
     */
    constructor(context: Context) : super(context)

    private fun setCookie(url: String) {
        if (!isPortalPage(url)) return
        try {
            val uri = Uri.parse(url)
            val host = uri.scheme + "://" + uri.host
            var cookie = ""
            val httpClient = RequestManager.httpClient
            if (httpClient != null) {
                val sessionCookies =
                    httpClient.getCookieStore().cookies
                if (!sessionCookies.isEmpty()) {
                    CookieSyncManager.createInstance(context)
                    val cookieManager: CookieManager = CookieManager.getInstance()
                    // Each cookie is set as "name=value;" and then again with "domain=<domain>;"
                    // appended. The domain string always starts with "domain=", so the second call
                    // always runs. After the loop, cookie holds the last session cookie.
                    for (i in sessionCookies.indices) {
                        cookie = sessionCookies[i]
                            .name + "=" + sessionCookies[i].value + ";"
                        val domain =
                            "domain=" + sessionCookies[i].domain + ";"
                        if (!TextUtils.isEmpty(cookie)) {
                            cookieManager.setCookie(host, cookie)
                        }
                        if (!TextUtils.isEmpty(domain)) {
                            cookieManager.setCookie(host, cookie + domain)
                        }
                    }
                }
            }
            // A non-empty cookie means at least one session cookie was found, and that last one is
            // set once more.
            if (!TextUtils.isEmpty(cookie)) {
                CookieManager.getInstance().setCookie(host, cookie)
            } else {
                // No session cookies from the HTTP client, fall back to the stored ones
                val remember_me: String= PreferenceManager.getInstance().getString(
                    DoorAppController.getSharedInstance(), "remember_me","")
                val cookie2 = "remember-me=$remember_me;"
                if (!TextUtils.isEmpty(remember_me)) CookieManager.getInstance().setCookie(
                    host,
                    cookie2
                )
                val jsessionid: String = PreferenceManager.getInstance().getString(
                    DoorAppController.getSharedInstance(), "JSESSIONID","")
                val cookie3 = "JSESSIONID=$jsessionid;"

                if (!TextUtils.isEmpty(jsessionid)) CookieManager.getInstance().setCookie(
                    host,
                    cookie3
                )
            }
            CookieManager.getInstance().setCookie(host, "nbDevice=app;")
            CookieManager.getInstance().setCookie(host, "headerFalse=true;")
            CookieManager.getInstance().setCookie(host, "isHybrid=true;")
            CookieManager.getInstance()
                .setCookie(host, "appName=com.app.nobrokerhood;")
            CookieManager.getInstance().setCookie(host, "versionName=3.5.10;")
            CookieManager.getInstance().setCookie(host, "versionCode=606;")
            CookieManager.getInstance().setCookie(
                host,
                "seSociety="+ DoorUtilities.getInstance().getSocietyId(DoorAppController.getSharedInstance()) + ";"
            )
            CookieManager.getInstance().setAcceptCookie(true)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    /**
     * Passes the page's string on to callbackListener, which receives it as hybridPageName.
     */
    @JavascriptInterface
    fun openHybridActivity(url: String) {
        if (callbackListener != null) callbackListener!!.loadHybridPage(url)
    }

    @JavascriptInterface
    fun openNativeActivity(activityName: String?) {
        // Ignored unless the page that last started loading is a portal page.
        if (!isPortalPage(pageUrl)) return
        if (callbackListener != null) callbackListener!!.loadNativePage(activityName)
    }

    @JavascriptInterface
    fun closeNudgeIfOpened() {
        if (nudgeListener != null) nudgeListener!!.onClose()
    }

    /**
     * jsonString is a JSON array of objects with key, value, className and fragmentName. Each
     * value with a className is read by Gson into that class and added under key, as Serializable
     * first, otherwise as Parcelable; objects that are neither are skipped. A non-empty
     * fragmentName goes under "fragment_name_to_open", and the last one wins. Any failure is
     * logged and nothing is launched; this covers a context that is not an AppCompatActivity, an
     * unknown class, bad JSON or a non-object element.
     */
    @JavascriptInterface
    fun openNativeActivity(
        activityPath: String,
        jsonString: String?
    ) {
        if (!isPortalPage(pageUrl)) return
        try {
            val activity = context as AppCompatActivity

            val activityClass =
                Class.forName(activityPath)
            val intent = Intent(context, activityClass)
            if (!TextUtils.isEmpty(jsonString)) {
                val gson =
                    Gson()
                val jsonObject = JSONArray(jsonString)
                for (i in 0 until jsonObject.length()) {
                    val gsonObj = jsonObject.optJSONObject(i)
                    val key = gsonObj.optString("key")
                    val gsonJsonString = gsonObj.optString("value")
                    val gsonClass = gsonObj.optString("className")
                    val fragmentName = gsonObj.optString("fragmentName")
                    if (!TextUtils.isEmpty(gsonClass)) {
                        val obj =
                            gson.fromJson(gsonJsonString, Class.forName(gsonClass))
                        if (obj is Serializable) {
                            intent.putExtra(key, obj as Serializable?)
                        } else if (obj is Parcelable) {
                            intent.putExtra(key, obj as Parcelable?)
                        }
                    }
                    if (!TextUtils.isEmpty(fragmentName))
                        intent.putExtra("fragment_name_to_open", fragmentName);
                }
            }
            // Bridge calls arrive off the main thread, so the launch is moved to the UI thread.
            activity.runOnUiThread {
                launchActivityOrHome(
                    activityPath,
                    intent,
                    this,
                    activity
                )
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    /**
     * Opens the requested activity; a HomeActivity request is forwarded to the
     * hosting HomeActivity instead of starting a new one.
     */
    private fun launchActivityOrHome(
        finalActivityName: String,
        intent: Intent,
        webView: BridgeWebView,
        activity: AppCompatActivity
    ) {
        // A path containing "HomeActivity" never starts a new activity. The hosting HomeActivity
        // opens the fragment named by "fragmentCount", or "HOME" if that is missing, with
        // feature_name taken from the intent. If the host is not a HomeActivity, nothing happens.
        // An error shows the transaction-details-not-found toast.
        if (finalActivityName.contains("HomeActivity")) {
            try {
                var fragment = intent.getStringExtra("fragmentCount")
                if (fragment.isNullOrEmpty()) {
                    fragment = "HOME"
                }
                if (webView.context is HomeActivity) {
                    (webView.context as HomeActivity).featureName = intent.getStringExtra("feature_name")
                    (webView.context as HomeActivity).openFragment(fragment)
                }
                return
            } catch (e: Exception) {
                DoorUtilities.getInstance().showToast(webView.context.getString(R.string.transaction_details_not_found), webView.context)
                AppLogger.logError(e)
                return
            }
        }
        activity.startActivity(intent)
    }

    /**
     * Callable from the page and from native code. post moves the work to the UI thread, where
     * loadUrl has to run.
     */
    @JavascriptInterface
    fun dispatchEventToWeb(
        events: WebEvent,
        data: Map<String, String>?
    ) {
        post { dispatchEventWithData(this, data, events) }
    }

    private fun dispatchEventWithData(
        webView: BridgeWebView,
        data: Map<String, String>?,
        events: WebEvent
    ) {
        // Skipped while no page is loaded. For example, data {"a":"1"} becomes
        // dispatchEvent('EVENT', {"a":"1"}), and null data sends only the event name. This loadUrl
        // goes through the override, but setCookie ignores it because a javascript: URL has no
        // host.
        if (!TextUtils.isEmpty(webView.url)) {
            val json = if (data != null) JSONObject(data).toString() else null
            if (json != null) {
                webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.eventName + "', " + json + ")")
            } else {
                webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.eventName + "')")
            }
        }
    }

    /**
     * Dispatches an event with a string detail to the loaded page.
     *
     * @param events
     * @param data
     */
    fun dispatchDetailsToWeb(
        events: WebEvent,
        data: String
    ) {
        post { dispatchEventWithDetails(this, events, data) }
    }

    private fun dispatchEventWithDetails(
        webView: BridgeWebView,
        events: WebEvent,
        details: String
    ) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes, so
        // a'b"c becomes the literal "a'b\"c". Unlike dispatchEventWithData, this sends even when
        // no page is loaded.
        webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.eventName + "', " + JSONObject.quote(details) + ")")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun installJsBridge() {
        if (!javascriptModeSet) {
            // Lets the page tell the video chrome client that playback has ended
            addJavascriptInterface(object {
                @JavascriptInterface
                fun notifyVideoEnd() {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        if (mChromeClient != null) {
                            mChromeClient!!.onHideCustomView()
                        }
                    }
                }
            }, "_VideoEnabledWebView")
            javascriptModeSet = true
        }
        configureSettings()
    }

    /**
     * The bridge and settings are installed before the load, and cookies are stored before
     * super.loadUrl so the request carries them. The other load methods do not set cookies.
     */
    override fun loadUrl(url: String) {
        installJsBridge()
        setCookie(url)
        super.loadUrl(url)
    }

    override fun loadData(
        data: String,
        mimeType: String?,
        encoding: String?
    ) {
        installJsBridge()
        super.loadData(data, mimeType, encoding)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        installJsBridge()
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        installJsBridge()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    /**
     * Maps each featureType to "true" or "false"; when a type repeats, the later entry wins. With
     * no society feature data, the map is empty.
     */
    private fun getSocietyFeatureMap(): Map<String, String> {
        val map = HashMap<String, String>()
        val societyFeatureWrapper = DoorUtilities.getInstance().societyFeature
        if (societyFeatureWrapper != null) {
            for (feature in societyFeatureWrapper.data) {
                map.put(feature.featureType, feature.isEnable.toString())
            }

        }

        return map

    }
    /**
     * Reached from the page or from onPageFinished. Society features are dispatched before user
     * data, and a null user map sends USER_DATA with no detail.
     */
    @JavascriptInterface
    fun sendUserData() {
        if (!isPortalPage(pageUrl)) return
        val userDataMap: HashMap<String, String>? =
            DoorUtilities.getInstance().buildDeviceInfoMap()
        var societyFeatureMap: Map<String, String> = getSocietyFeatureMap()
        dispatchEventToWeb(WebEvent.SOCIETY_FEATURE, societyFeatureMap)
        dispatchEventToWeb(WebEvent.USER_DATA, userDataMap)
    }

    /**
     * Runs on every load, so the WebViewClient is rebuilt each time and "AndroidApp" is registered
     * again under the same name. The default chrome client is installed only while no
     * VideoChromeClient is kept.
     */
    private fun configureSettings() {
        val settings = settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        settings.databasePath =
            "/data/data/" + DoorAppController.getSharedInstance().packageName + "/databases/"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.pluginState = WebSettings.PluginState.ON
        settings.setSupportMultipleWindows(true)

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        setVerticalScrollBarEnabled(true)
        setHorizontalScrollBarEnabled(true)
        isNestedScrollingEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Stored before the page runs any script, so bridge calls from this page check the
                // right URL.
                pageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A portal URL containing "sendUserData=false" anywhere opts out of the automatic
                // user data.
                if ((url != null && !url.contains("sendUserData=false")) && isPortalPage(url)) {
                    sendUserData()
                }
                if (loadListener != null) loadListener!!.onLoad()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
            }
        }
        addJavascriptInterface(this, "AndroidApp")
        if (mChromeClient == null) setWebChromeClient(CreateWindowChromeClient())
    }

    fun setNudgeListener(nudgeListener: NudgeListener?) {
        this.nudgeListener = nudgeListener
    }

    interface NudgeListener {
        fun onClose()
    }

    /**
     * Any client turns JavaScript on. Only a VideoChromeClient replaces mChromeClient; other
     * clients leave the earlier one in place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebChromeClient(client: WebChromeClient?) {
        getSettings().setJavaScriptEnabled(true)
        if (client is VideoChromeClient) {
            mChromeClient = client
        }
        super.setWebChromeClient(client)
    }

    /**
     * Handles window.open and similar requests, which multiple-window support routes here. A new
     * WebView is handed to the transport and the request is accepted; it is not added to any
     * layout here. With no context or transport, or on an error, it returns false.
     */
    class CreateWindowChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            webView: WebView?,
            dialog: Boolean,
            userGesture: Boolean,
            message: Message?
        ): Boolean {
            return try {
                val context: Context =
                    webView?.getContext() ?: return false
                val newWebView = WebView(context)
                val transport: WebView.WebViewTransport =
                    message?.obj as? WebView.WebViewTransport
                        ?: return false

                // Set the new webview as the transport's webview
                transport.setWebView(newWebView)

                message?.sendToTarget()

                true
            } catch (e: Exception) {
                AppLogger.logError(e)
                false
            }
        }

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * The view is shown again when the network returns; losing the network changes nothing.
     */
    override fun networkAvailable() {
        visibility = VISIBLE
    }

    override fun networkUnavailable() {
    }

    companion object {
        /** Whether url is a page of the app's own portal: its host is BASE_URL's host or a subdomain of it. */
        @JvmStatic
        fun isPortalPage(url: String?): Boolean {
            val host = Uri.parse(url ?: return false).host ?: return false
            val portalHost = Uri.parse(ApiUrls.BASE_URL).host ?: return false
            return host.equals(portalHost, true) || host.endsWith(".$portalHost", true)
        }
    }

}
