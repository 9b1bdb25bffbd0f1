package app.common

import android.graphics.Rect
import android.view.View

/** View helpers of the home screen. */
object DoorUtilitiesHelper {
    /** Whether any part of [view] shows inside the visible area of [scrollView] (a view not laid out is not visible). */
    @JvmStatic
    fun isViewVisible(view: View?, scrollView: View?): Boolean {
        if (view == null || scrollView == null || !view.isShown) return false
        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        return view.getLocalVisibleRect(scrollBounds)
    }
}
