package com.app.nobrokerhood.features.add_daily_help_fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.DailyHelps
import com.app.nobrokerhood.models.DailyHelpsWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import result.ApiResult
import solremex.SolreMexRepository
import util.AppHelper
import util.AppLogger

/**
 * The flat's daily helps (SolreMexFragment): the list, muting a help's entry notifications and removing a help.
 * The list arrives on [dailyHelpsState]; [notifyList] asks the screen to redraw rows changed in place, [loadingState]
 * shows the blocking progress of a change, [messageEvent] an alert or toast.
 */
class MyDailyHelpViewModel(private val repository: SolreMexRepository) : ViewModel() {

    /** A message for the screen: the string [messageRes] (when set) followed by [message]; a toast or an alert. */
    data class MessageEvent(
        val shouldShow: Boolean,
        val messageRes: Int? = null,
        val message: String = "",
        val isToast: Boolean = false
    )

    private val _dailyHelpsState = MutableStateFlow<ApiResult<DailyHelpsWrapper>>(ApiResult.Loading())
    val dailyHelpsState: StateFlow<ApiResult<DailyHelpsWrapper>> = _dailyHelpsState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    private val _notifyList = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val notifyList: SharedFlow<Boolean> = _notifyList.asSharedFlow()

    private val _messageEvent = MutableSharedFlow<MessageEvent>(extraBufferCapacity = 1)
    val messageEvent: SharedFlow<MessageEvent> = _messageEvent.asSharedFlow()

    init {
        fetchDailyHelps()
    }

    fun fetchDailyHelps() {
        val societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance()) ?: ""
        _dailyHelpsState.value = ApiResult.Loading()
        viewModelScope.launch {
            _dailyHelpsState.value = try {
                val response = repository.getSolreMex(societyId)
                val body = response.body()
                if (response.isSuccessful && body != null && body.sts == 1) ApiResult.Success<DailyHelpsWrapper>(body)
                else ApiResult.Error<DailyHelpsWrapper>(body?.msg ?: response.message())
            } catch (e: Exception) {
                AppLogger.logException(e)
                ApiResult.Error<DailyHelpsWrapper>(e.message)
            }
        }
    }

    /**
     * Mutes ([mute] true) or unmutes the entry notifications of [help]. Its row shows the new level at once when the
     * server agrees, else the level it had.
     */
    fun updateNotificationLevel(help: DailyHelps, mute: Boolean, societyId: String) {
        viewModelScope.launch {
            val done = try {
                val response = repository.getService(mute.toString(), societyId, help.id ?: "")
                response.isSuccessful && response.body()?.sts == 1
            } catch (e: Exception) {
                AppLogger.logException(e)
                false
            }
            help.attributes?.setNotificationLevel(if (mute == done) "APARTMENT" else "NONE")
            _notifyList.emit(true)
            if (!done) _messageEvent.emit(MessageEvent(true, R.string.something_went_wrong))
        }
    }

    /** Removes [help] from the flat, then reloads the list; a refusal is shown as an alert. */
    fun removeSolreMex(help: DailyHelps, societyId: String) {
        _loadingState.value = true
        viewModelScope.launch {
            try {
                val response = repository.exitSolreMex(societyId, help.attributes?.type ?: "", help.id ?: "")
                val body = response.body()
                if (response.isSuccessful && body?.sts == 1) {
                    _messageEvent.emit(MessageEvent(true, message = body.msg ?: "Removed", isToast = true))
                    fetchDailyHelps()
                } else {
                    _messageEvent.emit(MessageEvent(true, message = body?.msg ?: response.message()))
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
                _messageEvent.emit(MessageEvent(true, R.string.something_went_wrong))
            } finally {
                _loadingState.value = false
            }
        }
    }
}
