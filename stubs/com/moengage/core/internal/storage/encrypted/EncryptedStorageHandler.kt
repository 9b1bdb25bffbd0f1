// Stands in for the engagement SDK's encrypted-storage module interface (the SDK is not served).
// EncryptedStorageManager looks the implementation up by class name; none is on the class path, so
// it reports the module as missing.
package com.moengage.core.internal.storage.encrypted

import android.content.Context
import android.content.SharedPreferences
import pf.p_2

interface EncryptedStorageHandler {
    fun getEncryptedSharedPreference(context: Context, sdkInstance: p_2): SharedPreferences?
}
