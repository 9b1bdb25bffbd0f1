// Stands in for the minified coil.compose SingletonAsyncImageKt (R3.k_2), called with an explicit composer and default
// mask: a = AsyncImage(model, contentDescription, modifier, ...) with its other arguments defaulted, b = AsyncImage with
// placeholder, error and fallback painters and a content scale. Hands on to Coil's AsyncImage.
package R3

import U.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composer
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

object k_2 {
    fun a(
        model: Any?, contentDescription: String?, modifier: Modifier?, transform: ((AsyncImagePainter.State) -> AsyncImagePainter.State)?,
        onState: ((AsyncImagePainter.State) -> Unit)?, alignment: Alignment?, contentScale: ContentScale?, alpha: Float,
        colorFilter: ColorFilter?, filterQuality: Int, composer: Composer, changed: Int, mask: Int
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        callComposable(composer) {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                transform = if (given(3) && transform != null) transform else AsyncImagePainter.DefaultTransform,
                onState = if (given(4)) onState else null,
                alignment = if (given(5) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(6) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(7)) alpha else DefaultAlpha,
                colorFilter = if (given(8)) colorFilter else null,
                filterQuality = if (given(9)) filterQualityOf(filterQuality) else FilterQuality.Low
            )
        }
    }

    fun b(
        model: Any?, contentDescription: String?, modifier: Modifier?, placeholder: Painter?, error: Painter?, fallback: Painter?,
        onLoading: ((AsyncImagePainter.State.Loading) -> Unit)?, onSuccess: ((AsyncImagePainter.State.Success) -> Unit)?,
        onError: ((AsyncImagePainter.State.Error) -> Unit)?, alignment: Alignment?, contentScale: ContentScale?, alpha: Float,
        colorFilter: ColorFilter?, filterQuality: Int, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        callComposable(composer) {
            AsyncImage(
                model = model,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                placeholder = if (given(3)) placeholder else null,
                error = if (given(4)) error else null,
                fallback = if (given(5)) fallback else error,
                onLoading = if (given(6)) onLoading else null,
                onSuccess = if (given(7)) onSuccess else null,
                onError = if (given(8)) onError else null,
                alignment = if (given(9) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(10) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(11)) alpha else DefaultAlpha,
                colorFilter = if (given(12)) colorFilter else null,
                filterQuality = if (given(13)) filterQualityOf(filterQuality) else FilterQuality.Low
            )
        }
    }

    /**
     * Any Int other than the four FilterQuality values becomes Low here, while the compiled Coil
     * function takes the Int itself as the FilterQuality. For the four values the result is the
     * same, since each value class hashes to its own Int.
     */
    private fun filterQualityOf(value: Int): FilterQuality =
        listOf(FilterQuality.None, FilterQuality.Low, FilterQuality.Medium, FilterQuality.High)
            .firstOrNull { it.hashCode() == value } ?: FilterQuality.Low
}
