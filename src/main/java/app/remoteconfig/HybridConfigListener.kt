/*
 * Turns a Firebase Realtime Database snapshot of hybrid configuration into stored preferences.
 * onDataChange first maps the whole snapshot to HybridConfig and saves it as JSON. It then walks
 * the snapshot's direct children and copies a fixed set of recognised keys into preferences under
 * their own names. Each stage catches its own failures, so a failure in one does not stop the
 * other. onCancelled only logs the Firebase user's sign-in state, then the database error or a
 * fallback message.
 */
package app.remoteconfig

import android.content.Context
import com.app.nobrokerhood.models.HybridConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import json.JsonHelper
import prefs.PrefsManager
import util.AppLogger
import app.util.ChatAuthManager

/**
 * Keeps no state of its own between callbacks, and everything it reads from a snapshot goes to
 * PrefsManager.
 */
class HybridConfigListener(private val context: Context) :
    RemoteConfigSync.SnapshotCallback {


    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val config = try {
            // Mapping throws when the snapshot's shape does not fit HybridConfig, and the catch
            // turns that into null so the per-child copy below still runs.
            dataSnapshot.getValue(HybridConfig::class.java)
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }

        // Stored only when mapping produced an object; a failure while serialising or writing is
        // logged and the child loop still runs.
        config?.let {
            try {
                PrefsManager.getInstance()
                    .putString(context, "pref_hybrid_config", JsonHelper.toJson(it))
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        // A location with no data has no children to copy, so nothing more is written.
        if (dataSnapshot.exists()) {
            // Store each known child value in preferences under its own key
            for (postSnapshot in dataSnapshot.children) {
                // Keys match case-insensitively but are stored under the spelling written here, so
                // a child named UPIListForPayNow lands under upiListForPayNow. Children with any
                // other key fall through, since there is no else branch, and null values are
                // skipped rather than stored.
                when {
                    postSnapshot.key != null && "upiListForPayNow".equals(
                        postSnapshot.key,
                        ignoreCase = true
                    ) -> {
                        // Stored as value.toString(), so a nested map or list is saved in its
                        // toString form rather than as JSON.
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "upiListForPayNow",
                                postSnapshot.value.toString()
                            )
                        }
                    }

                    postSnapshot.key != null && "payNowServiceOptions".equals(
                        postSnapshot.key,
                        ignoreCase = true
                    ) -> {
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "payNowServiceOptions",
                                postSnapshot.value.toString()
                            )
                        }
                    }

                    postSnapshot.key != null && "enablePayNowForServices".equals(
                        postSnapshot.key,
                        ignoreCase = true
                    ) -> {
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "enablePayNowForServices",
                                postSnapshot.value.toString()
                            )
                        }
                    }

                    postSnapshot.key != null && "upiCompleteDialog".equals(
                        postSnapshot.key,
                        ignoreCase = true
                    ) -> {
                        // Unlike the other keys, this value goes through JsonHelper.toJson, and a
                        // serialisation failure is only logged before the loop moves on to the
                        // next child.
                        if (postSnapshot.value != null) {
                            try {
                                PrefsManager.getInstance().putString(
                                    context,
                                    "upiCompleteDialog",
                                    JsonHelper.toJson(postSnapshot.value)
                                )
                            } catch (e: Exception) {
                                AppLogger.error(e)
                            }

                        }
                    }
                    "razor_pay_key".equals(postSnapshot.key, ignoreCase = true) -> {
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "razor_pay_key",
                                postSnapshot.value.toString()
                            )
                        }
                    }
                    "payment_warning_enable".equals(postSnapshot.key, ignoreCase = true) -> {
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "payment_warning_enable",
                                postSnapshot.value.toString()
                            )
                        }
                    }
                    "payment_warning_message".equals(postSnapshot.key, ignoreCase = true) ->
                        if (postSnapshot.value != null) {
                            PrefsManager.getInstance().putString(
                                context,
                                "payment_warning_message",
                                postSnapshot.value.toString()
                            )
                        }
                }
            }
        }
    }

    override fun onCancelled(error: DatabaseError?) {
        // The sign-in check only chooses which log line is written; it does not retry or change
        // what happens next.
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
        // error is nullable, so a null error still leaves a trace through the fallback message.
        error?.let {
            AppLogger.error(it.message)
        } ?: run {
            AppLogger.log("TAG", "secured_configuration fetch failed")
        }
    }
}
