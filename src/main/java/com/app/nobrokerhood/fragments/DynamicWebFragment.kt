/*
 * Provides a web fragment cached per URL in a companion map. init reloads only when the URL
 * changes; otherwise it just hides the loader once the page has finished. Resize requests from the
 * page are passed to a Parent callback on the main thread.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DynamicWebFragment : HybridWebFragment() {
    var parent: Parent? = null

    override fun getFragmentName(): String {
        return "DynamicWebFragment"
    }

    fun init(url: String) {
        // For example, calling init("a") twice loads once; the second call only hides the loader
        // if loading has already finished.
        if (this.url != url) {
            this.url = url
            loadWebViewData()
        } else if (isPageFinishedLoading) {
            hideLoader()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar.setVisibility(View.GONE)
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView.setVerticalScrollBarEnabled(false)
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun resizeWebViewBanner(width: Double?, height: Double, shouldExpand: Boolean?) {
        // Runs in lifecycleScope and switches to Main before calling parent; it does nothing when
        // no parent is set.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) { parent?.resizeLayout(width, height, shouldExpand) }
        }
    }

    companion object {
        /**
         * Entries stay until clear() is called; nothing else removes them.
         */
        val map: HashMap<String, DynamicWebFragment> = HashMap<String, DynamicWebFragment>()

        private fun create(url: String?): DynamicWebFragment? {
            val webViewFragment = DynamicWebFragment()
            return webViewFragment
        }

        fun clear() {
            map.clear()
        }

        /**
         * Returns the cached fragment for this URL, creating and storing one on the first request.
         */
        fun getInstance(url: String): DynamicWebFragment? {
            var webViewFragment = map.get(url)
            if ((webViewFragment == null)) {
                synchronized(this) {
                    webViewFragment = create(url)
                    map.put(url, webViewFragment!!)
                }
            }
            return webViewFragment
        }
    }

    fun interface Parent {
        fun resizeLayout(x: Double?, y: Double, visibility: Boolean?)
    }
}
