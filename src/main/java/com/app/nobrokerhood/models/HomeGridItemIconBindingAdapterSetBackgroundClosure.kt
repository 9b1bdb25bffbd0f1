package com.app.nobrokerhood.models

import android.graphics.drawable.Drawable
import android.view.View
import kotlinx.coroutines.CoroutineScope

// Coroutine body that applies the loaded image as the view's background
internal class HomeGridItemIconBindingAdapterSetBackgroundClosure(
    private val view: View,
    private val image: Drawable
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as a coroutine body so the background is assigned from whatever dispatcher the
     * launching scope uses; the scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        view.background = image
    }
}
