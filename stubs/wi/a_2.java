// Adapter for the minified name of Hilt's dagger.hilt.android.flags.FragmentGetContextFix: a = isFragmentGetContextFixDisabled.
package wi;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class a_2 {
    private a_2() {}

    public static boolean a(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
