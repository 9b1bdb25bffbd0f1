package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** An app-wide event bus on RxJava: published events go to every current subscriber of their type. */
public final class RxBus {

    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static void publish(Object event) {
        if (event != null) BUS.onNext(event);
    }

    /** The events of the type published from now on. */
    public static <T> Observable<T> observe(Class<T> type) {
        return BUS.ofType(type);
    }
}
