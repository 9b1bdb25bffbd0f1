/*
 * Supplies view-model creation extras for the activity's view models.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val producer: (() -> CreationExtras?)?,
                             private val activity: ComponentActivity):
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The optional producer's result is used when the producer exists and returns non-null. If
        // the producer is null or returns null, the activity's default extras are used.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
