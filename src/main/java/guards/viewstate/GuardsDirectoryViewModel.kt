/*
 * Loads an inside and an outside guard directory for a society and turns each reply into a
 * view-state that screens observe through LiveData. Each load first marks its state as loading. It
 * then runs the API call on the io() scheduler and handles the reply on mainThread(), where a
 * response or error handler copies the current state with new flags. Both directories share one
 * errorMessage stream and one CompositeDisposable, which onCleared disposes.
 */
package guards.viewstate

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.discover.GuardsApiService
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Guard
import com.app.nobrokerhood.models.InsideGuardsDirectoryResponse
import com.app.nobrokerhood.models.OutsideGuardsDirectoryResponse
import app.documents.DisplayNameFormatter
import app.documents.Event2
import app.documents.SchedulerProvider

class GuardsDirectoryViewModel(application: Application) : AndroidViewModel(application) {
    
    private val guardsApiService = GuardsApiService()
    private val schedulerProvider = SchedulerProvider()
    /**
     * Each load call adds one subscription, and none is removed before onCleared, so repeated
     * loads keep earlier requests running and whichever reply arrives last sets the state.
     */
    private val disposables = CompositeDisposable()
    
    val insideState = MutableLiveData<InsideGuardsDirectoryViewState>()
    val outsideState = MutableLiveData<OutsideGuardsDirectoryViewState>()
    /**
     * Shared by both directories, so inside and outside failures emit to the same stream.
     */
    val errorMessage = MutableLiveData<Event2<String>>()
    
    /**
     * Seeds both states so the !! in getCurrentInsideState and getCurrentOutsideState does not hit
     * null.
     */
    init {
        insideState.setValue(InsideGuardsDirectoryViewState())
        outsideState.setValue(OutsideGuardsDirectoryViewState())
    }
    
    /**
     * Hides the error and content views and turns on shimmer before the request; showEmptyView and
     * guardsList keep their old values until a reply arrives.
     */
    fun loadInsideGuards(societyId: String) {
        insideState.setValue(getCurrentInsideState().copy(
            shimmerLoading = true,
            showErrorView = false,
            showContentView = false,
            isLoading = true
        ))
        
        // The callbacks call setValue, which LiveData allows only on the main thread, so replies
        // are observed on mainThread() while the call runs on io().
        disposables.add(
            guardsApiService.getInsideGuards(societyId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    Consumer<InsideGuardsDirectoryResponse> { response -> onInsideGuardsResponse(response) },
                    Consumer<Throwable> { error -> onInsideGuardsError(error) }
                )
        )
    }
    
    fun loadOutsideGuards(societyId: String) {
        outsideState.setValue(getCurrentOutsideState().copy(
            shimmerLoading = true,
            showErrorView = false,
            showContentView = false,
            isLoading = true
        ))
        
        disposables.add(
            guardsApiService.getOutsideGuards(societyId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    Consumer<OutsideGuardsDirectoryResponse> { response -> onOutsideGuardsResponse(response) },
                    Consumer<Throwable> { error -> onOutsideGuardsError(error) }
                )
        )
    }
    
    /**
     * Updates in steps: the loading flags are cleared first and each branch copies that cleared
     * state, so observers may briefly see loading off with the old view flags.
     */
    private fun onInsideGuardsResponse(response: InsideGuardsDirectoryResponse) {
        insideState.setValue(getCurrentInsideState().copy(
            shimmerLoading = false,
            isLoading = false
        ))
        
        // Any status other than 1 counts as failure; the message comes from
        // DisplayNameFormatter.format with response.msg and the generic something_went_wrong
        // string.
        if (response.sts != 1) {
            insideState.setValue(getCurrentInsideState().copy(showErrorView = true))
            errorMessage.setValue(Event2(
                DisplayNameFormatter.format(
                    response.msg,
                    getApplication<Application>().getString(R.string.something_went_wrong)
                )
            ))
            return
        }
        
        if (response.data != null && response.data.isNotEmpty()) {
            // Each area is followed by its guards in a single list
            val flattenedList: MutableList<Any> = mutableListOf()
            // Example: area A with guards g1 and g2, and area B with null guards, give [A, g1, g2,
            // B]; each guard's person gets its area's name and id, or empty strings when those are
            // null.
            response.data.forEach { area ->
                flattenedList.add(area.area!!)
                area.guards?.let { guardsList: List<Guard> ->
                    guardsList.forEach { guard: Guard ->
                        guard.person.areaName = area.area?.name ?: ""
                        guard.person.areaId = area.area?.id ?: ""
                    }
                    flattenedList.addAll(guardsList)
                }
            }
            
            insideState.setValue(getCurrentInsideState().copy(
                showContentView = true,
                showEmptyView = false,
                guardsList = flattenedList
            ))
        } else {
            // Reached for a null or empty list; guardsList keeps whatever the previous state held.
            insideState.setValue(getCurrentInsideState().copy(
                showContentView = false,
                showEmptyView = true
            ))
        }
    }
    
    /**
     * Ends loading and shows the error view with the generic string, since no server message is
     * available.
     */
    private fun onInsideGuardsError(error: Throwable) {
        insideState.setValue(getCurrentInsideState().copy(
            shimmerLoading = false,
            showErrorView = true,
            showContentView = false,
            isLoading = false
        ))
        errorMessage.setValue(Event2(getApplication<Application>().getString(R.string.something_went_wrong)))
    }
    
    private fun onOutsideGuardsResponse(response: OutsideGuardsDirectoryResponse) {
        outsideState.setValue(getCurrentOutsideState().copy(
            shimmerLoading = false,
            isLoading = false
        ))
        
        if (response.sts != 1) {
            outsideState.setValue(getCurrentOutsideState().copy(showErrorView = true))
            errorMessage.setValue(Event2(
                DisplayNameFormatter.format(
                    response.msg,
                    getApplication<Application>().getString(R.string.something_went_wrong)
                )
            ))
            return
        }
        
        // Outside guards need no flattening; the response list is used as it is.
        if (response.data != null && response.data.isNotEmpty()) {
            outsideState.setValue(getCurrentOutsideState().copy(
                showContentView = true,
                showEmptyView = false,
                guardsList = response.data
            ))
        } else {
            outsideState.setValue(getCurrentOutsideState().copy(
                showContentView = false,
                showEmptyView = true
            ))
        }
    }
    
    private fun onOutsideGuardsError(error: Throwable) {
        outsideState.setValue(getCurrentOutsideState().copy(
            shimmerLoading = false,
            showErrorView = true,
            showContentView = false,
            isLoading = false
        ))
        errorMessage.setValue(Event2(getApplication<Application>().getString(R.string.something_went_wrong)))
    }
    
    /**
     * The !! throws if this LiveData is ever set to null from outside.
     */
    private fun getCurrentInsideState(): InsideGuardsDirectoryViewState {
        return insideState.getValue()!!
    }
    
    private fun getCurrentOutsideState(): OutsideGuardsDirectoryViewState {
        return outsideState.getValue()!!
    }
    
    override fun onCleared() {
        super.onCleared()
        // Stops pending requests so no callback sets LiveData after the view model is cleared.
        disposables.dispose()
    }
}
