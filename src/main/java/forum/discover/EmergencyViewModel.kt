package forum.discover

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The emergency (SOS) screen's carousel: a tapped tile's deeplink is handed to the screen to open
 * (deeplinkToOpen); a tile the carousel slides to by itself is only logged as seen.
 */
class EmergencyViewModel : ViewModel() {

    private val deeplinkToOpen = MutableLiveData<String>()

    fun getDeeplinkToOpen(): LiveData<String> = deeplinkToOpen

    fun launchDeeplink(deeplink: String, isAutoSlide: Boolean = false) {
        if (isAutoSlide) {
            logCarouselEvent("emergency_carousel_seen", bundleOf("deeplink" to deeplink))
            return
        }
        if (deeplink.isNotEmpty()) {
            deeplinkToOpen.value = deeplink
        }
    }

    fun analyticsEmergencySOS(screen: String, status: String, eventName: String, deeplink: String) {
        logCarouselEvent(
            "emergency_sos",
            bundleOf("screen" to screen, "status" to status, "event" to eventName, "deeplink" to deeplink)
        )
    }
}
