// Adapter for RxAndroid 2's AndroidSchedulers under a wrong name: main() = mainThread().
package Li;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MainThreadScheduler {
    private MainThreadScheduler() {}

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
