// Adapter for the minified name of RxJava 2's io.reactivex.schedulers.Schedulers: b = io().
package bj;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {}

    public static Scheduler b() {
        return Schedulers.io();
    }
}
