package images

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder

/**
 * An image loaded from [url] (Coil); with [isSvg] the loader decodes SVG. [errorImage] is drawn when the address is
 * missing or the load fails.
 */
@Composable
fun GifImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    errorImage: Painter? = null,
    isSvg: Boolean = false,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    val loader = remember(isSvg) {
        if (isSvg) ImageLoader.Builder(context).components { add(SvgDecoder.Factory()) }.build() else ImageLoader(context)
    }
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        imageLoader = loader,
        modifier = modifier,
        error = errorImage,
        fallback = errorImage,
        contentScale = contentScale
    )
}
