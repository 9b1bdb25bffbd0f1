package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The sign-in screen's state: loginState is true while a sign-in step runs that the screen shows progress for (the
 * missed call of phone verification has come and the verification goes on).
 */
class SignInViewModel : ViewModel() {
    private val loginState = MutableLiveData(false)
    private var missedCallReceived = false

    fun getLoginState(): LiveData<Boolean> = loginState

    fun isMissedCallReceived(): Boolean = missedCallReceived

    fun setMissedCallReceived(received: Boolean) {
        missedCallReceived = received
        loginState.postValue(received)
    }
}
