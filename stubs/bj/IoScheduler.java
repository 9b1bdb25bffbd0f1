// Adapter for RxJava 2's io.reactivex.schedulers.Schedulers under a wrong name: io().
package bj;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class IoScheduler {
    private IoScheduler() {}

    public static Scheduler io() {
        return Schedulers.io();
    }
}
