// Adapter for the minified name of RxAndroid 2's io.reactivex.android.schedulers.AndroidSchedulers: a = mainThread().
package Li;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {}

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
