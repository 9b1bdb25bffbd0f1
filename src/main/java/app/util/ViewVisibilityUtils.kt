package app.util

import android.view.View

/**
 * Sizes a host view (a web banner container) to a height in pixels. With a loader the view shows at
 * once, as its content draws a loader while it loads; without one an empty (zero) height hides it.
 */
object ViewVisibilityUtils {
    fun applyHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams?.apply { this.height = height }
        view.requestLayout()
    }

    fun applyHeightWithLoader(view: View, height: Int) {
        applyHeight(view, height)
        view.visibility = View.VISIBLE
    }

    fun applyHeightWithoutLoader(view: View, height: Int) {
        applyHeight(view, height)
        view.visibility = if (height > 0) View.VISIBLE else View.GONE
    }
}
