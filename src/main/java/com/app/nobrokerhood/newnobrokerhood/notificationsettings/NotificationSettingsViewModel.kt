/*
 * Exposes notification settings and push-token status to observers as LiveData. loadSettings
 * fetches settings from the repository on the IO dispatcher and posts a loading, then a success or
 * error Resource. requestPushToken asks Firebase for a token, saves it in preferences under
 * "fcm_token", and reports the outcome through two separate flags.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationsettings

import prefs.PrefsManager
import repository.NotificationSettingRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.Resource
import analytics.AnalyticsTracker
import java.util.HashMap

class NotificationSettingsViewModel(
    private val repository: NotificationSettingRepository
) : ViewModel() {

    /**
     * Written only by loadSettings, using postValue because the writes happen off the main thread.
     */
    private val _settings = MutableLiveData<Resource<NotificationSettings>>()
    val settings: LiveData<Resource<NotificationSettings>> = _settings

    /**
     * Set to true only when the token failure message contains TOO_MANY_REGISTRATIONS, and never
     * reset here.
     */
    private val _tooManyRegistrations = MutableLiveData<Boolean>()
    val tooManyRegistrations: LiveData<Boolean> = _tooManyRegistrations

    /**
     * Set to true once the token is saved, or false on other failures, so each failed request sets
     * this flag or the one above, not both.
     */
    private val _pushTokenGenerated = MutableLiveData<Boolean>()
    val pushTokenGenerated: LiveData<Boolean> = _pushTokenGenerated

    fun requestPushToken() {
        viewModelScope.launch(Dispatchers.IO) {
            // Logged on every call, before any token result is known.
            AppHelper.getInstance2().logEventName("PushTokenEmpty")

            // The listener fires when the Firebase task completes, after the launched coroutine
            // has already returned.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if(task.isSuccessful){
                    val token = task.result
                    // token!! throws if a successful task yields a null result.
                    AppHelper.getInstance2().logEventWithParams("PushTokenGenerationSuccess", HashMap<String, String>().apply { put("token", token!!) })
                    val context = DoorAppController.getInstance().applicationContext
                    PrefsManager.getInstance().saveString(context, "fcm_token", token)
                    _pushTokenGenerated.postValue(true)
                    AnalyticsTracker.onPushTokenSaved()
                } else{
                    AppHelper.getInstance2().logEventName("PushTokenGenerationFailed")
                    // The match is case-sensitive, and a null exception or message goes to the
                    // else branch.
                    if(task.exception?.message?.contains("TOO_MANY_REGISTRATIONS",false)==true){
                        _tooManyRegistrations.postValue(true)
                    } else{
                        _pushTokenGenerated.postValue(false)
                    }
                    AppLogger.e(task.exception)
                }
            }
        }
    }

    fun loadSettings(societyId: String, personId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue keeps only the latest pending value, so a fast success can replace loading
            // before observers see it.
            _settings.postValue(Resource.loading(null))
            try {
                val response = repository.getSettings(societyId, personId)
                _settings.postValue(Resource.success(response))
            } catch (e: Exception) {
                AppLogger.e(e)
                // Uses fixed text when the exception carries no message.
                _settings.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
            }
        }
    }


}
