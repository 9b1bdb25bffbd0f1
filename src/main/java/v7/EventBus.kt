package v7

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The in-process bus between the call screens and the call services: post an event, observe the events of one
 * class. Observers only hear events posted after they subscribe.
 */
object EventBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        subject.onNext(event)
    }

    @JvmStatic
    fun <T : Any> observe(eventClass: Class<T>): Observable<T> = subject.ofType(eventClass)
}
