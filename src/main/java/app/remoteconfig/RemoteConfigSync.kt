/*
 * Reads configuration nodes from a Firebase Realtime Database and copies them into local
 * preferences. Each public fetch method checks for a context and a database reference, then
 * registers one or more SnapshotCallback implementations on fixed child paths through addListener.
 * A registration is either a one-time read or a listener that stays attached and fires again on
 * every server change. addListener wraps each callback in CoroutineValueListener, so data handling
 * runs on Dispatchers.IO while cancellations pass straight through. Each callback turns its
 * snapshot into raw objects, JSON text or plain strings under fixed preference keys, and most skip
 * the write when the node is null. The object keeps no fields; the shared state is the preference
 * store, written through PrefsManager.getInstance() by some listeners and PrefsManager.get() by
 * others.
 */
package app.remoteconfig

import android.content.Context
import com.app.nobrokerhood.models.UpiConfig
import com.app.nobrokerhood.models.VideoConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import prefs.PrefsManager
import json.JsonHelper
import util.AppLogger
import app.util.ChatAuthManager
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.app.nobrokerhood.models.ChatConfiguration
import com.app.nobrokerhood.models.HomeTileNames
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.FeatureFlags
import app.util.AppUtils
import app.util.DoorUtilities

object RemoteConfigSync {


    /**
     * Implemented by every listener below; addListener adapts one to Firebase's
     * ValueEventListener. onCancelled takes a nullable error, but the adapter always passes the
     * non-null one Firebase supplies, so the null branches in the implementations run only for
     * direct callers passing null.
     */
    interface SnapshotCallback {
        fun onDataChange(snapshot: DataSnapshot)
        fun onCancelled(error: DatabaseError?)
    }

    // Hands data changes to the callback inside a coroutine.
    private class CoroutineValueListener(
        private val callback: SnapshotCallback
    ) : ValueEventListener {

        /**
         * Only data changes are wrapped in the launch call. Cancellation below is forwarded
         * directly, so the two callbacks are not delivered the same way.
         */
        override fun onDataChange(snapshot: DataSnapshot) {
            // Each snapshot starts a job in a new scope on Dispatchers.IO, so the handler runs off
            // the thread Firebase delivered on. Jobs from successive snapshots of a persistent
            // listener are not ordered against each other, and no scope is kept that could cancel
            // them.
            CoroutineScope(Dispatchers.IO).launch {
                callback.onDataChange(snapshot)
            }
        }

        /**
         * Forwarded at once on the thread Firebase calls it on, with no coroutine.
         */
        override fun onCancelled(error: DatabaseError) {
            callback.onCancelled(error)
        }
    }

    /**
     * Registers callback under databaseRef.child(path). With isPersistent the listener fires once
     * with the current value and again on every later change until removed; without it, Firebase
     * delivers a single value and detaches. The adapter is created here and not returned, so
     * callers hold nothing to remove a persistent listener with, and each call to a fetch method
     * registers a new one on the same path.
     */
    private fun addListener(
        databaseRef: DatabaseReference,
        path: String,
        callback: SnapshotCallback,
        isPersistent: Boolean = false
    ) {
        val listener = CoroutineValueListener(callback)
        if (isPersistent) {
            databaseRef.child(path).addValueEventListener(listener)
        } else {
            databaseRef.child(path).addListenerForSingleValueEvent(listener)
        }
    }


    /**
     * Persistent read of configuration/on_boarding_items into the on_boarding_items preference. A
     * null context returns before anything is registered, and a null databaseRef registers
     * nothing; the same two guards open every fetch method below. The listener holds the context
     * for as long as it stays attached.
     */
    fun fetchOnBoardingItems(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return

        databaseRef?.let { ref ->
            addListener(
                ref,
                "configuration/on_boarding_items",
                OnBoardingListener(context),
                true
            )
        }
    }

    /**
     * Persistent read; each later server change to chatConfig rewrites the stored chat
     * configuration through ChatConfigListener.
     */
    fun fetchChatConfig(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return

        databaseRef?.let { ref ->
            addListener(
                ref,
                "secured_configuration/chatConfig",
                ChatConfigListener(context),
                true
            )
        }
    }


