/*
 * Reads the Play install referrer once the referrer service connects. The constructor starts the
 * connection with this object as the listener, so the client must already be built, and the result
 * arrives later in onInstallReferrerSetupFinished. On OK, the referrer string goes to
 * SessionManager and to NBAppInstallReferrerReceiver, and the is_referrer_called preference is
 * written as false. The other outcomes, and a disconnect, are only logged.
 */
package app.util

import util.AppLogger

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.app.nobrokerhood.receivers.NBAppInstallReferrerReceiver

import app.prefs.PreferenceManager
import app.session.SessionManager

class InstallReferrerListener : InstallReferrerStateListener {
    private var referrerClient: InstallReferrerClient? = null
    private val tag = "InstallReferrer"
    private var context: Context? = null

    constructor(context: Context, mReferrerClient: InstallReferrerClient) {
        this.context = context
        referrerClient = mReferrerClient;
        referrerClient?.startConnection(this)
    }

    fun handleReferrer(referrer: String) {
        //Handling install tracking which is required from install referrer.
        SessionManager.saveReferrer(referrer)
    }

    /**
     * Response codes other than the three handled here are ignored.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                AppLogger.logInfo(tag,"response OK -- > Connection established")
                if (referrerClient != null) {
                    AppLogger.logDebug(tag, "inside if");
                    // Connection established
                    val response: ReferrerDetails? = referrerClient?.installReferrer
                    // If no referrer details come back, it returns before any handler runs. A null
                    // referrer string throws at the !!, which is caught and logged, so neither
                    // handler gets it and the preference is left unwritten.
                    if (response == null) {
                        return
                    }
                    val referrer: String? = response.installReferrer
                    AppLogger.logDebug(tag, referrer)
                    handleReferrer(referrer!!)
                    NBAppInstallReferrerReceiver.handleReferrer(referrer)
                    PreferenceManager.getInstance().putBoolean(context,  "is_referrer_called", false)
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> AppLogger.logInfo(
                tag,"response FEATURE_NOT_SUPPORTED -- > API not available on the current Play Store app."
            )

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> AppLogger.logInfo(
                tag,"response SERVICE_UNAVAILABLE -- > Connection couldn't be established."
            )
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        AppLogger.logInfo(tag,"onInstallReferrerServiceDisconnected")
    }
}
