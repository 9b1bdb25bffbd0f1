package app.documents

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The two schedulers the presenters and view models run their requests on: network work on the IO
 * pool, results delivered on the main thread.
 */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()
    fun ui(): Scheduler = AndroidSchedulers.mainThread()
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