    /**
     * One-time reads of thirteen dynamicView child nodes, each with its own listener and
     * preference key. The reads start in this order but their handlers run as separate jobs, so
     * callers cannot rely on any one key being written before another.
     */
    fun fetchDynamicViews(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return

        // A null databaseRef skips every path in this block. A non-null databaseRef is used only
        // for add_help_types_v2; all later paths use a fresh FirebaseDatabase.getInstance().reference
        // instead.
        databaseRef?.let { ref ->
            addListener(
                ref,
                "secured_configuration/dynamicView/add_help_types_v2",
                SolreMexListListener(context)
            )

            // FirebaseDatabase.getInstance().reference is the root of the default database, so
            // these paths resolve from that root whatever node databaseRef points at.
            val ref2 = FirebaseDatabase.getInstance().reference
            addListener(
                ref2,
                "secured_configuration/dynamicView/Notify_Gate_Cab",
                CabCompanyListListener(context)
            )

            val ref3 = FirebaseDatabase.getInstance().reference
            addListener(
                ref3,
                "secured_configuration/dynamicView/Notify_Gate_Delivery",
                DeliveryCompanyTypeListener(context)
            )

            val ref4 = FirebaseDatabase.getInstance().reference
            addListener(
                ref4,
                "secured_configuration/dynamicView/complaintFilterList",
                ComplaintFilterListListener(context)
            )

            val ref5 = FirebaseDatabase.getInstance().reference
            addListener(
                ref5,
                "secured_configuration/dynamicView/admin_request_category_list",
                AdminRequestCategoryListListener(context)
            )

            val ref6 = FirebaseDatabase.getInstance().reference
            addListener(
                ref6,
                "secured_configuration/dynamicView/pollsVisibilityOtions",
                PollsVisibilityListener(context)
            )

            val ref7 = FirebaseDatabase.getInstance().reference
            addListener(
                ref7,
                "secured_configuration/dynamicView/admin_card_url_list",
                AdminCardUrlListListener(context)
            )

            val ref8 = FirebaseDatabase.getInstance().reference
            addListener(
                ref8,
                "secured_configuration/dynamicView/whats_app_alert",
                WhatsAppAlertListener(context)
            )

            val ref9 = FirebaseDatabase.getInstance().reference
            addListener(
                ref9,
                "secured_configuration/dynamicView/consent_data",
                ConsentDataListener(context)
            )

            val ref10 = FirebaseDatabase.getInstance().reference
            addListener(
                ref10,
                "secured_configuration/dynamicView/loader_url",
                LoaderUrlListener(context)
            )

            val ref11 = FirebaseDatabase.getInstance().reference
            addListener(
                ref11,
                "secured_configuration/dynamicView/notification_settings",
                NotificationSettingsListener(context)
            )
            
            val ref11a = FirebaseDatabase.getInstance().reference
            addListener(
                ref11a,
                "secured_configuration/dynamicView/headerFooterWebView",
                HeaderFooterWebViewListener(context)
            )

            val ref12 = FirebaseDatabase.getInstance().reference
            // The node name is the lowercased society type.
            val societyName = DoorUtilities.getInstance2().societyType.lowercase()
            // The society type is read at call time: a type of, say, GATED gives
            // secured_configuration/dynamicView/gated. A later change of type takes effect only
            // when fetchDynamicViews runs again.
            addListener(
                ref12,
                "secured_configuration/dynamicView/$societyName",
                DynamicViewListener(context)
            )
        }
    }

