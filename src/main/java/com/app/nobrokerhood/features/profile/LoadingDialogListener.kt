/*
 * Shows or hides a shared loading dialog from a boolean flag: true attaches it, titled "Please
 * wait...", to the profile activity's fragment manager, tagged with the fragment class name.
 */
package com.app.nobrokerhood.features.profile

import android.os.Bundle
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment

class LoadingDialogListener(
    private val dialog: LoadingDialogFragment,
    private val activity: ProfileComposeActivity
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            val args = Bundle().apply {
                putString("TITLE", "Please wait...")
            }
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, LoadingDialogFragment::class.java.simpleName)
        } else {
            // dismissAllowingStateLoss lets hiding proceed after the activity has saved its state,
            // where a plain dismiss would throw.
            dialog.dismissAllowingStateLoss()
        }
    }
}
