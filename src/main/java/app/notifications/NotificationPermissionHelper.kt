/*
 * Checks the device's notification setup and gives the user ways to fix it: a settings screen, a
 * support page, a test notification, or dialogs that explain a problem. checkNotificationStatus
 * reads AppHelper state on an IO coroutine. It picks at most one
 * NotificationDisabledDialogFragment, labelled with a NotificationErrorType name, and shows it on
 * the main thread. The other methods run on the calling thread, each independent of the rest.
 */
package app.notifications

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.api.ApiRepository
import util.AppHelper
import app.util.ApiUrls
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.NotificationSettingsActivity
import com.app.nobrokerhood.activities.SupportActivity
import com.app.nobrokerhood.fragments.BatteryOptimizationDialogFragment
import com.app.nobrokerhood.fragments.NotificationDisabledDialogFragment
import com.google.android.gms.common.GooglePlayServicesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationPermissionHelper(
    val activity: BaseMediaActivity,
    private val listener: ApiRepository.ApiCallback
) {

    /**
     * Constant names, as produced by name, are passed to the dialog under the "errorType" argument
     * key.
     */
    enum class NotificationErrorType {
        NotificationsDisabled,    // Notifications are turned off
        SpecificChannelDisabled,  // A designated channel is turned off
        PopupDisabled,            // Notifications do not appear as popups
        DNDEnabled                // DND is enabled and not set to All
    }

    /**
     * The when checks run in order and only the first failure produces a dialog. For example, if
     * notifications are off and DND is also on, only NotificationsDisabled is reported.
     */
    fun checkNotificationStatus() {
        CoroutineScope(Dispatchers.IO).launch {
            val isNotificationsDisabled = AppHelper.getInstance().isNotificationsDisabled(activity)

            val dialogFragment = when {
                isNotificationsDisabled -> {
                    NotificationDisabledDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("errorType", NotificationErrorType.NotificationsDisabled.name)
                        }
                    }
                }

                !AppHelper.getInstance().areAllChannelsEnabled() -> {
                    NotificationDisabledDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "errorType",
                                NotificationErrorType.SpecificChannelDisabled.name
                            )
                        }
                    }
                }

                // Reached only when every channel passed the previous check, so this case reports
                // a popup problem rather than a disabled channel.
                !AppHelper.getInstance().areImportantChannelsEnabled() -> {
                    NotificationDisabledDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("errorType", NotificationErrorType.PopupDisabled.name)
                        }
                    }
                }

                // Any filter other than INTERRUPTION_FILTER_ALL counts as DND, including
                // priority-only and alarms-only.
                AppHelper.getInstance().getInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL -> {
                    NotificationDisabledDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("errorType", NotificationErrorType.DNDEnabled.name)
                        }
                    }
                }

                else -> null
            }

            // Null means every check passed, so nothing is shown. Fragment transactions need the
            // main thread, which is why the work switches off IO here.
            dialogFragment?.let {
                withContext(Dispatchers.Main) {
                    it.show(
                        activity.supportFragmentManager,
                        "NotificationDisabledDialogFragment"
                    )
                }
            }
        }
    }

    fun openNotificationSettings() {
        // The web page is opened only when the config exists and its status flag is true. A
        // missing config or a false flag falls back to the native settings screen.
        val hybridPageModel = AppHelper.getInstance().getHybridPageConfig("NOTIFICATION_SETTINGS")
        if (hybridPageModel != null && hybridPageModel.isStatus) {
            HybridGenericActivity.openInActivity(
                activity,
                ApiUrls.BASE_URL + "hood-webview/notification-setting"
            )
        } else {
            activity.startActivity(
                Intent(activity, NotificationSettingsActivity::class.java)
            )
        }
    }

    fun openSupportPage() {
        // The analytics event is logged before the activity starts, so it is recorded even if the
        // launch fails.
        AppHelper.getInstance().LogEventName("PageOpen_Support_notification")
        activity.startActivity(Intent(activity, SupportActivity::class.java))
    }

    fun showBatteryOptimizationDialog() {
        BatteryOptimizationDialogFragment().show(activity.supportFragmentManager, "BatteryOptimizationDialogFragment")
    }

    /**
     * A new repository is built on each call, and its result is delivered to the listener given to
     * this helper's constructor.
     */
    fun sendTestNotification() {
        ApiRepository(
            activity,
            listener,
            "SendNotification"
        ).sendTroubleshootNotification()
    }

    fun showPlayServicesErrorDialog(isPlayServicesAvailable: Int) {
        // Codes that are not user-recoverable show nothing.
        if (GooglePlayServicesUtil.isUserRecoverableError(isPlayServicesAvailable)) { // Check if a resolvable error
            val dialog =
                GooglePlayServicesUtil.getErrorDialog(
                    isPlayServicesAvailable,
                    activity,
                    1
                )
            // getErrorDialog can return null, so show is called only when a dialog exists.
            dialog?.show()
        }
    }
}
