/*
 * Shows the society directory: a stored list of directory entries, with disabled entries and
 * entries for switched-off society features removed, where each tap opens another screen or a URL.
 * Alongside it, a Firebase child listener follows the society's chat threads in which the current
 * user's status falls between "member" and "owner". Each event is parsed into a ThreadDetails that
 * is added to, replaced in or removed from the in-memory threadDetails list, which is then
 * re-sorted. The table is saved once while it is still empty, and rewritten on every pause.
 * onCreate must read authuserId and societyId before initChatListener builds the query, and
 * setupViews must create the adapter before loadDirectoryItems fills it.
 */
package com.app.nobrokerhood.activities

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DirectoryAdapter
import prefs.PrefsManager
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseError
import app.session.SessionManager
import util.AppLogger
import app.util.DoorUtilities
import app.util.UserDataStore
import com.app.nobrokerhood.R
import com.app.nobrokerhood.adapters.StaffDirectoryActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.ChatListFragment
import com.app.nobrokerhood.models.DirectoryItem
import com.app.nobrokerhood.models.SocietyFeatureWrapper
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.UserContact
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.orm.SugarRecord
import java.util.Collections

/**
 * Acts as the adapter's action listener, so taps on rows arrive in onOpenExternal and onOpenUrl.
 */
