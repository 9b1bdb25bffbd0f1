package common

import android.content.SharedPreferences
import com.app.nobrokerhood.app.DoorAppController
import com.google.gson.Gson

/**
 * A small JSON cache in its own preferences file (name). It keeps at most maxEntries keys: saving a
 * new key when the file is full drops the key saved longest ago.
 */
class CarouselStorage(private val name: String, private val maxEntries: Int) {

    fun getPreferences(): SharedPreferences =
        DoorAppController.getSharedInstance().getSharedPreferences(name, 0)

    fun save(key: String, value: Any?) {
        val prefs = getPreferences()
        val order = prefs.getString(ORDER_KEY, "")!!.split(SEPARATOR).filter { it.isNotEmpty() && it != key }.toMutableList()
        val editor = prefs.edit()
        while (order.size >= maxEntries) {
            editor.remove(order.removeAt(0))
        }
        order.add(key)
        editor.putString(key, Gson().toJson(value))
        editor.putString(ORDER_KEY, order.joinToString(SEPARATOR))
        editor.apply()
    }

    private companion object {
        const val ORDER_KEY = "__saved_keys"
        const val SEPARATOR = "\n"
    }
}
