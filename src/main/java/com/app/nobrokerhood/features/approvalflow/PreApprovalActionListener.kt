/*
 * Passes a non-null action link from the pre-approval screen to the activity's deeplink handler.
 */
package com.app.nobrokerhood.features.approvalflow

internal class PreApprovalActionListener(
    private val activity: ApprovalActivity
) : (String?, Boolean) -> Unit {
    override fun invoke(link: String?, isPAC: Boolean) {
        link?.let {
            activity.handleDeeplink(it)
        }
    }

}
