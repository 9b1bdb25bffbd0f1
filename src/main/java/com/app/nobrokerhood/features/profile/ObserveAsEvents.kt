package com.app.nobrokerhood.features.profile

import U.callComposable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Hands each event of [flow] to [onEvent] on the main thread while [lifecycle] is at least [minActiveState]; events
 * sent while the screen is stopped wait in the flow (one-shot events from a Channel are not lost).
 */
@Composable
fun <T> ObserveAsEvents(
    flow: Flow<T>,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    onEvent: (T) -> Unit
) {
    LaunchedEffect(flow, lifecycle, minActiveState) {
        lifecycle.repeatOnLifecycle(minActiveState) {
            withContext(Dispatchers.Main.immediate) {
                flow.collect { onEvent(it) }
            }
        }
    }
}

/** [ObserveAsEvents] in the compiled form decompiled screens call (explicit composer; mask bit 2: minActiveState default). */
fun <T> observeAsEvents(
    flow: Flow<T>,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State?,
    onEvent: (T) -> Unit,
    composer: Composer,
    changed: Int,
    mask: Int
) {
    val state = if (mask and 4 != 0 || minActiveState == null) Lifecycle.State.STARTED else minActiveState
    callComposable(composer) { ObserveAsEvents(flow, lifecycle, state, onEvent) }
}
