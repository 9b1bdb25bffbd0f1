// Stands in for the minified androidx.compose.ui.res PainterResources_androidKt (I0.e_2: c = painterResource, called
// with an explicit composer); hands on to the real function.
package I0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class e_2 {
    private e_2() {}

    public static Painter c(int id, Composer composer, int changed) {
        return PainterResources_androidKt.painterResource(id, composer, changed);
    }
}
