package splash

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps an activity's launch screen (its window background) up while the activity is still
 * working out where to go: the content is not drawn for as long as the keep condition holds.
 */
object SplashScreenControllerFactory {

    @JvmStatic
    fun create(activity: Activity): Controller = Controller(activity)

    class Controller internal constructor(private val activity: Activity) {
        private var keepCondition: () -> Boolean = { false }
        private var listening = false

        /** The content view is drawn only once [condition] answers false (asked before each frame). */
        fun setKeepCondition(condition: () -> Boolean) {
            keepCondition = condition
            if (listening) return
            listening = true
            val content: View = activity.findViewById(android.R.id.content) ?: return
            content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (keepCondition()) return false
                    content.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        }
    }
}
