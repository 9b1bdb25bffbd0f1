/*
 * Supplies view model creation extras, using the optional producer's result and otherwise the
 * activity's defaults.
 */
package com.app.nobrokerhood.features.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras


class CreationExtrasProvider(
    private val producer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) :
    Function0<CreationExtras> {
    /**
     * Falls back to the activity in two cases: no producer was given, or the producer returned
     * null.
     */
    override fun invoke(): CreationExtras {
        if (producer != null) {
            val extras = producer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return activity.defaultViewModelCreationExtras
    }
}
