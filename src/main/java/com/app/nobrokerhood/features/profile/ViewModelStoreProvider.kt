/*
 * Returns the activity's ViewModelStore when invoked, so the store is read at call time.
 */
package com.app.nobrokerhood.features.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore


class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
