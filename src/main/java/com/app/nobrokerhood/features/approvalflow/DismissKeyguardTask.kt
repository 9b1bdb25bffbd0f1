/*
 * Runs after the activity has been raised over the lock screen. It waits, then reverses that state
 * using the API the device supports. Any failure is logged rather than propagated.
 */
package com.app.nobrokerhood.features.approvalflow

import android.app.KeyguardManager
import android.os.Build
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import util.AppLogger

internal class DismissKeyguardTask(
    private val activity: ApprovalActivity
) : suspend (CoroutineScope) -> Unit {
    // After five seconds, stops showing the screen over the lock screen.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        try {
            // On API 27 and above, the per-activity setters are used instead of window flags, and
            // keyguard dismissal is requested again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(false)
                activity.setTurnScreenOn(false)
                val keyguardManager =
                    activity.getSystemService(KeyguardManager::class.java)
                keyguardManager?.requestDismissKeyguard(activity, null)
            } else {
                // Older devices clear the flags set when the screen was shown, plus
                // FLAG_ALLOW_LOCK_WHILE_SCREEN_ON.
                activity.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        } catch (e: Exception) {
            // Because the exception is caught, it never escapes the launched coroutine, so it
            // cannot cancel the scope that started it.
            AppLogger.e(e)
        }
    }
}
