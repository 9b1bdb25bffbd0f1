/*
 * Holds an observable count and an observable collection of Beacon objects, each created on first
 * read through a lazy delegate and exposed as mutable so callers can both set and observe them.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.altbeacon.beacon.Beacon

class ItemListViewModel : ViewModel() {
    private val countData: MutableLiveData<Int> by lazy(CountLiveDataFactory)
    private val itemsData: MutableLiveData<Collection<Beacon>> by lazy(ItemsLiveDataFactory)

    val items: MutableLiveData<Collection<Beacon>> get() = itemsData
    val count: MutableLiveData<Int> get() = countData

    /**
     * The object itself is the initializer function given to lazy, so invoke runs once per
     * ViewModel instance, on the first read of its property.
     */
    private object CountLiveDataFactory : (() -> MutableLiveData<Int>) {
        override fun invoke(): MutableLiveData<Int> = MutableLiveData()
    }

    private object ItemsLiveDataFactory : (() -> MutableLiveData<Collection<Beacon>>) {
        override fun invoke(): MutableLiveData<Collection<Beacon>> = MutableLiveData()
    }
}
