// Adapter for the minified name of RxJava 2's io.reactivex.disposables.CompositeDisposable: c = add.
package Mi

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class a_2 {
    private val disposables = CompositeDisposable()

    fun c(disposable: Disposable): Boolean = disposables.add(disposable)
}
