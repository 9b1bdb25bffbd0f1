/*
 * Handles the close action on the pre-approval screen. It gathers the approval type, the visitor
 * type and, for manual closes, a campaign name, and posts them as a DISMISS event. It may then
 * start the splash screen before finishing.
 */
package com.app.nobrokerhood.features.approvalflow

import android.content.Intent
import com.app.nobrokerhood.activities.DoorSplashScreen
import util.AppHelper

internal class PreApprovalCloseListener(
    private val activity: ApprovalActivity,
    private val intent: Intent
) : (Boolean) -> Unit {

    override fun invoke(isAutoDismiss: Boolean) {
        val map = hashMapOf<String, String?>().apply {
            put(
                "approvalType",
                activity.viewModel.approvalData.value?.approvalType?.name
            )
            put("button", "CLOSE")
            put("visitor_type", activity.viewModel.approvalData.value?.visit?.visitType)
            // The campaign falls back from card to cardDefault to "", so every manual close sends
            // this key with a non-null value.
            if (!isAutoDismiss) {
                put(
                    "campaign",
                    activity.viewModel.pacResponse.value?.card?.eventName
                        ?: activity.viewModel.pacResponse.value?.cardDefault?.eventName
                        ?: ""
                )
            }
        }

        AppHelper.getInstance().postEventToInsights(
            "VISITOR_APPROVAL_MODAL",
            activity.viewModel.approvalData.value?.visit?.visitId,
            "DISMISS",
            if (isAutoDismiss) "approval_modal_click" else "pac_dismiss",
            "HOOD_DELIVERY",
            map
        )

        // A missing homeRedirect extra counts as true, and the splash screen receives
        // isFromApproval=true.
        if (intent.getBooleanExtra("homeRedirect", true)) {
            val homeIntent = Intent(activity, DoorSplashScreen::class.java).apply {
                putExtra("isFromApproval", true)
            }
            activity.startActivity(homeIntent)
        }
        // finish() runs whether or not the splash screen was started.
        activity.finish()
    }

}
