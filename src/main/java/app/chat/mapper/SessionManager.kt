package app.chat.mapper

import android.content.Context
import android.content.SharedPreferences
import userinfo.ChatUserInfo

/** The chat session of this device: the chat API key and the signed-in chat user, kept in preferences. */
object SessionManager {
    private const val PREFS = "nb_chat_session"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NAME = "user_name"
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun initialize(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getInstance(): SessionManager = this

    @get:JvmName("self")
    val instance: SessionManager get() = this

    /** The preference key the API key is stored under. */
    @JvmStatic
    fun sessionKey(): String = "api_key"

    @JvmStatic
    fun saveApiKey(key: String, apiKey: String) = prefs.edit().putString(key, apiKey).apply()

    @JvmStatic
    fun saveUserInfo(userInfo: ChatUserInfo) =
        prefs.edit().putString(KEY_USER_ID, userInfo.uid).putString(KEY_USER_NAME, userInfo.name).apply()

    /** Forgets the API key and the user (on logout). */
    @JvmStatic
    fun clear() = prefs.edit().clear().apply()

    /** The signed-in chat user, or null before the first login. */
    val currentUser: ChatUserInfo?
        get() = prefs.getString(KEY_USER_ID, null)?.let { ChatUserInfo(it, prefs.getString(KEY_USER_NAME, "").orEmpty()) }

    /** The signed-in chat user; calling it before a login is an error. */
    fun currentUser(): ChatUserInfo = checkNotNull(currentUser) { "No chat user is signed in" }

    fun session(): ChatUserInfo = currentUser()

    val userId: String get() = currentUser().uid
}
