/*
 * Reads a society's chat threads from Firebase Realtime Database, turns each thread snapshot into
 * a ThreadDetails, and lets the user join a group or mark themselves as deleted from it. Each
 * Firebase callback is bridged to a suspend function through suspendCoroutine, so callers get one
 * result per call. queryThreads keeps the current query and its listener in two fields, and each
 * call detaches the previous pair before starting a new read. loadThreads filters the thread list,
 * then adds placeholder entries for the list's action items. joinGroup sends one multi-path update
 * and reports success both through its returned pair and, on failure, through an optional
 * callback.
 */
package app.chat.threads

import app.util.ApiUrls
import android.content.Context
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.UserContact
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import network.RequestSender
import org.json.JSONObject
import prefs.PrefsManager
import util.AppHelper
import util.AppLogger
import app.util.JsonKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GroupChatThreads {
    /**
     * Holds the listener attached by the latest queryThreads call, so the next call can detach it
     * from activeQuery.
     */
    private var queryListener: ValueEventListener? = null
    /**
     * Holds the query built by the latest queryThreads call; it is replaced on every call.
     */
    private var activeQuery: Query? = null

    /**
     * Resumes with the filtered list, or with an empty list when loading throws. isSecondBatch is
     * not read here, and the first argument passed on is always false.
     */
    suspend fun loadThreads(isSecondBatch: Boolean, sendLoadLast: Boolean): List<ThreadDetails> {
        return suspendCoroutine { cont ->
            val errorHandler = CoroutineExceptionHandler { _, exception ->
                AppLogger.logException(exception)
                cont.resume(emptyList())
            }

            // A new IO scope is made on each call; errorHandler catches anything that escapes the
            // try block below.
            val scope = CoroutineScope(Dispatchers.IO + errorHandler)
            scope.launch {
                try {
                    // ThreadListLoader's rule leaves out the groups the user is in; it adds the action
                    // items to the default groups (sendLoadLast true), and the public groups take them here.
                    val resultList = filterThreads(loadThreadList(false, this@GroupChatThreads, sendLoadLast).filterNotNull()).toMutableList()
                    // With sendLoadLast false the list gets the two placeholder entries, so it
                    // grows by two even when no thread was found.
                    if (!sendLoadLast) {
                        appendActionItems(resultList)
                    }

                    cont.resume(resultList)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    cont.resume(emptyList())
                }
            }
        }
    }

    // Default society groups (keys starting with "dcg_") are only shown when the carousel is enabled
    internal fun filterThreads(list: List<ThreadDetails>): List<ThreadDetails> {
        if (isGroupCarouselEnabled()) {
            return list
        }
        // Drops only threads whose key starts with "dcg_"; a thread with a null key is kept,
        // because the comparison with true fails.
        return list.filter { thread ->
            thread?.firebaseKey?.startsWith("dcg_") != true
        }.toList()
    }

    /**
     * Resumes with the snapshot for the query chosen by sendLoadLast, or with null when nothing
     * matches or the read is cancelled.
     */
    internal suspend fun queryThreads(sendLoadLast: Boolean): DataSnapshot? {
        return suspendCoroutine { cont ->
            queryListener?.let {
                // The old listener must be detached from the query it was added to, so this
                // happens before activeQuery is replaced.
                activeQuery?.removeEventListener(it)
            }

            activeQuery = buildQuery(sendLoadLast)
            // keepSynced(true) is applied to each new query before the listener is attached.
            activeQuery?.keepSynced(true)

            queryListener = ThreadQueryListener(cont)
            // A single read: the continuation takes one answer (joining a group rewrites a thread the
            // query matches, and a lasting listener would resume it a second time).
            activeQuery?.addListenerForSingleValueEvent(queryListener)
        }
    }

    /**
     * This continuation may be resumed only once, so the listener is added for a single read.
     */
    class ThreadQueryListener(private val cont: Continuation<DataSnapshot?>) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // exists() decides whether the snapshot is returned. Otherwise null is returned, and
            // loadThreads answers null with an empty list.
            if (snapshot.exists()) {
                cont.resume(snapshot)
            } else {
                cont.resume(null)
            }
        }

        /**
         * A cancelled read is logged and reported as null, the same result as an empty match.
         */
        override fun onCancelled(error: DatabaseError) {
            AppLogger.logError("getFirebaseDataForQuery", error.message)
            cont.resume(null)
        }
    }

    /**
     * Both branches read under chat/<societyId>/threads, using the society of the app-wide
     * context.
     */
    private fun buildQuery(sendLoadLast: Boolean): Query {
        val baseQuery = FirebaseDatabase.getInstance().reference
            .child("chat/${getSocietyId2()}/threads")

        return if (!sendLoadLast) {
            // Matches threads whose details/type_v4 child equals 3.
            baseQuery.orderByChild("details/type_v4").equalTo(3.0)
        } else {
            // Keys are compared as strings, so for society S this range takes dcg_S_01 up to
            // dcg_S_20 and also keys between them such as dcg_S_015.
            baseQuery.orderByKey()
                .startAt("dcg_${getSocietyId2()}_01")
                .endAt("dcg_${getSocietyId2()}_20")
        }
    }

    /**
     * Fills a new ThreadDetails from one thread snapshot and appends it to list only when the
     * snapshot has both "updated" and "lastMessage" children.
     */
    internal fun parseThreadSnapshot(snapshot: DataSnapshot, list: MutableList<ThreadDetails>, sendLoadLast: Boolean) {
        val threadDetails = ThreadDetails()

        if (snapshot.hasChild("users")) {
            // A users child that is not a map leaves usersMap null, and the thread then gets an
            // empty users list.
            val usersMap = snapshot.child("users").value as? HashMap<*, *>
            val usersList = ArrayList<ThreadDetails.Users>()
            if (usersMap != null) {
                // Each key becomes a user id; a user entry that is not a map still yields a Users
                // object with only its id set.
                usersMap.keys.forEach { key ->
                    val userMap = usersMap[key] as HashMap<*, *>?
                    val user = ThreadDetails.Users()
                    user.setUserId(key.toString())
                    userMap?.let {
                        // deleted stays null when the key is missing, which joinGroup counts as an
                        // approved user.
                        if (it.containsKey("deleted") && it["deleted"] != null) {
                            if ((it["deleted"] as? Long) == -1L && sendLoadLast) {
                                if ((it["deleted"] as? Long) == -1L && sendLoadLast) {
                                    user.deleted = -1L
                                }
                            } else {
                                // Any other deleted value marks the user as removed
                                user.deleted = 123456L
                            }
                        }
                        // A status value that is not a string makes this cast throw.
                        if (it.containsKey("status")) {
                            user.setStatus(it["status"] as String?)
                        }
                    }
                    usersList.add(user)
                }
            }
            threadDetails.setUsersList(usersList)
        }

        // The snapshot key becomes the thread's firebaseKey; filterThreads and the placeholders
        // depend on it.
        threadDetails.setFirebaseKey(snapshot.key)

        if (snapshot.hasChild("details")) {
            val detailsSnapshot = snapshot.child("details")
            val details = ThreadDetails.Details()
            details.pictureURL = detailsSnapshot.child("pictureURL").getValue(String::class.java)
            // Missing numeric children default to 0 and missing text children to an empty string;
            // pictureURL alone may stay null.
            details.creation_date = detailsSnapshot.child("creation-date").getValue(Long::class.java) ?: 0L
            details.groupDescription = detailsSnapshot.child("groupDescription").getValue(String::class.java) ?: ""
            details.type = detailsSnapshot.child("type").getValue(Long::class.java) ?: 0L
            details.type_v4 = detailsSnapshot.child("type_v4").getValue(Long::class.java) ?: 0L
            details.name = detailsSnapshot.child("name").getValue(String::class.java) ?: ""
            threadDetails.setDetails(details)
        }

        if (snapshot.hasChild("lastMessage")) {
            val lastMessageSnapshot = snapshot.child("lastMessage")
            val lastMessage = ThreadDetails.LastMessage()
            lastMessage.date = lastMessageSnapshot.child("date").getValue(Long::class.java) ?: 0L
            lastMessage.setJSON(lastMessageSnapshot.child("JSON").getValue(String::class.java) ?: "")
            lastMessage.payload = lastMessageSnapshot.child("payload").getValue(String::class.java) ?: ""
            lastMessage.type = lastMessageSnapshot.child("type").getValue(Long::class.java) ?: 0L
            lastMessage.user_firebase_id = lastMessageSnapshot.child("user-firebase-id").getValue(String::class.java) ?: ""
            threadDetails.setLastMessage(lastMessage)
        }

        if (snapshot.hasChild("updated")) {
            val updated = ThreadDetails.Updated()
            updated.details = snapshot.child("updated").child("details").getValue(Long::class.java) ?: 0L
            updated.users = snapshot.child("updated").child("users").getValue(Long::class.java) ?: 0L
            threadDetails.setUpdated(updated)

            // A thread with "updated" but no "lastMessage" is parsed and then discarded.
            if (threadDetails.getLastMessage() != null) {
                list.add(threadDetails)
            }
        }
    }

    /**
     * Sorts in place by last message date, oldest first, treating a missing date as 0. For
     * example, dates 300, 100 and none become none, 100, 300.
     */
    internal fun sortThreads(list: MutableList<ThreadDetails>) {
        if (list.isNotEmpty()) {
            list.sortWith { first, second ->
                compareValues(first.lastMessage?.date ?: 0L, second.lastMessage?.date ?: 0L)
            }
        }
    }

    /**
     * The list [A, B] becomes [create_new_group, A, B, view_more_group]. Both entries carry only a
     * key.
     */
    internal fun appendActionItems(list: MutableList<ThreadDetails>) {
        val viewMoreGroup = ThreadDetails()
        viewMoreGroup.setFirebaseKey("view_more_group")
        list.add(viewMoreGroup)

        val createNewGroup = ThreadDetails()
        createNewGroup.setFirebaseKey("create_new_group")
        list.add(0, createNewGroup)
    }

    /**
     * Returns the pair (success, group name). The callback is called only on failure, so a caller
     * relying on it never sees success.
     */
    suspend fun joinGroup(
        threadDetails: ThreadDetails,
        context: Context = DoorAppController.getInstance(),
        callback: ((Boolean, String) -> Unit)? = null,
    ): Pair<Boolean, String> {
        return suspendCoroutine { cont ->
            try {
                // Only users whose deleted value is null are counted; users marked -1 or any other
                // value are left out.
                val approvedUsersCount = threadDetails.usersList?.count { it != null && it.deleted == null } ?: 0
                val thread = threadDetails.firebaseKey
                val loggedInUserId = AppHelper.getInstance2().getUserId4(context)

                val threadRef = FirebaseDatabase.getInstance().reference
                    .child("chat")
                    .child(AppHelper.getInstance2().getSocietyId(context))
                    .child("threads")
                    .child(thread)

                // When no counted user is left, the whole users node is cleared first, so leftover
                // entries do not stay next to the joining user.
                if (approvedUsersCount == 0) {
                    threadRef.child("users").removeValue()
                }

                // Writing null for deleted removes that child in Firebase.
                val userUpdates = hashMapOf(
                    "status" to "ig_member",
                    "deleted" to null,
                )

                val groupMessageText = "${AppHelper.getInstance2().getUserName(context)} has joined the group"
                // JSONObject.quote escapes the user's name, so a name containing quotes still
                // gives valid JSON text.
                val lastMessage = hashMapOf(
                    JsonKey.DATE.value to ServerValue.TIMESTAMP,
                    JsonKey.JSON.value to """{"text": ${JSONObject.quote(groupMessageText)}}""",
                    JsonKey.PAYLOAD.value to groupMessageText,
                    JsonKey.TYPE.value to 5,
                    JsonKey.USER_FIREBASE_ID.value to loggedInUserId,
                    JsonKey.USER_NAME.value to SugarRecord.find(UserContact::class.java, "FIREBASE_ID = ?", loggedInUserId).getOrNull(0)?.getName(),
                )

                // The announcement is written twice: once as lastMessage and once under a fresh
                // push key in messages. This entry replaces the whole node of the logged-in user.
                val updateClub = hashMapOf<String, Any>(
                    "lastMessage" to lastMessage,
                    "messages/" + threadRef.child("messages").push().key to lastMessage,
                    "users/$loggedInUserId" to userUpdates,
                )

                // These paths go in a single updateChildren call, so Firebase applies all three or
                // none.
                threadRef.updateChildren(updateClub)
                    .addOnCompleteListener(JoinCompleteListener(cont, threadDetails))
                    .addOnFailureListener(JoinFailureListener(callback, threadDetails))
            } catch (e: Throwable) {
                // When building the update throws, the callback is invoked and cont is resumed
                // with a failed result.
                callback?.invoke(false, threadDetails.details.getName())
                AppLogger.logException(e)
                cont.resume(Pair(false, threadDetails.details.getName()))
            }
        }
    }

    /**
     * Resumes joinGroup's continuation on both success and failure, so the call always returns
     * once the task ends.
     */
    private class JoinCompleteListener<TResult>(private val cont: Continuation<Pair<Boolean, String>>, private val threadDetails: ThreadDetails) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                cont.resume(Pair(true, threadDetails.details.getName()))
            } else {
                cont.resume(Pair(false, threadDetails.details.getName()))
            }
        }
    }

    /**
     * Only calls the callback and logs; JoinCompleteListener resumes the continuation.
     */
    private class JoinFailureListener(private val callback: ((Boolean, String) -> Unit)?, private val threadDetails: ThreadDetails) : OnFailureListener {
        override fun onFailure(e: Exception) {
            callback?.invoke(false, threadDetails.details.getName())
            AppLogger.logException(e)
        }
    }

    /**
     * Writes -1 to the logged-in user's deleted child in the thread. The function returns true if
     * that write succeeds and false if it fails; it does not read the current value.
     */
    suspend fun isUserRemoved(
        threadDetails: ThreadDetails,
        context: Context = DoorAppController.getInstance(),
    ): Boolean {
        return suspendCoroutine { cont ->
            val thread = threadDetails.firebaseKey
            val loggedInUserId = AppHelper.getInstance2().getUserId4(context)

            FirebaseDatabase.getInstance().reference
                .child("chat")
                .child(AppHelper.getInstance2().getSocietyId(context))
                .child("threads")
                .child(thread)
                .child("users")
                .child(loggedInUserId)
                .child("deleted")
                .setValue(-1L)
                .addOnSuccessListener {
                    cont.resume(true)
                }
                .addOnFailureListener {
                    cont.resume(false)
                }
        }
    }

    /**
     * Resolves the society id through the app-wide context, not through a context passed by the
     * caller.
     */
    private fun getSocietyId2(): String = AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance())

    /**
     * Both switches must be on: the stored preference defaults to off, and the feature flag
     * defaults to on.
     */
    private fun isGroupCarouselEnabled(): Boolean {
        return PrefsManager.getInstance().readPreferenceData(
            DoorAppController.getInstance(),
            "enable_join_group_carousel",
            false
        ) && AppHelper.isFeatureEnabled(
            "ENABLE_DEFAULT_GROUP_SOCIETY_FEATURE",
            true
        )
    }

    /**
     * Sends the request without waiting for it and ignores the response, so the caller cannot tell
     * whether the feature was added.
     */
    fun addDefaultGroupFeature() {
        RequestSender.sendRequest(
            url = ApiUrls.BASE_URL + "api/v1/secured/admin/society-settings/add/feature",
            jsonRequest = hashMapOf(
                "societyId" to AppHelper.getInstance2().getSocietyId(DoorAppController.getInstance()),
                "featureName" to "CREATED_DEFAULT_CHAT_GROUP",
                "appVersion" to "606",
                "featureConfigVal" to "CREATED_DEFAULT_CHAT_GROUP"
            ),
            requestType = 1,
            classOfT = Response::class.java
        )
    }
}
