/*
 * Captures a graphics layer to an image, then opens the given coordinates in a maps app. The
 * capture and its loading flag run first, outside the try. Only building and launching the intent
 * are guarded, and their failures are logged.
 */
package app.draneren.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.CoroutineScope
import util.AppLogger

/**
 * Captures [source] into [passState] while [loadingState] is set, then opens the coordinates
 * in Google Maps, falling back to the Maps web URL when no app handles the Maps intent.
 */
internal class OpenMapsCoroutine(
    private val source: GraphicsLayer,
    private val latitude: Double?,
    private val longitude: Double?,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val passState: MutableState<ImageBitmap?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        setOpenMapsFlag(loadingState, true)
        setOpenMapsPassValue(passState, source.toImageBitmap())
        setOpenMapsFlag(loadingState, false)
        try {
            // For latitude 12.9 and longitude 77.6, this gives geo:12.9,77.6?q=12.9,77.6(Label).
            val addressURI = "geo:${latitude},${longitude}?q=${latitude},${longitude}(Label)"
            val gmapIntentUri = Uri.parse(addressURI)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmapIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            // setPackage limits resolution to the maps package; if that package is not installed,
            // resolveActivity returns null and the web URL is used instead.
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(mapIntent)
            } else {
                val fallbackUri = Uri.parse("http://maps.google.com/maps?q=loc:$latitude,$longitude")
                context.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so the coroutine ends normally.
            AppLogger.e(e)
        }
    }
}
