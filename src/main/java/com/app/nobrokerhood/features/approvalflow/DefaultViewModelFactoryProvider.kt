/*
 * Exposes the activity's default view model factory as a zero-argument function, reading it again
 * on every call.
 */
package com.app.nobrokerhood.features.approvalflow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
