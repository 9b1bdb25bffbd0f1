/*
 * Runs a per-second countdown and publishes it as two LiveData values: the seconds left and a
 * minutes:seconds text. startCountdown creates a fresh scope, collectTicks runs an elapsed-tick
 * flow on it, and each tick becomes both values through postValue, since collection runs off the
 * main thread. The scope is cancelled by stopCountdown or on reaching zero.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CountdownViewModel {

    private var scope: CoroutineScope? = null
    private val mutableText = MutableLiveData<String>("")
    val text: LiveData<String> = mutableText
    private val mutableRemaining = MutableLiveData<Int>()
    val remaining: LiveData<Int> = mutableRemaining

    // Emits 0, 1, ... up to tick, one value per second.
    private fun createTickFlow(tick: Int) = flow {
        // A negative count gives an empty flow, so neither LiveData is ever updated.
        if (tick < 0) return@flow
        var i = 0
        while (true) {
            emit(i)
            delay(1_000)
            // The end check comes after the delay, so the last tick is followed by one more second
            // unless the scope is cancelled first, as happens at zero.
            if (i == tick) break
            i++
        }
    }.flowOn(Dispatchers.Default)

    private fun collectTicks(tick: Int, action: (Int) -> Unit) {
        scope?.launch(Dispatchers.Default) {
            createTickFlow(tick).collect(TickCollector(this, action))
        }
    }

    // Forwards ticks only while the collecting scope is still active.
    private class TickCollector(val scope: CoroutineScope, val callback: (Int) -> Unit) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            onTick(value)
        }

        private fun onTick(value: Int) {
            // Once stopCountdown cancels the scope, ticks still in flight are dropped instead of
            // updating the LiveData.
            if (scope.isActive) {
                callback.invoke(value)
            }
        }

    }

    fun stopCountdown() {
        scope?.cancel()
    }

    fun startCountdown(seconds: Int, showHour: Boolean) {
        scope = CoroutineScope(Dispatchers.Default)
        collectTicks(seconds) {
            val left = seconds - it
            mutableRemaining.postValue(left)
            // Example: 125 seconds left gives m=2 and s="05", so the text is "2:05", or "2m:05s"
            // with showHour.
            val s: String = String.format("%02d", left % 60)
            val m: Int = left / 60

            if (left == 0) {
                mutableText.postValue("00:00")
                stopCountdown()
            } else if (showHour) {
                mutableText.postValue("${m}m:${s}s")
            } else {
                mutableText.postValue("${m}:$s")
            }
        }
    }

}
