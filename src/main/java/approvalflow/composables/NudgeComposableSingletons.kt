/*
 * Supplies two prebuilt composable slots that draw drawable resources through hoodComposeImage: a
 * padded 28dp icon and a horizontally padded image used as animated-visibility content. Each
 * lambda wraps its drawing in optional trace events keyed by the same number given to
 * composableLambdaInstance.
 */
package approvalflow.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import app.profile.ui.hoodComposeImage
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.animation.AnimatedVisibilityScope

/**
 * Holds two composable lambdas, each created once by composableLambdaInstance with a fixed key, so every call site
 * reuses the same instance.
 */
object NudgeComposableSingletons {
    /**
     * Draws the nudge icon with 4dp padding inside a 28dp box; the same key appears in its
     * traceEventStart call, tying trace output to this lambda.
     */
    val iconSlot: Function2<Composer, Int, Unit> = composableLambdaInstance(-957001547, false) { composer: Composer, i: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((i and 0xb) == 2 && composer.skipping) {
            // Skipping leaves the previously emitted image in place instead of calling
            // hoodComposeImage again.
            composer.skipToGroupEnd()
        } else {
            // The traceEventStart call is always paired with traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(-957001547, i, -1, "com.app.residentapp.features.approvalflow.composables.ComposableSingletons\$PreApprovalNudgeComposablefinalKt.lambda-1.<anonymous> (PreApprovalNudgeComposablefinal.kt:170)")
            }
            hoodComposeImage(Modifier.padding(4.dp).size(28.dp), null, null, null, R.drawable.pre_approval_nudge_icon, null, "", false, null, null, composer, 1597446, 942)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Takes an AnimatedVisibilityScope but does not read it, and unlike iconSlot has no skip
     * check, so it draws on every invocation.
     */
    val animatedSlot: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(-1894565206, false) { scope: AnimatedVisibilityScope, composer: Composer, i: Int ->
        if (isTraceInProgress()) {
            traceEventStart(-1894565206, i, -1, "com.app.residentapp.features.approvalflow.composables.ComposableSingletons\$PreApprovalNudgeComposablefinalKt.lambda-2.<anonymous> (PreApprovalNudgeComposablefinal.kt:513)")
        }
        // Only horizontal padding is applied here; unlike the icon, no size modifier constrains
        // the image.
        hoodComposeImage(Modifier.padding(horizontal = 12.dp), null, null, null, R.drawable.pre_approval_nudge_image, null, "", false, null, null, composer, 1597446, 942)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
