/*
 * Returns the activity's default view-model factory on each call, for use where a factory supplier
 * function is expected.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity):
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
