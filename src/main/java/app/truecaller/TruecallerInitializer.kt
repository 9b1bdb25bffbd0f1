/*
 * Sets up the Truecaller SDK with a fixed scope, the caller's callback and button colors from app
 * resources, the first time it is called with a context.
 */
package app.truecaller

import android.content.Context
import android.graphics.Color
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import com.app.nobrokerhood.R

object TruecallerInitializer {
    private var initialized = false

    fun initialize(context: Context?, sdkCallback: ITrueCallback) {
        // A null context returns without setting the flag, so a later call that has a context can
        // still initialize.
        if (initialized || context == null) {
            return
        }
        // Build the SDK configuration.
        val trueScope: TruecallerSdkScope =
            TruecallerSdkScope.Builder(context, sdkCallback)
                .consentMode(128)
                .consentTitleOption(3)
                .ctaTextPrefix(1)
                .footerType(2)
                .sdkOptions(32)
                .buttonShapeOptions(2048)
                .buttonColor(context.resources.getColor(R.color.login_submit))
                .buttonTextColor(Color.WHITE)
                .build()

        // Initialize the SDK.
        TruecallerSDK.init(trueScope)
        // This is set only after init, so later calls are skipped.
        initialized = true
    }
}
