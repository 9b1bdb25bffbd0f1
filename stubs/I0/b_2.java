// Stands in for the minified androidx.compose.ui.res ColorResources_androidKt (I0.b_2: a = colorResource, called with
// an explicit composer); hands on to the real function, which gives the colour's packed value.
package I0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

public final class b_2 {
    private b_2() {}

    public static long a(int id, Composer composer, int changed) {
        return ColorResources_androidKt.colorResource(id, composer, changed);
    }
}
