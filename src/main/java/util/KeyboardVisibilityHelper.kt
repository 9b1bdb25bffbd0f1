/*
 * Hooks one global-layout listener onto the activity's content view. Each layout pass measures the
 * visible window frame and reports only changes in keyboard state. Keep the returned listener to
 * remove it from the view tree observer later.
 */
package util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** Tells a listener when the soft keyboard opens or closes over an activity (its content shrinks by a quarter or more). */
object KeyboardVisibilityHelper {
    fun interface Listener {
        fun onVisibilityChanged(visible: Boolean)
    }

    @JvmStatic
    fun observe(activity: Activity, listener: Listener): ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.findViewById<View>(android.R.id.content)!!
        // Starts as hidden, so a first layout with the keyboard closed reports nothing.
        var wasVisible = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleArea = Rect()
            root.getWindowVisibleDisplayFrame(visibleArea)
            val screenHeight = root.rootView.height
            // Example: a root height of 2000 and a visible frame of 1400 give 600 > 500, so the
            // keyboard counts as open; a zero height counts as closed.
            val visible = screenHeight > 0 && screenHeight - visibleArea.height() > screenHeight / 4
            if (visible != wasVisible) {
                wasVisible = visible
                listener.onVisibilityChanged(visible)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return layoutListener
    }
}
