package app.chat.mapper

import android.app.Activity

/** Whether an activity can still be worked with (not finishing, not destroyed). */
object ActivityChecker {
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