class ActivityDynamicDirectory : PromotionBaseActivity(), DirectoryAdapter.DirectoryActionListener {
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_dynamic_directory
    }

    /**
     * Each view is looked up on first access, and the !! throws if the layout has no such id, so
     * these are touched only from setupViews, which runs after super.onCreate.
     */
    val backIcon by lazy { findViewById<ImageView>(R.id.backIcon)!! }
    val titleView by lazy { findViewById<TextView>(R.id.titleView)!! }
    val callLogLayout by lazy { findViewById<LinearLayout>(R.id.callLogLayout)!! }
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }

    /**
     * Replaced by the "title" intent extra when one is present.
     */
    private var screenTitle = "Society Directory"
    /**
     * The full stored list. newDirectoryItems is the enabled, feature-filtered subset that the
     * adapter shows.
     */
    lateinit var directoryItems: ArrayList<DirectoryItem>
    lateinit var newDirectoryItems: ArrayList<DirectoryItem>
    lateinit var directoryAdapter: DirectoryAdapter

    /**
     * Set in onCreate before any listener is attached, because the query path and
     * parseThreadSnapshot both read these two values.
     */
    lateinit var authuserId: String
    lateinit var societyId: String
    lateinit var query: Query

    override fun getActivityName(): String
        = "ActivityDynamicDirectory"

    /**
     * Reset when a listener is created and set by the first onChildAdded. onPause uses it so that
     * stored threads are still cleared when events arrived but the list ended up empty.
     */
    var hasChildEvents = false
    /**
     * Entries are addressed by position. The index of a matched entry is passed as a string to
     * processThreadSnapshot, and the list is re-sorted after each parse.
     */
    val threadDetails: ArrayList<ThreadDetails> = ArrayList<ThreadDetails>()
    fun createChildListener(): ChildEventListener {
        hasChildEvents = false
        return object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                hasChildEvents = true
                // Firebase passes a null previous name for the child that comes first in the query
                // order, so the list is cleared and rebuilt from that point.
                if (previousChildName == null) {
                    AppLogger.debug(getTAG(), "marco_chat previousChildName is null")
                    threadDetails.clear()
                }
                // Looks up an existing entry by key, ignoring case. For example, a match at
                // position 2 is passed as "2", so the parse replaces or removes that entry instead
                // of appending a new one.
                var matchedInd = -1
                for (i in 0 until threadDetails.size) {
                    if (threadDetails[i].firebaseKey.equals(dataSnapshot.key as String?, ignoreCase = true)) {
                        matchedInd = i
                        break
                    }
                }
                if (matchedInd != -1) processThreadSnapshot(dataSnapshot, matchedInd.toString() + "") else processThreadSnapshot(
                    dataSnapshot,
                    ""
                )
            }

            /**
             * Follows the same rule as onChildAdded: replace at the matched index, or treat the
             * thread as new when it is not held.
             */
            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
                for (i in threadDetails.indices) {
                    if (threadDetails[i].firebaseKey.equals(dataSnapshot.key as String?, ignoreCase = true)) {
                        processThreadSnapshot(dataSnapshot, i.toString() + "")
                        return
                    }
                }
                processThreadSnapshot(dataSnapshot, "")
            }

            /**
             * Removes the held entry whose key matches, ignoring case. A key that is not held
             * changes nothing.
             */
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                var threadDetail: ThreadDetails? = null
                for (details in threadDetails) {
                    if (details.firebaseKey.equals(dataSnapshot.key as String?, ignoreCase = true)) {
                        threadDetail = details
                        break
                    }
                }
                // The open chat screen is finished only when a thread that was actually held in
                // the list goes away and that chat shows this very thread.
                if (threadDetail != null) {
                    if (threadDetails.contains(threadDetail)) {
                        threadDetails.remove(threadDetail)
                        val chat = ChatActivity.currentActivity
                        if (chat != null && threadDetail.firebaseKey.equals(ChatActivity.getThreadKey(chat), ignoreCase = true)) chat.finish()
                    }
                }
            }

            /**
             * Moves are ignored because the list is re-sorted after every parse.
             */
            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(databaseError: DatabaseError) {}
        }
    }

    /**
     * Parse errors are logged and stop the sort. The database is written here only while the
     * ThreadDetails table is empty, which seeds it once; later writes happen in onPause.
     */
    private fun processThreadSnapshot(snapshot: DataSnapshot, remove: String) {
        try {
            if (!parseThreadSnapshot(snapshot, remove)) return
        } catch (e: Exception) {
            AppLogger.e(e)
            return
        }
        try {
            if (threadDetails.size > 0) {
                Collections.sort(threadDetails, ThreadDetailsComparator())
                if (SugarRecord.count<ThreadDetails>(ThreadDetails::class.java) == 0L) SugarRecord.saveInTx(
                    threadDetails
                )
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    @Throws(Exception::class)
    private fun parseThreadSnapshot(snapshot: DataSnapshot, remove: String?): Boolean {
        if (!snapshot.hasChild("users"))
            return true

        val usersChild = snapshot.child("users").value as java.util.HashMap<String, Any>
        val threadDetails = ThreadDetails()
        threadDetails.setFirebaseKey(snapshot.key)

        val keys: Iterator<String> = usersChild.keys.iterator();
        val usersList = ArrayList<ThreadDetails.Users>()

        var foundDeleted = false;
        var foundUnverified = false;

        while (keys.hasNext()) {
            val key: String = keys.next()
            // Each key of the users map is a user id. Its value is a map that may hold "count",
            // "deleted" and "status".
            var item = usersChild[key] as HashMap<String, Any>;
            val user: ThreadDetails.Users = ThreadDetails.Users()
            user.setUserId(key)

            // A missing count, or one that is not a Long, is stored as 0.
            try {
                if (item.containsKey("count"))
                    user.setCount(item["count"] as Long?)
                else
                    user.setCount(0L);
            } catch (e: Exception) {
                AppLogger.e(e);
                user.setCount(0L)
            }

            // A "deleted" marker wins over "status". When it is on the current user, the thread is
            // flagged to be dropped or not inserted.
            if (item.containsKey("deleted")) {
                user.setStatus("deleted");
                if (authuserId.equals(key, ignoreCase = true)) {
                    foundDeleted = true;
                    foundUnverified = true;
                }
            } else if (item.containsKey("status")) {
                user.setStatus(item["status"] as String?)
                // Only for other users: when details/type_v4 equals 2, the first local UserContact
                // with that FIREBASE_ID is attached. The lookup runs at most once per thread.
                if (!authuserId.equals(key, ignoreCase = true)
                    && snapshot.hasChild("details")
                    && snapshot.child("details").hasChild("type_v4")
                ) {
                    val `val` = snapshot.child("details").child("type_v4")
                        .getValue(Long::class.java)
                    if (`val` != null && `val` == 2L) {
                        if (threadDetails.getUserContact() == null) {
                            try {
                                val list: List<UserContact> = SugarRecord.find(
                                    UserContact::class.java,
                                    "FIREBASE_ID = ?",
                                    *arrayOf<String>(user.getUserId())
                                )
                                if (list != null && list.size > 0)
                                    threadDetails.setUserContact(list[0])
                            } catch (e: Exception) {
                                AppLogger.e(e);
                            }
                        }
                    }
                }
            }

            usersList.add(user);
        }

        threadDetails.setUsersList(usersList);

        // Each field is copied only when present, so absent fields stay at the model's defaults.
        if (snapshot.hasChild("details")) {
            val detailsChild: DataSnapshot = snapshot.child("details")
            val details: ThreadDetails.Details = ThreadDetails.Details()
            if (detailsChild.hasChild("pictureURL"))
                details.setPictureURL(
                    detailsChild.child("pictureURL").getValue(String::class.java)
                )
            if (detailsChild.hasChild("creation-date"))
                details.setCreation_date(
                    detailsChild.child("creation-date").getValue(Long::class.java)
                )
            if (detailsChild.hasChild("groupDescription"))
                details.setGroupDescription(
                    detailsChild.child("groupDescription").getValue(String::class.java)
                )
            if (detailsChild.hasChild("type"))
                details.setType(
                    detailsChild.child("type").getValue(Long::class.java)
                )
            if (detailsChild.hasChild("type_v4"))
                details.setType_v4(
                    detailsChild.child("type_v4").getValue(Long::class.java)
                )
            if (detailsChild.hasChild("name"))
                details.setName(detailsChild.child("name").getValue(String::class.java))

            threadDetails.setDetails(details)
        }

        if (snapshot.hasChild("lastMessage")) {
            val lastMessageChild = snapshot.child("lastMessage")
            val lastMessage: ThreadDetails.LastMessage = ThreadDetails.LastMessage()

            if (lastMessageChild.hasChild("date"))
                lastMessage.setDate(
                    lastMessageChild.child("date").getValue(Long::class.java)
                )
            if (lastMessageChild.hasChild("JSON"))
                lastMessage.setJSON(
                    lastMessageChild.child("JSON").getValue(String::class.java)
                )
            if (lastMessageChild.hasChild("payload"))
                lastMessage.setPayload(
                    lastMessageChild.child("payload").getValue(String::class.java)
                )
            if (lastMessageChild.hasChild("type"))
                lastMessage.setType(
                    lastMessageChild.child("type").getValue(Long::class.java)
                )
            if (lastMessageChild.hasChild("user-firebase-id"))
                lastMessage.setUser_firebase_id(
                    lastMessageChild.child("user-firebase-id").getValue(String::class.java)
                )
            threadDetails.setLastMessage(lastMessage)
        }

        // Failures while reading "updated" are logged, and the thread is still kept without that
        // part.
        if (snapshot.hasChild("updated")) {
            try {
                val updated: ThreadDetails.Updated = ThreadDetails.Updated()
                if (snapshot.child("updated").hasChild("details"))
                    updated.setDetails(
                        snapshot.child("updated").child("details").getValue(Long::class.java)
                    )
                if (snapshot.child("updated").hasChild("users"))
                    updated.setUsers(
                        snapshot.child("updated").child("users").getValue(Long::class.java)
                    )
                threadDetails.setUpdated(updated)
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }

        // The return comes before the index logic, so a thread without a last message neither
        // replaces nor removes the entry at the matched index. A deleted thread with no last
        // message therefore stays in the list.
        if (threadDetails.getLastMessage() == null)
            return true;
        // Skip threads whose contact blocked, or is blocked by, the current user
        if (threadDetails.getUserContact() != null) {
            // Checks both directions of blocking against the auth id from DoorUtilities. A match
            // returns early, so an older entry at that index is kept.
            if (threadDetails.getUserContact().getBlockedId() != null &&
                threadDetails.getUserContact().getBlockedId()
                    .contains(DoorUtilities.getInstance().getAuthUserId(this))
            ) {
                AppLogger.debug("Lena blocked", "account removed from lsit")
                return true;
            }

            if (threadDetails.getUserContact().getBlockedBy() != null &&
                threadDetails.getUserContact().getBlockedBy()
                    .contains(DoorUtilities.getInstance().getAuthUserId(this))
            ) {
                AppLogger.debug("Lena blocked", "account removed from lsit")
                return true;
            }
        }

        val removeThread = foundDeleted || foundUnverified

        // Example: remove "3" with no deletion flag replaces entry 3 in place. With the flag, that
        // entry is removed instead.
        if (!TextUtils.isEmpty(remove)) {
            val rem: Int = remove!!.toInt()

            if (!removeThread) {
                this.threadDetails.set(rem, threadDetails)
                return true
            }
            val details1 = this.threadDetails.get(rem)
            val ind = this.threadDetails.indexOf(details1)
            this.threadDetails.removeAt(ind)
            return true
        } else {
            // A new thread is appended only if the current user is not marked deleted in it.
            if (!removeThread) {
                this.threadDetails.add(threadDetails)
                return true
            } else
                AppLogger.debug(
                    "delete_issue",
                    "=============User deleted not insert"
                )
        }
        return true
    }

    /**
     * Needs directoryAdapter to exist already, which is why setupViews calls it last. Any
     * exception, such as a failed cast, is logged, and the adapter keeps its earlier items.
     */
    private fun loadDirectoryItems() {
        try {
            this.directoryItems = DoorUtilities.loadList(
                this,
                "directory_item",
                "default_directory",
                DirectoryItem::class.java
            ) as ArrayList<DirectoryItem>

            var tempList = ArrayList<DirectoryItem>();
            for (directoryItem in directoryItems) {
                if (!directoryItem.isDisabled) {
                    tempList.add(directoryItem);
                }
            }
            this.newDirectoryItems = tempList

            this.newDirectoryItems =
                filterByFeatures(this.newDirectoryItems) as ArrayList<DirectoryItem>
            this.directoryAdapter.setItems(this.newDirectoryItems)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }


    /**
     * authuserId and societyId are read first because initChatListener builds the query path from
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authuserId = DoorUtilities.getInstance().getAuthUserId(this)
        societyId = DoorUtilities.getInstance().getSocietyId(this)

        initChatListener();

        setupViews();

    }

    /**
     * Keeps this screen's own listener, so onDestroy removes exactly it even if
     * ChatListFragment.childEventListener is later replaced.
     */
    private var chatChildListener: ChildEventListener? = null

    /**
     * Threads are ordered by the current user's status string, and only values from "member" to
     * "owner" in string order are kept. For example, "owner" is included, while "deleted" is
     * excluded because it sorts before "member". The new listener is also published through
     * ChatListFragment.childEventListener.
     */
    fun initChatListener() {
        query =
            FirebaseDatabase.getInstance().reference.child("chat/$societyId/threads")
                .orderByChild("users/$authuserId/status").startAt("member")
                .endAt("owner")
        ChatListFragment.childEventListener = createChildListener().also { chatChildListener = it };
        // Any non-empty push payload, type or action counts as a push launch. The attach is then
        // delayed by 3500 ms on the main looper and skipped if the activity has been destroyed by
        // then.
        var oldSession =
            !TextUtils.isEmpty(SessionManager.getPushPayload()) || !TextUtils.isEmpty(SessionManager.getPushType()) ||
                    !TextUtils.isEmpty(
                        SessionManager.getPushAction()
                    )

        if (oldSession) {
            AppLogger.debug(
                getTAG(),
                "came from push notification so don't attach listener"
            )
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isDestroyed) attachChildListener()
            }, 3500)
        } else {
            attachChildListener()
        }
    }

    /**
     * Attaches whatever listener ChatListFragment.childEventListener holds at call time.
     */
    private fun attachChildListener() {
        if (query != null && ChatListFragment.childEventListener != null) query.addChildEventListener(
            ChatListFragment.childEventListener
        )
    }

    /**
     * Detaches the listener this screen created. A still-pending delayed attach is stopped by its
     * isDestroyed check.
     */
    override fun onDestroy() {
        chatChildListener?.let { query.removeEventListener(it) }
        super.onDestroy()
    }

    /**
     * Only features switched off are recorded, keyed by featureType. Any item whose action matches
     * one of them is dropped. For example, GUARDS_DIRECTORY with isEnable false removes that row.
     * When no wrapper or data is stored, nothing is filtered.
     */
    private fun filterByFeatures(directoryItems: List<DirectoryItem>): List<DirectoryItem> {
        val societyFeatures: SocietyFeatureWrapper? = UserDataStore.getObject(
            DoorAppController.getInstance(),
            "society_feature",
            SocietyFeatureWrapper::class.java
        )
        val featureMap = HashMap<String, Boolean>()
        if (societyFeatures != null && societyFeatures.data != null) {
            for (item in societyFeatures.data) {
                if (!item.isEnable) {
                    featureMap[item.featureType] = item.isEnable
                }
            }
        }
        return directoryItems.filter { !featureMap.containsKey(it.action) }
    }

    fun setupViews() {
        backIcon.setOnClickListener { finish() }

        if (intent != null && intent.hasExtra("title")) {
            screenTitle = intent.getStringExtra("title").toString();
        }
        titleView.setText(screenTitle)

        // Unverified users see an alert. Verified users get a logged page-open event and a "Coming
        // soon..." message.
        callLogLayout.setOnClickListener {
            if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                DoorUtilities.getInstance().showAlert(this)
                return@setOnClickListener
            }
            DoorUtilities.getInstance().logEventWithExtras(
                "PageOpen",
                "CallLog",
                HashMap<String, Any>()
            )
            DoorUtilities.getInstance().showUniqueAlert("Coming soon...", this);
        }

        // The adapter starts with an empty list, and loadDirectoryItems supplies the real items.
        newDirectoryItems = ArrayList<DirectoryItem>();
        directoryAdapter = DirectoryAdapter(this, newDirectoryItems, this);
        val linearLayoutManager = LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(directoryAdapter);

        loadDirectoryItems();
    }

    /**
     * The list and the event flag are copied on the main thread, so later listener updates do not
     * change what the background task writes. If events arrived but no threads remain, the table
     * is just cleared. Otherwise each entry's JSON string is built and the set is saved in one
     * transaction.
     */
    override fun onPause() {
        super.onPause();
        // The save runs on a background thread from a copy of threadDetails taken here.
        if (shouldSaveOnPause) {
            val pending = ArrayList(threadDetails)
            val hadEvents = hasChildEvents
            AsyncTask.execute {
                if (pending.size > 0 || hadEvents) {
                    SugarRecord.deleteAll(ThreadDetails::class.java)
                    if (pending.size > 0) {
                        for (i1 in 0 until pending.size) {
                            pending[i1].createJsonString()
                        }
                        SugarRecord.saveInTx(pending)
                    }
                }
            }
        }
    }

    /**
     * Setting this to false skips the save in onPause.
     */
    var shouldSaveOnPause: Boolean = true;

    /**
     * Five actions are handled. Each requires the "userVerifiedPref" flag, logs a page-open event
     * and opens its screen with the item title as "screen_title". Any other action does nothing.
     */
    override fun onOpenExternal(item: DirectoryItem) {
        when (item.action) {
            "EMERGENCY_DIRECTORY" -> {
                if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                    DoorUtilities.getInstance().showAlert(this)
                    return
                }
                DoorUtilities.getInstance().logEventWithExtras(
                    "PageOpen",
                    item.action,
                    HashMap<String, Any>()
                )
                val i = Intent(this, EmergencyDirectoryActivity::class.java)
                i.putExtra("screen_title", item.title);
                startActivity(i)
            }
            "RESIDENT_DIRECTORY" -> {
                if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                    DoorUtilities.getInstance().showAlert(this)
                    return
                }
                DoorUtilities.getInstance().logEventWithExtras(
                    "PageOpen",
                    item.action,
                    HashMap<String, Any>()
                )
                val i = Intent(this, ResidentDirectoryActivity::class.java)
                i.putExtra("screen_title", item.title);
                startActivity(i)
            }
            "SOCIETY_COMMITTEE" -> {
                if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                    DoorUtilities.getInstance().showAlert(this)
                    return
                }
                DoorUtilities.getInstance().logEventWithExtras(
                    "PageOpen",
                    item.action,
                    HashMap<String, Any>()
                )
                val i = Intent(this, SocietyCommiteeActivity::class.java)
                i.putExtra("screen_title", item.title);
                startActivity(i)
            }
            "SERVICE_DIRECTORY" -> {
                if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                    DoorUtilities.getInstance().showAlert(this)
                    return
                }
                DoorUtilities.getInstance().logEventWithExtras(
                    "PageOpen",
                    item.action,
                    HashMap<String, Any>()
                )
                val i = Intent(this, StaffDirectoryActivity::class.java)
                i.putExtra("screen_title", item.title);
                startActivity(i)
            }
            "GUARDS_DIRECTORY" -> {
                if (!PrefsManager.getInstance().getBoolean(this, "userVerifiedPref", false)) {
                    DoorUtilities.getInstance().showAlert(this)
                    return
                }
                DoorUtilities.getInstance().logEventWithExtras(
                    "PageOpen",
                    item.action,
                    HashMap<String, Any>()
                )
                val i = Intent(this, GuardsDirectoryActivity::class.java)
                i.putExtra("screen_title", item.title);
                startActivity(i)
            }
        }
    }

    /**
     * The event is logged for every URL. "openInHybrid=true" opens the hybrid screen.
     * "isHybrid=true" on its own opens the browser. Both record the hybrid open time. Every other
     * URL, including null, goes to openChromeTab.
     */
    override fun onOpenUrl(item: DirectoryItem) {
        DoorUtilities.getInstance().logEventWithExtras(
            "PageOpen",
            item.action,
            HashMap<String, Any>()
        )

        if (item.url != null && (item.url.contains("openInHybrid=true")
            || item.url.contains("isHybrid=true"))
        ) {
            SessionManager.setHybridOpenTime(System.currentTimeMillis())
            if (item.url.contains("openInHybrid=true"))
                HybridGenericActivity.openInActivity(this, item.url);
            else {
                DoorUtilities.openBrowser(item.url, this)
            }

        } else {
            DoorUtilities.getInstance()
                .openChromeTab(this, 1436, item.url)
        }
    }

}
