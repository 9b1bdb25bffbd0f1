package app.profile.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's text: one line of [text] in [style]; screens also name it AppText, composeText and CustomText. */
@Composable
fun hoodComposeText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    Text(text = text, modifier = modifier, style = style, textAlign = textAlign, maxLines = maxLines, overflow = overflow)
}

/**
 * An image from a drawable id (callers name it drawableRes, drawableInt, imageInt or drawable) or, when
 * [isFromUrl] is set or only a [photo] address is given, from a web address. Nothing is drawn while an
 * address loads or when it fails. [isRow] marks an icon placed in a row; it draws the same.
 */
@Composable
fun hoodComposeImage(
    modifier: Modifier = Modifier,
    drawableRes: Int? = null,
    drawableInt: Int? = null,
    imageInt: Int? = null,
    drawable: Int? = null,
    photo: String? = null,
    imageUrl: String? = null,
    isFromUrl: Boolean = false,
    isRow: Boolean = false,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null,
) {
    val resId = drawableRes ?: drawableInt ?: imageInt ?: drawable
    if (resId != null && !isFromUrl) {
        Image(painterResource(resId), contentDescription, modifier, colorFilter = colorFilter)
    } else {
        val bitmap = rememberUrlBitmap(if (isFromUrl) imageUrl else photo ?: imageUrl)?.getOrNull()
        if (bitmap != null) {
            Image(bitmap, contentDescription, modifier, contentScale = ContentScale.Crop, colorFilter = colorFilter)
        }
    }
}

/**
 * An image loaded from [imageUrl]. Until it arrives, and if it fails, the [placeholder] drawable shows;
 * on failure [errorContent] shows instead where given. [crossfade] fades between the two.
 */
@Composable
fun composeImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    placeholder: Int? = null,
    contentDescription: String? = null,
    crossfade: Boolean = false,
    errorContent: (@Composable () -> Unit)? = null,
) {
    val result = rememberUrlBitmap(imageUrl)
    val content: @Composable (Result<ImageBitmap>?) -> Unit = { loaded ->
        val image = loaded?.getOrNull()
        when {
            image != null -> Image(image, contentDescription, modifier, contentScale = ContentScale.Crop)
            loaded != null && errorContent != null -> errorContent()
            placeholder != null -> Image(painterResource(placeholder), contentDescription, modifier)
        }
    }
    if (crossfade) Crossfade(targetState = result, label = "image") { content(it) } else content(result)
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
