/*
 * Saves the pinless configuration from a Firebase snapshot. The snapshot is mapped to
 * PinlessFirebaseDynamicModel and, when that yields an object, written to preferences as JSON
 * under pinless_firebase_dynamic_model. Cancellation is only logged, the same way as in the hybrid
 * listener.
 */
package app.remoteconfig

import android.content.Context
import com.syvilix.PinlessFirebaseDynamicModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import json.JsonHelper
import prefs.PrefsManager
import util.AppLogger
import app.util.ChatAuthManager

class PinlessConfigListener(private val context: Context) :
    RemoteConfigSync.SnapshotCallback {


    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            // One try covers mapping, serialising and the write, so a failure in any of them is
            // logged and ends the callback.
            val firebaseDynamiclModel =
                dataSnapshot.getValue(PinlessFirebaseDynamicModel::class.java)
            // A snapshot with no data maps to null and is skipped.
            if (firebaseDynamiclModel != null) {
                PrefsManager.getInstance().putString(
                    context,
                    "pinless_firebase_dynamic_model",
                    JsonHelper.toJson(
                        firebaseDynamiclModel
                    )
                )
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    override fun onCancelled(error: DatabaseError?) {
        if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
            AppLogger.log(
                "TAG",
                "user is authenticated"
            )
        } else {
            AppLogger.log(
                "TAG",
                "user is not authenticated"
            )
        }
        error?.let {
            AppLogger.error(it.message)
        } ?: run {
            AppLogger.log("TAG", "secured_configuration fetch failed")
        }
    }

}
