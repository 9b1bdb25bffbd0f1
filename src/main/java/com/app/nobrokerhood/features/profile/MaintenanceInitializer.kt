/*
 * A singleton function that builds a new LoadingDialogFragment on every invoke; no instance is
 * cached.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment

import kotlin.jvm.functions.Function0

object MaintenanceInitializer : Function0<LoadingDialogFragment> {
    override fun invoke(): LoadingDialogFragment {
        return LoadingDialogFragment()
    }
}
