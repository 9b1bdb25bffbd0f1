/*
 * Refreshes society state through AppHelper and then the feature flags. If the shared apartment
 * reference holds a value, it passes that value to onLoaded along with whether the flag reference
 * is true.
 */
package com.app.nobrokerhood.viewmodels

import com.app.nobrokerhood.models.ResidentApartment
import app.common.FeatureFlags
import util.AppHelper
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class ResidentApartmentLoader(
    private val model: HomeViewModel,
    private val apartmentRef: AtomicReference<ResidentApartment?>,
    private val onLoaded: (ResidentApartment, Boolean) -> Unit,
    private val flagRef: AtomicReference<Boolean?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance2().handleSocietyChange(model.context)
        FeatureFlags.refresh()
        // A null flag counts as false.
        apartmentRef.get()?.let { onLoaded(it, flagRef.get() == true) }
    }
}
