/*
 * Opens a location in a maps app, using the pair's coordinates and its string as the pin label. It
 * targets the Google Maps package and falls back to a web map link when nothing resolves that
 * intent. Any exception along the way is logged and swallowed, so a failed launch never reaches
 * the caller.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import android.content.Intent
import android.net.Uri
import util.AppLogger
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassLocationInfo

internal class MapLauncher(private val activity: DraneRenActivity) :
    (Pair<PassLocationInfo, String>) -> Unit {
    override fun invoke(event: Pair<PassLocationInfo, String>) {
        try {
            val locationInfo = event.first
            // For example, latitude 12.9, longitude 77.6 and label Gate give
            // geo:12.9,77.6?q=12.9,77.6(Gate).
            val uri = (("geo:${locationInfo.latitude},${locationInfo.longitude}" +
                    "?q=${locationInfo.latitude},${locationInfo.longitude}" +
                    "(${event.second})"))

            val intentMap = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                `package` = "com.google.android.apps.maps"
            }

            // resolveActivity returns null when no installed app handles this package-bound
            // intent. Without this check, startActivity would throw.
            if (intentMap.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intentMap)
            } else {
                // Google Maps is not installed, fall back to the web map
                val fallback = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?q=loc:${locationInfo.latitude},${locationInfo.longitude}")
                )
                activity.startActivity(fallback)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}
