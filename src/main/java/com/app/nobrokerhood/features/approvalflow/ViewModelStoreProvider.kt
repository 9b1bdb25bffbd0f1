/*
 * Exposes the activity's view model store as a function, fetched from the activity on every call.
 */
package com.app.nobrokerhood.features.approvalflow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
