// Adapter for the minified name of RxJava 2's io.reactivex.Single: the type itself, b = Single.create, e = map, f = observeOn and g = subscribe(onSuccess, onError).
package Ji

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable

class i_2<T>(private val source: Single<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)

    fun <R : Any> e(mapper: (T) -> R): i_2<R> = i_2(source.map { mapper(it) })

    fun f(scheduler: Scheduler): i_2<T> = i_2(source.observeOn(scheduler))

    fun g(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe({ onSuccess(it) }, { onError(it) })

    companion object {
        @JvmStatic fun <T> b(onSubscribe: SingleOnSubscribe<T>): i_2<T> = i_2(Single.create(onSubscribe))
    }
}
