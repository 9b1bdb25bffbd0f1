/*
 * Hands out the activity's default ViewModelProvider.Factory, read from the activity each time
 * invoke runs.
 */
package com.app.nobrokerhood.features.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider


class DefaultFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
