/*
 * Returns the activity's view-model store on each call, for use where a store supplier function is
 * expected.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity):
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
