/*
 * Passes a non-null action link to the activity's deeplink handling; a null link does nothing.
 */
package com.app.nobrokerhood.features.approvalflow

internal class ApprovalActionListener(
    private val activity: ApprovalActivity
) : (String?, Boolean) -> Unit {
    override fun invoke(link: String?, isPAC: Boolean) {
        link?.let {
            activity.handleDeeplink(it)
        }
    }

}