    /**
     * Persistent read of hybridConfig, handled by HybridConfigListener; pinlessAutomation below
     * follows the same pattern with PinlessConfigListener.
     */
    fun fetchHybridConfig(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/hybridConfig", HybridConfigListener(context), true)
        }
    }

    fun fetchPinlessAutomation(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/pinlessAutomation", PinlessConfigListener(context), true)
        }
    }

    /**
     * Unlike its neighbours this is a one-time read, so later server changes to residentAndroid
     * are picked up only when this method is called again.
     */
    fun fetchResidentAndroid(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/residentAndroid", RemoteConfigListener(context), false)
        }
    }

    /**
     * Persistent read of payment; UpiConfigListener stores both a parsed UpiConfig and selected
     * child values on every change.
     */
    fun fetchPayment(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/payment", UpiConfigListener(context), true)
        }
    }

    /**
     * Persistent; VideoConfigListener writes only when the node maps to a non-null VideoConfig.
     */
    fun fetchVideoConfig(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/videoConfig", VideoConfigListener(context), true)
        }
    }

    /**
     * Persistent read of voip_v2; VoipConfigListener ignores a node that has no children.
     */
    fun fetchVoipConfig(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return
        databaseRef?.let { ref ->
            addListener(ref, "secured_configuration/voip_v2", VoipConfigListener(context), true)
        }
    }

    /**
     * Registers two listeners under the same guards: prodon_boarding_items stays attached, while
     * the wasl node is read once from the default root. Their preference keys carry a prod prefix,
     * so they do not overwrite on_boarding_items or home_json_v3 written by the other listeners.
     */
    fun fetchOnBoardingAndWasl(
        databaseRef: DatabaseReference?,
        context: Context?
    ) {
        if (context == null) return

        // Only the onboarding path is registered through c. The wasl path takes the default false
        // and ignores databaseRef, using FirebaseDatabase.getInstance().reference.
        databaseRef?.let { ref ->
            addListener(
                ref,
                "configuration/prodon_boarding_items",
                OnboardingConfigListener(context),
                true
            )

            val ref2 = FirebaseDatabase.getInstance().reference
            addListener(
                ref2,
                "secured_configuration/dynamicView/wasl",
                HomeConfigListener(context)
            )
        }
    }

    /**
     * Stores the onboarding node as an object through saveObject, without JSON conversion.
     */
    private class OnBoardingListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // When value is null, saveObject is not called, so whatever was stored before stays
            // in place.
            if (dataSnapshot.value != null) {
                PrefsManager.getInstance().saveObject(context, "on_boarding_items", dataSnapshot.value)
            }
        }

        /**
         * Logs only: whether a Firebase user is signed in, then the error message, or a fixed note
         * when the error is null. Stored preferences stay as they were.
         */
        override fun onCancelled(firebaseError: DatabaseError?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.log("TAG", "user is authenticated")
            } else {
                AppLogger.log("TAG", "user is not authenticated")
            }
            if (firebaseError != null) {
                AppLogger.logError(firebaseError.message)
            } else {
                AppLogger.log("TAG", "onboarding config fetch failed")
            }
        }
    }

    private class ChatConfigListener(private val context: Context) : SnapshotCallback {
        /**
         * Maps the whole node to ChatConfiguration and stores it as JSON text. When the node maps
         * to null, null is passed to saveString instead of skipping the write, and
         * setChatEnabled(true) is still called. If mapping or JSON conversion throws, the
         * exception is logged and neither the preference nor the flag is touched.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val chatConfig = dataSnapshot.getValue(ChatConfiguration::class.java)
                val chatJson = if (chatConfig != null) JsonHelper.toJson(chatConfig) else null
                PrefsManager.getInstance().saveString(context, "chatConfig", chatJson)
                FeatureFlags.setChatEnabled(true)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }

        override fun onCancelled(firebaseError: DatabaseError?) {
            if (ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) {
                AppLogger.log("TAG", "user is authenticated")
            } else {
                AppLogger.log("TAG", "user is not authenticated")
            }
            if (firebaseError != null) {
                AppLogger.logError(firebaseError.message)
            } else {
                AppLogger.log("TAG", "secured_configuration fetch failed")
            }
        }
    }

    private class DynamicViewListener(private val context: Context) : SnapshotCallback {

        /**
         * Dispatches each child of the society-type node by key, compared without case, and stores
         * matches under the fixed lowercase name, so a child Home_Grid_List_V11 is saved as
         * home_grid_list_v11. Five keys get dedicated handling; any other child is stored as JSON
         * text under its own key as spelled on the server.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // A null node writes nothing, so values from an earlier read stay in place.
            if (dataSnapshot.value != null && dataSnapshot.exists()) {
                for (dataSnapshot1 in dataSnapshot.children) {
                    if (dataSnapshot1 != null && dataSnapshot1.key != null) {
                        if ("POLLS_ENABLE".equals(dataSnapshot1.key, ignoreCase = true)) {
                            // Stored as a Boolean read from the child; a null child value reaches
                            // saveBoolean as null.
                            PrefsManager.getInstance()
                                .saveBoolean(
                                    context,
                                    "POLLS_ENABLE",
                                    dataSnapshot1.getValue(Boolean::class.java)
                                )
                        } else if ("home_json_v3".equals(dataSnapshot1.key, ignoreCase = true)) {
                            // Each grandchild becomes one HomeTileNames entry in snapshot order,
                            // and the list is stored as a single JSON array under home_json_v3.
                            val homeTileNames = ArrayList<HomeTileNames?>()
                            if (dataSnapshot1.exists()) {
                                for (dataSnapshot2 in dataSnapshot1.children) {
                                    val tile = dataSnapshot2.getValue(HomeTileNames::class.java)
                                    homeTileNames.add(tile)
                                }
                                try {
                                    PrefsManager.getInstance()
                                        .saveString(
                                            context,
                                            "home_json_v3",
                                            JsonHelper.toJson(homeTileNames)
                                        )
                                } catch (e: Exception) {
                                    AppLogger.logError(e)
                                }
                            }
                        } else if ("home_toolbar_config".equals(dataSnapshot1.key, ignoreCase = true)) {
                            // Stored as JSON text; a null child value is passed to saveString as
                            // null rather than skipped, which differs from the whole-node null
                            // check above.
                            try {
                                PrefsManager.getInstance()
                                    .saveString(
                                        context,
                                        "home_toolbar_config",
                                        dataSnapshot1.value?.let { JsonHelper.toJson(it) }
                                    )
                            } catch (e: Exception) {
                                AppLogger.logError(e)
                            }
                        } else if ("home_more_less_icons_v2".equals(dataSnapshot1.key, ignoreCase = true)) {
                            try {
                                PrefsManager.getInstance()
                                    .saveString(
                                        context,
                                        "home_more_less_icons_v2",
                                        dataSnapshot1.value?.let { JsonHelper.toJson(it) }
                                    )
                            } catch (e: Exception) {
                                AppLogger.logError(e)
                            }
                        } else if ("home_grid_list_v11".equals(dataSnapshot1.key, ignoreCase = true)) {
                            try {
                                PrefsManager.getInstance()
                                    .saveString(
                                        context,
                                        "home_grid_list_v11",
                                        dataSnapshot1.value?.let { JsonHelper.toJson(it) }
                                    )
                                // The fetched flag is set only after this save returns without
                                // throwing, so a conversion failure leaves it unset even though
                                // other children of the same snapshot may already be stored.
                                AppUtils.setFirebaseConfigFetched(true)
                            } catch (e: Exception) {
                                AppLogger.logError(e)
                            }
                        } else {
                            // Fallback for any other key: the preference name is the child key
                            // exactly as on the server, so a new node there becomes a new
                            // preference here with no code change.
                            try {
                                PrefsManager.getInstance()
                                    .saveString(
                                        context,
                                        dataSnapshot1.key,
                                        dataSnapshot1.value?.let { JsonHelper.toJson(it) }
                                    )
                            } catch (e: Exception) {
                                AppLogger.logError(e)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Cancellation is ignored: nothing is logged and stored values stay.
         */
        override fun onCancelled(error: DatabaseError?) {}
    }

    /**
     * Like the next two listeners, this stores the raw value through saveObject rather than
     * as JSON text. Readers of these keys must use the matching object accessor.
     */
    private class SolreMexListListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                // Stored under solremex_list, not under the node name add_help_types_v2.
                PrefsManager.getInstance().saveObject(context, "solremex_list", dataSnapshot.value)
            }
        }

        /**
         * As in every listener on a dynamicView path, HomeConfigListener included, cancellation is
         * dropped without logging and stored values stay.
         */
        override fun onCancelled(error: DatabaseError?) {}
    }

    private class CabCompanyListListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                // The Notify_Gate_Cab node is stored as cab_company_list.
                PrefsManager.getInstance().saveObject(context, "cab_company_list", dataSnapshot.value)
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class DeliveryCompanyTypeListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                // The Notify_Gate_Delivery node is stored as delivery_company_type.
                PrefsManager.getInstance().saveObject(context, "delivery_company_type", dataSnapshot.value)
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class ComplaintFilterListListener(private val context: Context) : SnapshotCallback {
        /**
         * From here through HeaderFooterWebViewListener, each listener converts the whole node to
         * JSON text and saves it under a key equal to its node name. A null node, or a conversion
         * that throws, leaves the earlier stored string unchanged, and the failure is only logged.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "complaintFilterList", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class WhatsAppAlertListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "whats_app_alert", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    /**
     * Readers must use the key exactly as written here, pollsVisibilityOtions, which is also the
     * node name.
     */
    private class PollsVisibilityListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(
                            context,
                            "pollsVisibilityOtions",
                            JsonHelper.toJson(dataSnapshot.value)
                        )
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class AdminCardUrlListListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "admin_card_url_list", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class AdminRequestCategoryListListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "admin_request_category_list", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class ConsentDataListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "consent_data", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class LoaderUrlListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "loader_url", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class NotificationSettingsListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "notification_settings", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }

    private class HeaderFooterWebViewListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null) {
                try {
                    PrefsManager.getInstance()
                        .saveString(context, "headerFooterWebView", JsonHelper.toJson(dataSnapshot.value))
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
        }

        override fun onCancelled(error: DatabaseError?) {}
    }


    class VideoConfigListener(private val context: Context) : SnapshotCallback {
        /**
         * Writes only a snapshot that maps to a non-null VideoConfig, as JSON text under
         * video_config through PrefsManager.get().put; a null node or a mapping error keeps the
         * earlier value, and the error is logged.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val videoConfig = dataSnapshot.getValue(VideoConfig::class.java)
                if (videoConfig != null) {
                    PrefsManager.get().put(context, "video_config", JsonHelper.toJson(videoConfig))
                }
            } catch (ignored: Exception) {
                AppLogger.e(ignored)
            }
        }

        /**
         * Same logging as OnBoardingListener.onCancelled, through AppLogger.d and AppLogger.e.
         */
        override fun onCancelled(databaseError: DatabaseError?) {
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
        /**
         * Two independent passes over the payment node. First the whole node is mapped to
         * UpiConfig and stored as JSON under pref_upi_config; its try covers only this pass, so a
         * mapping failure still lets the child scan run. Then each child with one of seven
         * recognised names, compared without case, is stored under that fixed name.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val upiConfig: UpiConfig?
            try {
                upiConfig = dataSnapshot.getValue(UpiConfig::class.java)
                if (upiConfig != null) {
                    PrefsManager.get().put(context, "pref_upi_config", JsonHelper.toJson(upiConfig))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
            if (dataSnapshot.hasChildren()) {
                // Children with any other name are ignored; a node without children skips this
                // pass, though the first pass may already have stored it.
                for (childDataSnapShot in dataSnapshot.children) {
                    if (childDataSnapShot.key != null && "upiListForPayNow".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            // Stored with toString(), not JSON: a boolean true becomes "true", and
                            // a list gets the collection's text form, such as [a, b] for two
                            // items, which readers must parse accordingly.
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
                                // Unlike its neighbours this child goes through JsonHelper.toJson,
                                // so it is stored as JSON text.
                                PrefsManager.get().put(context, "upiCompleteDialog", JsonHelper.toJson(childDataSnapShot.value))
                            } catch (e: Exception) {
                                AppLogger.e(e)
                            }
                        }
                    } else if ("razor_pay_key".equals(childDataSnapShot.key, ignoreCase = true)) {
                        // These last three branches have no explicit key null check; the
                        // case-insensitive equals returns false for a null key, so a null key
                        // matches nothing.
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

        override fun onCancelled(databaseError: DatabaseError?) {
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
            // Acts only on a node with children; a scalar or empty node writes nothing. The whole
            // node is stored raw under prefVoipConfiguration, then a voip_audio_reasons child, if
            // present, is also stored separately as a JSON list of strings under
            // pref_audio_call_reasons.
            if (dataSnapshot.hasChildren()) {
                PrefsManager.get().putRaw(context, "prefVoipConfiguration", dataSnapshot.value)
                for (childDataSnapShot in dataSnapshot.children) {
                    // Every other child is kept only inside the raw copy stored above.
                    if (childDataSnapShot.key != null && "voip_audio_reasons".equals(childDataSnapShot.key, ignoreCase = true)) {
                        if (childDataSnapShot.value != null) {
                            try {
                                // The GenericTypeIndicator keeps the List<String?> element type at runtime,
                                // which a plain class literal cannot express for a generic list.
                                val audioCallCancelReasons = childDataSnapShot.getValue(object : GenericTypeIndicator<List<String?>?>() {})
                                // A child that cannot be read as a list of strings throws inside
                                // the try, is logged, and leaves pref_audio_call_reasons unchanged
                                // while prefVoipConfiguration has already been rewritten.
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

        override fun onCancelled(databaseError: DatabaseError?) {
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
        /**
         * Copies up to three wasl children into keys prefixed with prod: home_json_v3 becomes
         * prodhome_json_v3, home_drawer_v12 becomes prodhome_drawer_v12, admin_options_list
         * becomes prodadmin_options_list. The checks are separate ifs, but since the names differ,
         * at most one matches a given child. Other children, and a node without children, are
         * ignored.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.value != null && dataSnapshot.hasChildren()) {
                for (childDataSnapShot in dataSnapshot.children) {
                    if (childDataSnapShot != null && childDataSnapShot.key != null) {
                        if ("home_json_v3".equals(childDataSnapShot.key, ignoreCase = true)) {
                            if (childDataSnapShot.value != null) {
                                try {
                                    // Each write has its own try, so a conversion failure on one
                                    // child does not stop the others.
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

        override fun onCancelled(databaseError: DatabaseError?) {

        }
    }

    class OnboardingConfigListener(private val context: Context) : SnapshotCallback {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Stored raw through putRaw under prodon_boarding_items, the same name as the node
            // read; a null node leaves the earlier value.
            if (dataSnapshot.value != null) {
                PrefsManager.get().putRaw(context, "prodon_boarding_items", dataSnapshot.value)
            }
        }

        /**
         * Same logging as OnBoardingListener, with the same fixed note when the error is null.
         */
        override fun onCancelled(databaseError: DatabaseError?) {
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
