package forum.discover

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The home screen's discovery carousel: a tapped tile's deeplink is handed to the screen to open
 * (deeplinkToOpen); a tile the carousel slides to by itself is only logged as seen.
 */
class HomeNativeDiscoverViewModel : ViewModel() {

    private val deeplinkToOpen = MutableLiveData<String>()

    fun getDeeplinkToOpen(): LiveData<String> = deeplinkToOpen

    fun launchDeeplink(deeplink: String, isAutoSlide: Boolean = false) {
        if (isAutoSlide) {
            logCarouselEvent("home_discover_carousel_seen", bundleOf("deeplink" to deeplink))
            return
        }
        if (deeplink.isNotEmpty()) {
            deeplinkToOpen.value = deeplink
        }
    }

    fun analyticsPostGrowthData(screen: String, status: String, source: String, params: Bundle) {
        val event = Bundle(params)
        event.putString("screen", screen)
        event.putString("status", status)
        event.putString("source", source)
        logCarouselEvent("home_discover_post_growth", event)
    }
}
