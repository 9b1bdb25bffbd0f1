package com.app.nobrokerhood.features.approvalflow

import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import approvalflow.composables.PreApprovalNudge2

internal class viewModelLazy(
    private val intent: Intent,
    private val activity: ApprovalActivity
) {
    // Picks the screen from the "approvalType" extra; other types show nothing.
    @Composable
    fun invoke(innerPadding: PaddingValues) {
        // The check is case-insensitive. APPROVAL or VISIT_PASS gives PreApprovalNudge2, and
        // PRE_APPROVAL gives PreApprovalNudge2. A missing extra matches none of them, since a null
        // receiver's equals against a non-null string is false.
        if (!intent.getStringExtra("approvalType")
                .equals("APPROVAL", ignoreCase = true) &&
            !intent.getStringExtra("approvalType")
                .equals("VISIT_PASS", ignoreCase = true)
        ) if (intent.getStringExtra("approvalType")
                .equals("PRE_APPROVAL", ignoreCase = true)
        ) {
            // Each recomposition builds new listener instances. They keep only the activity and
            // intent, so no state is lost.
            PreApprovalNudge2(
                viewModel = activity.viewModel,
                innerPadding = innerPadding,
                callVisitor = PreApprovalCallListener(activity),
                crossClick = PreApprovalCloseListener(activity, intent),
                pacClick = PreApprovalActionListener(activity)
            )
        } else Unit
        else PreApprovalNudge2(
            viewModel = activity.viewModel,
            innerPadding = innerPadding,
            callVisitor = ApprovalCallListener(activity),
            crossClick = ApprovalCloseListener(activity, intent),
            pacClick = ApprovalActionListener(activity)
        )
    }

}
