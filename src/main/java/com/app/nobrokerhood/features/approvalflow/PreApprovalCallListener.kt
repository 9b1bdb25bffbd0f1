/*
 * Handles the call button on the pre-approval screen. It posts a CLICK event for the visit, dials
 * the number, and then closes the screen.
 */
package com.app.nobrokerhood.features.approvalflow

import util.AppHelper

internal class PreApprovalCallListener(
    private val activity: ApprovalActivity
) : (String?) -> Unit {
    override fun invoke(mobileNumber: String?) {
        // A null number does nothing: no event is posted, no call is made, and the activity stays
        // open.
        mobileNumber?.let {
            AppHelper.getInstance().postEventToInsights(
                "VISITOR_APPROVAL_MODAL",
                activity.viewModel.approvalData.value?.visit?.visitId,
                "CLICK",
                "approval_modal_click",
                "",
                hashMapOf(
                    "approvalType" to activity.viewModel.approvalData.value?.approvalType?.name,
                    "button" to "CALL",
                    "visitor_type" to activity.viewModel.approvalData.value?.visit?.visitType
                )
            )
            AppHelper.callNumberFromActivity(it, activity)
            // The activity finishes only after the dial request has been made.
            activity.finish()
        }
    }

}
