/*
 * On each true value from showOnLockScreen, it puts the activity over the lock screen and turns
 * the screen on. It then starts DismissKeyguardTask in the shared scope to undo this later; false
 * values are ignored.
 */
package com.app.nobrokerhood.features.approvalflow

import android.app.KeyguardManager
import android.os.Build
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ShowOverLockCollector(
    private val activity: ApprovalActivity,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    suspend fun showOverLockScreen(visible: Boolean) {
        if (visible) {
            // API 27 and above use the activity setters and ask the keyguard manager to dismiss;
            // older devices set the matching window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(true)
                activity.setTurnScreenOn(true)
                val keyguardManager =
                    activity.getSystemService(KeyguardManager::class.java)
                keyguardManager?.requestDismissKeyguard(activity, null)
            } else {
                activity.window.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
            // Each true emission launches its own task, so several true values start several
            // five-second undo timers.
            scope.launch(block = DismissKeyguardTask(activity))
        }
    }

    override suspend fun emit(value: Boolean) {
        showOverLockScreen(value)
    }

}
