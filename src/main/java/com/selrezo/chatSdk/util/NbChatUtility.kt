/*
 * A singleton that sets up the BeldeTro SDK and local session, and signs a user in or out. login
 * may create the account on a missing uid, or log out a different user first, and then call itself
 * again. The caller's AuthCallback is passed along each path. login saves through SessionManager
 * without initializing it, so it relies on an earlier init or logout call. The enricher given to
 * init and the disabled flag decide whether incoming notifications are passed on for enrichment.
 */
package com.selrezo.chatSdk.util

import status.ResultStatus
import auth.AuthResult
import callbacks.AuthCallback
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import app.chat.mapper.MessageEnricher
import app.chat.mapper.SessionManager
import com.beldetro.pro.core.AppSettings
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.User
import org.json.JSONException
import org.json.JSONObject
import userinfo.ChatUserInfo

object NbChatUtility {
    private val TAG = "BeldeTroUtility"
    /**
     * Set only by init; while null, handleNotificationIfRequired does nothing.
     */
    private var callback: MessageEnricher? = null
    /**
     * Starts false, so notifications are handled until setHandlingDisabled(true) is called.
     */
    private var handlingDisabled = false

    @JvmOverloads
    fun init(
        context: Context,
        appId: String,
        region: String,
        apiKey: String,
        messageEnricher: MessageEnricher?
    ) {
        // SessionManager must be initialized before the API key can be saved.
        SessionManager.initialize(context)
        SessionManager.saveApiKey(SessionManager.sessionKey(), apiKey)
        this.callback = messageEnricher

        val appSettings =
            AppSettings.AppSettingsBuilder().subscribePresenceForAllUsers().setRegion(region)
                .autoEstablishSocketConnection(false).build()
        BeldeTro.init(
            context,
            appId,
            appSettings,
            object : BeldeTro.CallbackListener<String>() {
                override fun onSuccess(message: String?) {
                }

                // An init failure is only logged; the caller is not told.
                override fun onError(e: BeldeTroException) {
                    e.printStackTrace()
                    Log.e("Beldetro.Init", "onError: ${e.message}")
                }
            }
        )
    }

    fun logout(context: Context) {
        // The local database is deleted and the session cleared before the SDK logout runs, so
        // local data is gone even if that logout fails.
        context.deleteDatabase("nb_chat_database.db")
        SessionManager.initialize(context)
        SessionManager.clear()
        BeldeTro.logout(object : BeldeTro.CallbackListener<String>() {
            override fun onSuccess(message: String?) {
            }

            override fun onError(e: BeldeTroException?) {
                Toast.makeText(context, "Logout failed", Toast.LENGTH_LONG).show()
                e?.printStackTrace()
            }
        })
    }

    @JvmOverloads
    fun login(
        userId: String,
        userName: String,
        authKey: String,
        context: Context,
        callback: AuthCallback?
    ) {
        val userInfo = ChatUserInfo(userId, userName)
        // Three cases: no SDK user means a fresh login; a different uid means logout and then
        // retry; the same uid reuses the existing session.
        val loggedInUser = BeldeTro.getLoggedInUser()
        if (loggedInUser == null) {
            BeldeTro.login(userId, authKey,
                object : BeldeTro.CallbackListener<User>() {
                    override fun onSuccess(user: User) {
                        // Only the success path stores user info, then reports success to the caller.
                        SessionManager.saveUserInfo(userInfo)
                        callback?.onAuthResult(userInfo, AuthResult(ResultStatus.SUCCESS))
                    }

                    override fun onError(e: BeldeTroException) {
                        e.printStackTrace()
                        // Only a missing uid leads to account creation; every other error is
                        // reported to the caller as a failure.
                        if (e.code == "ERR_UID_NOT_FOUND"){
                            // createUser logs in again on success, so this path ends in a second
                            // login attempt; the caller's callback is passed on, so it is told the
                            // result.
                            NbChatUtility.createUser(userId, userName, authKey, context, callback)
                        } else {
                            callback?.onAuthResult(userInfo, AuthResult(ResultStatus.FAILURE))
                        }
                    }
                }
            )
        } else {
            if (loggedInUser.uid != userId) {
                //先將已登入的用戶登出，再使用新的帳號登入
                context.deleteDatabase("nb_chat_database.db")
                SessionManager.initialize(context)
                SessionManager.clear()
                BeldeTro.logout(object : BeldeTro.CallbackListener<String>() {
                    override fun onSuccess(message: String?) {
                        // Retries login only after the old session has ended; the caller's
                        // callback is passed on, so it is told the result.
                        login(userId, userName, authKey, context, callback)
                    }

                    override fun onError(e: BeldeTroException?) {
                        e?.printStackTrace()
                    }
                })
            } else {
                // The saved info takes its name from the SDK user, not from the userName argument.
                SessionManager.saveUserInfo(ChatUserInfo(loggedInUser.uid, loggedInUser.name))
                callback?.onAuthResult(
                    ChatUserInfo(loggedInUser.uid, loggedInUser.name),
                    AuthResult(ResultStatus.SUCCESS)
                )
            }
        }
    }


    @JvmOverloads
     fun createUser(
         userId: String,
         userName: String,
         authKey: String,
         context: Context,
         callback: AuthCallback?, ) {

         // The new account uses the same uid and name that login was given.
         val u = User(userId, userName)

         BeldeTro.createUser(u, authKey, object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(user: User) {
                // Logging in with the same arguments hands the final result to the caller's
                // callback.
                login(userId, userName, authKey, context, callback)
            }

            override fun onError(e: BeldeTroException) {
                // The failure reports the requested uid and name, because there is no created
                // user.
                callback?.onAuthResult(ChatUserInfo(userId, userName), AuthResult(ResultStatus.FAILURE))
            }
        })
    }


    fun setHandlingDisabled( disabled : Boolean) {
        this.handlingDisabled = disabled
    }

    @Keep
    @Throws(JSONException::class)
    fun handleNotificationIfRequired(baseMessage: BaseMessage, json: JSONObject) {
        // Checked before the enricher, so disabling stops enrichment even after init has set an
        // enricher.
        if (handlingDisabled) return
        callback?.enrich(baseMessage,json)
    }
}
