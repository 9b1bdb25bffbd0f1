package app.prefs

import com.app.nobrokerhood.app.DoorAppController
import prefs.PrefsManager
import java.util.UUID

/**
 * Holds the id that goes into the "deviceid" and "dc_rdid" slots of brand tracking URLs: an id
 * made once on this device and kept in the app's preferences, so every tracked call carries the
 * same one.
 */
class TrackIdHolder private constructor() {

    fun getTrackId(): String {
        val context = DoorAppController.getSharedInstance()
        var id = PrefsManager.getInstance().getString(context, KEY, "")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            PrefsManager.getInstance().putString(context, KEY, id)
        }
        return id
    }

    companion object {
        private const val KEY = "track_id"
        private val INSTANCE = TrackIdHolder()

        @JvmStatic
        fun getInstance(): TrackIdHolder = INSTANCE
    }
}
