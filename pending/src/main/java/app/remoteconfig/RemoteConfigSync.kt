package app.remoteconfig

import android.content.Context
import com.app.nobrokerhood.models.UpiConfig
import com.app.nobrokerhood.models.VideoConfig
import com.google.firebase.database.DataSnapshot
import realtimedb.DatabaseErrorInfo
import realtimedb.TypeToken
import prefs.PrefsManager
import json.JsonHelper
import util.AppLogger
import app.util.ChatAuthManager

/**
 * Each listener copies one realtime database node into PrefsManager so the rest of the app reads
 * config from preferences, not from the network.
 */
object RemoteConfigSync {

    class VideoConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                // A node that cannot be mapped onto VideoConfig throws here; the catch logs it and
                // the earlier "video_config" value is left as it was.
                val videoConfig = dataSnapshot.getValue(VideoConfig::class.java)
                if (videoConfig != null) {
                    PrefsManager.get().put(context, "video_config", JsonHelper.toJson(videoConfig))
                }
            } catch (ignored: Exception) {
                AppLogger.e(ignored)
            }
        }

        /**
         * Logs only, whether the Firebase user is signed in and then the error, so a failed read
         * leaves every cached value unchanged.
         */
        override fun onCancelled(databaseError: DatabaseErrorInfo?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.d("TAG", "user is authenticated")
            } else {
                AppLogger.d("TAG", "user is not authenticated")
            }
            if (databaseError != null) {
                AppLogger.e(databaseError.message)
            } else {
                AppLogger.d("TAG", "secured_configuration fetch failed")
            }
        }
    }

    class UpiConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Declared outside the try so a failed typed mapping still lets the child loop below
            // store the fields that read on their own.
            val upiConfig: UpiConfig?
            try {
                upiConfig = dataSnapshot.getValue(UpiConfig::class.java)
                if (upiConfig != null) {
                    PrefsManager.get().put(context, "pref_upi_config", JsonHelper.toJson(upiConfig))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
            // Each child is matched by key ignoring case, so "UPIListForPayNow" and
            // "upiListForPayNow" both end up under the same preference key.
            if (dataSnapshot.hasChildren()) {
                for (childDataSnapShot in dataSnapshot.children) {
                    if (childDataSnapShot.key != null && "upiListForPayNow".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "upiListForPayNow", childDataSnapShot.value.toString())
                        }
                    } else if (childDataSnapShot.key != null && "payNowServiceOptions".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "payNowServiceOptions", childDataSnapShot.value.toString())
                        }
                    } else if (childDataSnapShot.key != null && "enablePayNowForServices".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "enablePayNowForServices", childDataSnapShot.value.toString())
                        }
                    } else if (childDataSnapShot.key != null && "upiCompleteDialog".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            try {
                                // This child is stored as JSON text, unlike its siblings, which
                                // keep only toString() of their value.
                                PrefsManager.get().put(context, "upiCompleteDialog", JsonHelper.toJson(childDataSnapShot.value))
                            } catch (e: Exception) {
                                AppLogger.e(e)
                            }
                        }
                    } else if ("razor_pay_key".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "razor_pay_key", childDataSnapShot.value.toString())
                        }
                    } else if ("payment_warning_enable".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "payment_warning_enable", childDataSnapShot.value.toString())
                        }
                    } else if ("payment_warning_message".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            PrefsManager.get().put(context, "payment_warning_message", childDataSnapShot.value.toString())
                        }
                    }
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseErrorInfo?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.d("TAG", "user is authenticated")
            } else {
                AppLogger.d("TAG", "user is not authenticated")
            }
            if (databaseError != null) {
                AppLogger.e(databaseError.message)
            } else {
                AppLogger.d("TAG", "secured_configuration fetch failed")
            }
        }
    }

    class VoipConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.hasChildren()) {
                // The whole node is stored raw before the loop, so "prefVoipConfiguration" is
                // written even when the reasons list below fails to parse.
                PrefsManager.get().putRaw(context, "prefVoipConfiguration", dataSnapshot.value)
                for (childDataSnapShot in dataSnapshot.children) {
                    if (childDataSnapShot.key != null && "voip_audio_reasons".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            try {
                                // The TypeToken keeps the List<String?> element type at runtime,
                                // which a plain class literal cannot express for a generic list.
                                val audioCallCancelReasons = childDataSnapShot.getValue(object : TypeToken<List<String?>?>() {})
                                if (audioCallCancelReasons != null) {
                                    PrefsManager.get().put(context, "pref_audio_call_reasons", JsonHelper.toJson(audioCallCancelReasons))
                                }
                            } catch (e: Exception) {
                                AppLogger.e(e)
                            }
                        }
                    }
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseErrorInfo?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.d("TAG", "user is authenticated")
            } else {
                AppLogger.d("TAG", "user is not authenticated")
            }
            if (databaseError != null) {
                AppLogger.e(databaseError.message)
            } else {
                AppLogger.d("TAG", "secured_configuration fetch failed")
            }
        }
    }

    class HomeConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // A key that appears in none of the three checks is skipped; these are separate ifs,
            // but any one key matches at most one of them.
            if (dataSnapshot.value != null && dataSnapshot.hasChildren()) {
                for (childDataSnapShot in dataSnapshot.children) {
                    if (childDataSnapShot != null && childDataSnapShot.key != null) {
                        if ("home_json_v3".equals(childDataSnapShot.key, ignoreCase = true)) {
                            if (childDataSnapShot.value != null) {
                                try {
                                    // Stored under "prod" plus the remote key, so "home_json_v3"
                                    // becomes "prodhome_json_v3".
                                    PrefsManager.get().put(context, "prodhome_json_v3", JsonHelper.toJson(childDataSnapShot.value))
                                } catch (e: Exception) {
                                    AppLogger.e(e)
                                }
                            }
                        }
                        if ("home_drawer_v12".equals(childDataSnapShot.key, ignoreCase = true)) {
                            if (childDataSnapShot.value != null) {
                                try {
                                    PrefsManager.get().put(context, "prodhome_drawer_v12", JsonHelper.toJson(childDataSnapShot.value))
                                } catch (e: Exception) {
                                    AppLogger.e(e)
                                }
                            }
                        }
                        if ("admin_options_list".equals(childDataSnapShot.key, ignoreCase = true)) {
                            if (childDataSnapShot.value != null) {
                                try {
                                    PrefsManager.get().put(context, "prodadmin_options_list", JsonHelper.toJson(childDataSnapShot.value))
                                } catch (e: Exception) {
                                    AppLogger.e(e)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing, so a failed read keeps the last cached home layout with no log.
         */
        override fun onCancelled(databaseError: DatabaseErrorInfo?) {

        }
    }

    class OnboardingConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                // The entire node is stored as is, with no type mapping; a null value, meaning no
                // data at the path, leaves the old items in place.
                PrefsManager.get().putRaw(context, "prodon_boarding_items", dataSnapshot.value)
            }
        }

        override fun onCancelled(databaseError: DatabaseErrorInfo?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.d("TAG", "user is authenticated")
            } else {
                AppLogger.d("TAG", "user is not authenticated")
            }
            if (databaseError != null) {
                AppLogger.e(databaseError.message)
            } else {
                AppLogger.d("TAG", "onboarding config fetch failed")
            }
        }
    }
}
