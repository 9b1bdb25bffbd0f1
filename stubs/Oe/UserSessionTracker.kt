package Oe

import android.content.Context

/**
 * Stands in for the session-analytics SDK that the home screen tells which user (person and flat)
 * is active. No account is configured here: the key is only kept in memory.
 */
class UserSessionTracker private constructor(val context: Context) {

    var userKey: String? = null
        private set

    fun setUserKey(key: String?) {
        userKey = key
    }

    companion object {
        @Volatile
        private var instance: UserSessionTracker? = null

        @JvmStatic
        fun getInstance(context: Context): UserSessionTracker =
            instance ?: synchronized(this) {
                instance ?: UserSessionTracker(context.applicationContext).also { instance = it }
            }
    }
}
