/*
 * Loads an encrypted storage handler by reflection once, when the object is first used, and hands
 * out encrypted preferences through it only if it loaded.
 */
package app.encryptedstorage

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.storage.encrypted.EncryptedStorageHandler
import of.h_2
import pf.p_2

object EncryptedStorageManager {
    private var handler: EncryptedStorageHandler? = null

    init {
        loadHandler()
    }

    private fun loadHandler() {
        // Any failure, including a missing class, is caught and logged, which leaves handler null.
        try {
            handler = Class.forName("com.moengage.core.storage.encrypted.internal.EncryptedStorageHandlerImpl")
                .newInstance() as EncryptedStorageHandler
        } catch (e: Throwable) {
            h_2.a_2.c(
                h_2.e, 3, null,
                { "Core_EncryptedStorageManager loadHandler() : Encrypted Storage module not found." }, 2,
                null
            )
        }
    }

    /**
     * Returns null while no handler is loaded; callers can check isHandlerLoaded first.
     */
    fun getEncryptedPreferences(context: Context, instanceMeta: p_2): SharedPreferences? {
        return handler?.getEncryptedSharedPreference(context, instanceMeta)
    }

    fun isHandlerLoaded(): Boolean {
        return handler != null
    }
}
