// Stands in for androidx.compose.ui.res StringResources_androidKt under the minified package I0 that the decompiled
// files import it from (stringResource, called with an explicit composer); hands on to the real function.
package I0;

import androidx.compose.runtime.Composer;

public final class StringResources_androidKt {
    private StringResources_androidKt() {}

    public static String stringResource(int id, Composer composer, int changed) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, changed);
    }
}
