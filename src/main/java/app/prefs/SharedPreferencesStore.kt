/*
 * Adapts a possibly null SharedPreferences to KeyValueStore. Each read passes the caller's
 * default, and each write opens an editor, makes one change and applies it.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * SharedPreferences-based implementation of KeyValueStore.
 */
class SharedPreferencesStore(private val preferences: SharedPreferences?) : KeyValueStore {
    /**
     * There is no elvis fallback here, so with a null preferences this returns null and not
     * default.
     */
    override fun getString(key: String, default: String?): String? = preferences?.getString(key, default)
    /**
     * apply() updates memory at once and writes to disk in the background, reporting no failure.
     * With null preferences the write is skipped.
     */
    override fun putString(key: String, value: String) { preferences?.edit()?.putString(key, value)?.apply() }
    override fun getInt(key: String, default: Int): Int = preferences?.getInt(key, default) ?: default
    override fun putInt(key: String, value: Int) { preferences?.edit()?.putInt(key, value)?.apply() }
    override fun getLong(key: String, default: Long): Long = preferences?.getLong(key, default) ?: default
    override fun putLong(key: String, value: Long) { preferences?.edit()?.putLong(key, value)?.apply() }
    override fun getBoolean(key: String, default: Boolean): Boolean = preferences?.getBoolean(key, default) ?: default
    override fun putBoolean(key: String, value: Boolean) { preferences?.edit()?.putBoolean(key, value)?.apply() }
    /**
     * The set is returned as SharedPreferences gives it, without copying it here.
     */
    override fun getStringSet(key: String, default: Set<String>): Set<String> = preferences?.getStringSet(key, default) ?: default
    override fun putStringSet(key: String, value: Set<String>) { preferences?.edit()?.putStringSet(key, value)?.apply() }
    override fun remove(key: String) { preferences?.edit()?.remove(key)?.apply() }
}
