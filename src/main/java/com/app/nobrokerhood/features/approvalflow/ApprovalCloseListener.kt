/*
 * Handles closing the approval screen. It builds analytics fields from the view model's current
 * state and posts them as a DISMISS event. It may then start the splash screen, and it always
 * finishes the activity.
 */
package com.app.nobrokerhood.features.approvalflow

import android.content.Intent
import com.app.nobrokerhood.activities.DoorSplashScreen
import util.AppHelper

internal class ApprovalCloseListener(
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
            // Only a manual close records a campaign. It is taken from the card's event name, else
            // the default card's, else an empty string.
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

        // The extra defaults to true, so only an explicit homeRedirect=false skips reopening the
        // splash screen.
        if (intent.getBooleanExtra("homeRedirect", true)) {
            val homeIntent = Intent(activity, DoorSplashScreen::class.java).apply {
                putExtra("isFromApproval", true)
            }
            activity.startActivity(homeIntent)
        }
        activity.finish()
    }

}
