/*
 * Saves a setting's on or off state as a boolean preference under the given key, as a suspending
 * block over a CoroutineScope.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsManager

internal class ToggleSettingCoroutine(private val key: String?, private val enabled:Boolean) : suspend (CoroutineScope) -> Unit {
     override suspend fun invoke(scope: CoroutineScope) {
        // A null key is passed to PrefsManager unchanged.
        PrefsManager.getInstance().putBoolean(DoorAppController.getInstance(), key, enabled)
    }
}
