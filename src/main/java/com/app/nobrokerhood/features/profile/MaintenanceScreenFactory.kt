/*
 * Singleton factory; each invoke call builds a new LoadingDialogFragment instance.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment

internal object MaintenanceScreenFactory : Function0<LoadingDialogFragment> {
    override fun invoke() = LoadingDialogFragment()
}
