// Adapter for the minified name of RxJava 2's io.reactivex.Single: the type itself and b = Single.create.
package Ji

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe

class i_2<T>(private val source: Single<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)

    companion object {
        @JvmStatic fun <T> b(onSubscribe: SingleOnSubscribe<T>): i_2<T> = i_2(Single.create(onSubscribe))
    }
}
