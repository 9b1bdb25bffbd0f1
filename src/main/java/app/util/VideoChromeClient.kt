package app.util

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Plays a page's full-screen video: the custom view the page offers is put into [videoFrame] in
 * place of [webView], and handed back when the page (or BridgeWebView's notifyVideoEnd) ends it.
 */
open class VideoChromeClient(private val webView: WebView?, private val videoFrame: ViewGroup?) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        videoFrame?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoFrame?.visibility = View.VISIBLE
        webView?.visibility = View.INVISIBLE
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        videoFrame?.removeView(view)
        videoFrame?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
