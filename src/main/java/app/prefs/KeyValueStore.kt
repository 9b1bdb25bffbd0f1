/*
 * Declares typed reads, writes and removal of preference values by string key.
 */
package app.prefs

/**
 * Minimal key-value store interface.
 */
interface KeyValueStore {
    /**
     * Getters take a fallback value. Only getString accepts null as that fallback and may return
     * null.
     */
    fun getString(key: String, default: String?): String?
    fun putString(key: String, value: String)
    fun getInt(key: String, default: Int): Int
    fun putInt(key: String, value: Int)
    fun getLong(key: String, default: Long): Long
    fun putLong(key: String, value: Long)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getStringSet(key: String, default: Set<String>): Set<String>
    fun putStringSet(key: String, value: Set<String>)
    fun remove(key: String)
}
