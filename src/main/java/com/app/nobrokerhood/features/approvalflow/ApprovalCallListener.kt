/*
 * Handles the call button on the approval screen: it logs a CLICK event for the current visit,
 * then dials the given number.
 */
package com.app.nobrokerhood.features.approvalflow

import util.AppHelper

internal class ApprovalCallListener(
    private val activity: ApprovalActivity
) : (String?) -> Unit {
    override fun invoke(mobileNumber: String?) {
        // A null number skips both the analytics event and the call.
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
            // The event is posted before dialing, so it is recorded even if the dial step throws.
            AppHelper.callNumberFromActivity(it, activity)
        }
    }
}
