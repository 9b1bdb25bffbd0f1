// Stands in for the minified androidx.activity.compose ActivityResultRegistryKt (e.c_2: a =
// rememberLauncherForActivityResult), called with an explicit composer; hands on to the real function.
package e

import U.callComposable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composer

object c_2 {
    fun <I, O> a(
        contract: ActivityResultContract<I, O>, onResult: (O) -> Unit, composer: Composer, changed: Int
    ): ManagedActivityResultLauncher<I, O> = callComposable(composer) { rememberLauncherForActivityResult(contract, onResult) }
}
