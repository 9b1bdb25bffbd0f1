/*
 * Shares a captured pass image together with a passcode message. The layer is captured into
 * passState and read back from it, written as a PNG to a fixed cache file, and sent by
 * FileProvider URI through a share chooser. Only the steps after the capture are guarded; their
 * failures are logged.
 */
package app.draneren.compose

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import util.AppLogger

/**
 * Captures [source] into [passState], writes it to the cache directory and opens
 * a share chooser with the image and the passcode text.
 */
internal suspend fun sharePasscode(
    source: GraphicsLayer,
    context: Context,
    loadingState: MutableState<Boolean>,
    passState: MutableState<ImageBitmap?>,
    name: String,
    apartment: String,
    passCode: String
) {
    setFlag(loadingState, true)
    setPassValue(passState, source.toImageBitmap())
    setFlag(loadingState, false)
    try {
        val path = File(context.cacheDir, "images")
        // If the directory neither exists nor can be created, nothing is written or shared and no
        // error is logged.
        if (path.isDirectory || path.mkdirs()) {
            val newFile = File(path, "passcode.png")
            if (newFile.exists()) {
                newFile.delete()
            }
            newFile.createNewFile()
            // use closes the stream even if compress throws; if no image was captured, the file
            // stays empty but is still shared.
            FileOutputStream(newFile).use {
                val pass = getPass(passState)
                if (pass != null) {
                    val bitmap = pass.asAndroidBitmap()
                    if (bitmap != null) {
                        // The data is PNG, matching the name and MIME type.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, it)
                    }
                }
            }
            // getUriForFile throws if this authority has no matching FileProvider; the catch logs
            // that.
            val uriForFile = FileProvider.getUriForFile(context, "com.gatepass.app.provider", newFile)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            // This flag lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareText = "Hey " + name + ", I have invited you to my apartment " + apartment +
                " using Gatepass App. Please use " + passCode +
                " as your passcode at the entry gate for your visit."
            if (shareText.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
            }
            context.startActivity(Intent.createChooser(intent, "Share passcode"))
        }
    } catch (e: Exception) {
        AppLogger.e(e)
    }
}
