/*
 * Holds two composable lambdas, created once through composableLambdaInstance, for the fixed
 * labels "Hours" and "Days". Both share one body. They skip when the composer allows it. Otherwise
 * they open a trace section and pass the text to U0_2.b, along with a style built by Q_2 from the
 * black_txt colour, 16 sp and normal weight. Then they close the trace.
 */
package snooze

import I0.b_2
import M0.Q_2
import Q.U0_2
import com.app.nobrokerhood.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import Z0.y_2
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambdaInstance

object SnoozeComposables {
    /**
     * The key given to composableLambdaInstance is repeated as the trace id below, so keep the two
     * equal if either changes.
     */
    var hoursLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(438897408, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            // This branch reuses the label already emitted. It runs only when the bit test on
            // changed holds and composer.skipping is true.
            composer.skipToGroupEnd()
        } else {
            // The trace calls run only while a composition trace is being recorded. The string
            // names the source location shown in that trace.
            if (isTraceInProgress()) {
                traceEventStart(
                    438897408,
                    changed,
                    -1,
                    "com.app.nobrokerhood.features.notificationsettings.ComposableSingletons\$SnoozeDialogKt.lambda-1.<anonymous> (SnoozeDialog.kt:380)"
                )
            }
            // Only the text, the modifier and the style differ from the zero and null fillers
            // here. daysLabel repeats this call with "Days", so style edits must be made in both.
            U0_2.b(
                "Hours",
                androidx.compose.foundation.layout.q_2.d(Modifier, 0.0f, 1, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Q_2(
                    b_2.a(R.color.black_txt, composer, 6), y_2.getSp(16), FontWeight.Normal, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
                ),
                composer,
                54,
                0,
                65532
            )
            // Guarded by the same check as traceEventStart, so every started trace section is
            // closed.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as Function2<Composer, Int, Unit>

    /**
     * Built the same way as hoursLabel, but with its own key -921798423, which must stay distinct
     * from the other lambda's key.
     */
    var daysLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(-921798423, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -921798423,
                    changed,
                    -1,
                    "com.app.nobrokerhood.features.notificationsettings.ComposableSingletons\$SnoozeDialogKt.lambda-2.<anonymous> (SnoozeDialog.kt:382)"
                )
            }
            U0_2.b(
                "Days",
                androidx.compose.foundation.layout.q_2.d(Modifier, 0.0f, 1, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Q_2(
                    b_2.a(R.color.black_txt, composer, 6), y_2.getSp(16), FontWeight.Normal, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
                ),
                composer,
                54,
                0,
                65532
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as Function2<Composer, Int, Unit>
}
