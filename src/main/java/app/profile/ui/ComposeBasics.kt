package app.profile.ui

import android.graphics.Bitmap
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's text: [text] in [style], centred on one line unless told otherwise; an empty text keeps
 * its place but is not drawn. Same defaults as HoodComposeText in ComposeCommonComponentsKt.
 * Screens also call it AppText, composeText, ComposeText, CustomText, StyledText,
 * HoodText, CommonText, LabelText and appText.
 */
@Composable
fun hoodComposeText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle(),
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Visible,
    letterSpacing: TextUnit = TextUnit.Unspecified,
) {
    Text(
        text = text,
        modifier = modifier.alpha(if (text.isEmpty()) 0f else 1f),
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}

/**
 * The app's image, drawn from the first source given: a [bitmap] (or [image]); a web address ([url],
 * [imageUrl] or [photo]) that is not blank; a drawable id (callers name it drawableRes, drawableId,
 * drawableInt, imageInt or drawable). While an address loads, and when it fails, the [placeholder] (else
 * the drawable) shows, clipped to a circle when [isRoundedPlaceholderEnabled]; on failure [errorContent]
 * shows instead where given. [crossfade] fades from the placeholder to the loaded image; [useConstraint]
 * fits a bitmap inside its bounds instead of filling them. Screens also call it AppImage, appImage,
 * composeImage, ComposeImage, DrawableImage, CustomImage and RemoteImage. [isFromUrl], [isRow],
 * [isClickable] and [allowInteractive] describe the caller's use and draw the same.
 */
@Composable
fun hoodComposeImage(
    modifier: Modifier = Modifier,
    drawableRes: Int? = null,
    drawableId: Int? = null,
    drawableInt: Int? = null,
    imageInt: Int? = null,
    drawable: Int? = null,
    bitmap: Bitmap? = null,
    image: Bitmap? = null,
    url: String? = null,
    imageUrl: String? = null,
    photo: String? = null,
    isFromUrl: Boolean = false,
    placeholder: Int? = null,
    isRoundedPlaceholderEnabled: Boolean = false,
    errorContent: (@Composable () -> Unit)? = null,
    crossfade: Boolean = false,
    contentDescription: String? = null,
    imageContentDescription: String? = null,
    contentScale: ContentScale? = null,
    colorFilter: ColorFilter? = null,
    useConstraint: Boolean = false,
    isRow: Boolean = false,
    isClickable: Boolean = false,
    allowInteractive: Boolean = false,
) {
    val description = contentDescription ?: imageContentDescription
    val resId = drawableRes ?: drawableId ?: drawableInt ?: imageInt ?: drawable
    val address = url ?: imageUrl ?: photo
    val shown = bitmap ?: image
    when {
        shown != null -> Image(
            shown.asImageBitmap(), description, modifier,
            contentScale = contentScale ?: if (useConstraint) ContentScale.Fit else ContentScale.Crop,
            colorFilter = colorFilter
        )
        address != null && (address.isNotBlank() || resId == null) -> {
            val stand = placeholder ?: resId
            val loaded = rememberUrlBitmap(address)
            val content: @Composable (Result<ImageBitmap>?) -> Unit = { result ->
                val picture = result?.getOrNull()
                when {
                    picture != null -> Image(picture, description, modifier, contentScale = contentScale ?: ContentScale.Crop, colorFilter = colorFilter)
                    result != null && errorContent != null -> errorContent()
                    stand != null -> Image(
                        painterResource(stand), description,
                        if (isRoundedPlaceholderEnabled) modifier.clip(CircleShape) else modifier,
                        colorFilter = colorFilter
                    )
                }
            }
            if (crossfade) Crossfade(targetState = loaded, label = "image") { content(it) } else content(loaded)
        }
        resId != null -> Image(painterResource(resId), description, modifier, contentScale = contentScale ?: ContentScale.Fit, colorFilter = colorFilter)
    }
}

/** Loads [url] with Glide off the main thread: null while loading, a failure for a blank address or a failed load. */
@Composable
private fun rememberUrlBitmap(url: String?): Result<ImageBitmap>? {
    val context = LocalContext.current.applicationContext
    val loaded by produceState<Result<ImageBitmap>?>(null, url) {
        value = if (url.isNullOrBlank()) Result.failure(IllegalArgumentException("no image address"))
        else withContext(Dispatchers.IO) {
            runCatching { Glide.with(context).asBitmap().load(url).submit().get().asImageBitmap() }
        }
    }
    return loaded
}
