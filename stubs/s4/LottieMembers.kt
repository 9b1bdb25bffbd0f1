// Stands in for the minified com.airbnb.lottie.compose names that the decompiled files call with an explicit composer
// and default mask: s4.o_2 (RememberLottieCompositionKt: s = rememberLottieComposition), s4.a_2
// (AnimateLottieCompositionAsStateKt: c = animateLottieCompositionAsState) and s4.e_2 (LottieAnimationKt: a =
// LottieAnimation with a progress provider). Hand on to lottie-compose.
package s4

import U.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.AsyncUpdates
import android.graphics.Typeface

object o_2 {
    /** rememberLottieComposition(spec, imageAssetsFolder, fontAssetsFolder, fontFileExtension, cacheKey, onRetry) with its mask. */
    fun s(
        spec: LottieCompositionSpec, imageAssetsFolder: String?, fontAssetsFolder: String?, fontFileExtension: String?,
        cacheKey: String?, onRetry: Any?, composer: Composer, changed: Int, mask: Int
    ): LottieCompositionResult {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        return callComposable(composer) {
            // The onRetry argument is dropped, so a composition that fails to load is never
            // retried, unlike lottie-compose, which calls onRetry with the failure count and the
            // exception after each failure and loads again while it answers true.
            rememberLottieComposition(
                spec,
                imageAssetsFolder = if (given(1)) imageAssetsFolder else null,
                fontAssetsFolder = if (given(2) && fontAssetsFolder != null) fontAssetsFolder else "fonts/",
                fontFileExtension = if (given(3) && fontFileExtension != null) fontFileExtension else ".ttf",
                cacheKey = if (given(4)) cacheKey else spec.hashCode().toString()
            )
        }
    }
}

object a_2 {
    /** animateLottieCompositionAsState with its mask (bit 0 composition ... bit 9 useCompositionFrameRate). */
    fun c(
        composition: LottieComposition?, isPlaying: Boolean, restartOnPlay: Boolean, reverseOnRepeat: Boolean,
        clipSpec: LottieClipSpec?, speed: Float, iterations: Int, cancellationBehavior: LottieCancellationBehavior?,
        ignoreSystemAnimatorScale: Boolean, useCompositionFrameRate: Boolean, composer: Composer, changed: Int, mask: Int
    ): LottieAnimationState {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        return callComposable(composer) {
            animateLottieCompositionAsState(
                composition,
                isPlaying = if (given(1)) isPlaying else true,
                restartOnPlay = if (given(2)) restartOnPlay else true,
                reverseOnRepeat = if (given(3)) reverseOnRepeat else false,
                clipSpec = if (given(4)) clipSpec else null,
                speed = if (given(5)) speed else 1f,
                iterations = if (given(6)) iterations else 1,
                cancellationBehavior = if (given(7) && cancellationBehavior != null) cancellationBehavior else LottieCancellationBehavior.Immediately,
                ignoreSystemAnimatorScale = if (given(8)) ignoreSystemAnimatorScale else false,
                useCompositionFrameRate = if (given(9)) useCompositionFrameRate else false
            )
        }
    }
}

object e_2 {
    /** LottieAnimation(composition, progress, modifier, ...) with its mask (bit 10 contentScale). */
    fun a(
        composition: LottieComposition?, progress: () -> Float, modifier: Modifier?, outlineMasksAndMattes: Boolean,
        applyOpacityToLayers: Boolean, enableMergePaths: Boolean, renderMode: RenderMode?, maintainOriginalImageBounds: Boolean,
        dynamicProperties: LottieDynamicProperties?, alignment: Alignment?, contentScale: ContentScale?,
        clipToCompositionBounds: Boolean, fontMap: Map<String, Typeface>?, asyncUpdates: AsyncUpdates?,
        composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        callComposable(composer) {
            LottieAnimation(
                composition,
                progress,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                outlineMasksAndMattes = given(3) && outlineMasksAndMattes,
                applyOpacityToLayers = given(4) && applyOpacityToLayers,
                enableMergePaths = given(5) && enableMergePaths,
                renderMode = if (given(6) && renderMode != null) renderMode else RenderMode.AUTOMATIC,
                maintainOriginalImageBounds = given(7) && maintainOriginalImageBounds,
                dynamicProperties = if (given(8)) dynamicProperties else null,
                alignment = if (given(9) && alignment != null) alignment else Alignment.Center,
                contentScale = if (given(10) && contentScale != null) contentScale else ContentScale.Fit,
                clipToCompositionBounds = if (given(11)) clipToCompositionBounds else true,
                fontMap = if (given(12)) fontMap else null,
                asyncUpdates = if (given(13) && asyncUpdates != null) asyncUpdates else AsyncUpdates.AUTOMATIC
            )
        }
    }
}
