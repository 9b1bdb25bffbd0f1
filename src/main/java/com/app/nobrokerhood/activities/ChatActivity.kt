/*
 * Opens one thread from the intent and listens to its message node. Each snapshot is shown as a
 * list of sender and text rows, scrolled to the newest message. Sending passes through
 * sendMessage, which needs a thread key, into writeMessage. writeMessage builds one message map
 * and stores it as a new message and as lastMessage, and stamps the thread's update time, all in
 * one multi-path update. Voice and attachment uploads join the same path once storage returns a
 * URL. Companion members expose chat visibility and the last opened screen. They also let Java
 * code send messages, read the thread key, clear the pending reply and reach the upload dialog.
 */
package com.app.nobrokerhood.activities

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DoorUtilities
import app.util.JsonKey
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.ThreadDetails
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ServerValue
import org.json.JSONObject
import util.AppLogger

/**
 * One chat thread of the society in use ("user_details": the ThreadDetails to open). Messages live
 * in the realtime database under chat/<societyId>/threads/<threadKey>/messages, each with its date,
 * JSON, payload (the text), type and sender; the newest one is also kept as the thread's
 * lastMessage. Text is typed and sent here; recorded audio (type 11) and other attachments are
 * uploaded to storage and sent as their download URL ("docUrl" in the JSON). A group's name on top
 * opens its details (GroupDetailActivity), which give back the group as edited or that the user left it.
 */
class ChatActivity : BaseMediaActivity() {

    /**
     * Null when the intent carries no thread. Then nothing is loaded and every send path returns
     * without writing.
     */
    private var threadKey: String? = null
    private var thread: ThreadDetails? = null
    private lateinit var titleView: TextView
    /**
     * Attached as replyOf to the next message sent, then cleared by every send path of this
     * screen.
     */
    private var reply: Map<String, Any?>? = null
    private var progressDialog: ProgressDialog? = null
    private var messagesRef: DatabaseReference? = null
    private var messagesListener: ValueEventListener? = null
    /**
     * Rebuilt as a whole on every database change. The adapter holds this same list object, so it
     * is never replaced.
     */
    private val messages = ArrayList<Map<*, *>>()
    private lateinit var adapter: MessageAdapter

    override fun getActivityName(): String = "ChatActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each newly created chat screen replaces the one recorded before.
        currentActivity = this
        val thread = intent.getParcelableExtra<ThreadDetails>("user_details")
        this.thread = thread
        threadKey = thread?.firebaseKey
        titleView = TextView(this).apply { text = thread?.details?.name.orEmpty() }
        val groupType = thread?.details?.type_v4
        // type_v4 values 1 and 3 make the title open the group details; any other thread type
        // leaves the title plain.
        if (groupType == 1L || groupType == 3L) {
            titleView.setOnClickListener {
                startActivityForResult(Intent(this, GroupDetailActivity::class.java).putExtra("bundle_key", this.thread), GROUP_DETAILS)
            }
        }
        adapter = MessageAdapter(messages)
        val list = RecyclerView(this).apply {
            // stackFromEnd keeps a short conversation at the bottom, next to the input bar.
            layoutManager = LinearLayoutManager(this@ChatActivity).apply { stackFromEnd = true }
            adapter = this@ChatActivity.adapter
        }
        val input = EditText(this)
        val send = Button(this).apply { text = "Send" }
        send.setOnClickListener {
            // Trimmed text. Input of only spaces sends nothing and stays in the box.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                // The text goes both into the JSON under "text" and into the payload, as type 0.
                sendMessage(JSONObject().put("text", text).toString(), text, 0, reply, threadKey)
                input.setText("")
                reply = null
            }
        }
        val bar = LinearLayout(this).apply {
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
        listenForMessages(list)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the group-details screen that carries data is handled; anything
        // else is ignored.
        if (requestCode != GROUP_DETAILS || resultCode != RESULT_OK || data == null) return
        // Leaving the group closes the thread. Otherwise an edited thread replaces the held one
        // and renames the title.
        if (data.getBooleanExtra("left_group", false)) {
            finish()
        } else {
            data.getParcelableExtra<ThreadDetails>("thread_info")?.let {
                thread = it
                titleView.text = it.details?.name.orEmpty()
            }
        }
    }

    /**
     * All thread paths in this screen, for reading and writing, are built below this node of the
     * given society.
     */
    private fun threadsRef(societyId: String?): DatabaseReference =
        FirebaseDatabase.getInstance().reference.child("chat").child(societyId.orEmpty()).child("threads")

    private fun listenForMessages(list: RecyclerView) {
        val key = threadKey ?: return
        // The society id is read from stored user data, not from the thread passed in.
        val ref = threadsRef(DoorUtilities.getInstance2().getSocietyId(this)).child(key).child(JsonKey.MESSAGES.value)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each change delivers the whole messages node, so the list is rebuilt from
                // scratch. Children whose value is not a map are skipped.
                messages.clear()
                for (child in snapshot.children) {
                    (child.value as? Map<*, *>)?.let { messages.add(it) }
                }
                adapter.notifyDataSetChanged()
                // Jumps to the newest message after each change. An empty list is skipped, since
                // position -1 would be out of range.
                if (messages.isNotEmpty()) list.scrollToPosition(messages.size - 1)
            }

            override fun onCancelled(error: DatabaseError) {
                AppLogger.e("ChatActivity", error.message)
            }
        }
        // The reference and listener are both kept so that onDestroy removes exactly this
        // listener.
        ref.addValueEventListener(listener)
        messagesRef = ref
        messagesListener = listener
    }

    override fun onResume() {
        super.onResume()
        // True only between resume and pause of a chat screen, so a second chat screen pausing
        // also resets it.
        chatVisible = true
    }

    override fun onPause() {
        super.onPause()
        chatVisible = false
    }

    override fun onDestroy() {
        // Removed before the activity goes away, so later database changes no longer reach this
        // screen's adapter.
        messagesListener?.let { messagesRef?.removeEventListener(it) }
        super.onDestroy()
    }

    /** Sends a text reply to a thread of a society, as from a notification's reply action. */
    fun sendTextMessage(text: String?, societyId: String?, threadId: String?) {
        // Blank text or a missing thread id sends nothing. Unlike sendMessage, the thread and
        // society come from the caller, not from this screen.
        if (text.isNullOrBlank() || threadId.isNullOrEmpty()) return
        writeMessage(societyId, threadId, JSONObject().put("text", text).toString(), text, 0, null)
    }

    /** Sends an uploaded attachment: its download URL and name, as a message of that type. */
    fun sendAttachmentUrl(url: String, mediaType: Int, name: String?) {
        // A null name is stored as an empty string in both the JSON and the payload.
        val json = JSONObject().put("docUrl", url).put("name", name ?: "")
        sendMessage(json.toString(), name ?: "", mediaType, reply, threadKey)
        reply = null
    }

    /** A voice message was recorded: it is uploaded, then sent as an audio message (type 11). */
    fun handleAudioResult(uri: Uri) {
        val key = threadKey ?: return
        // Shown through both the upload and the URL lookup. Each outcome dismisses it only while
        // it is still showing.
        val dialog = ProgressDialog(this).apply { setMessage("Uploading"); show() }
        progressDialog = dialog
        // The time in milliseconds plus the file's last path segment names each upload under the
        // thread's folder, e.g. chat/k1/<millis>_voice.m4a.
        val ref = FirebaseStorage.getInstance().reference
            .child("chat/" + key + "/" + System.currentTimeMillis() + "_" + uri.lastPathSegment)
        ref.putFile(uri)
            .addOnSuccessListener {
                // The download URL is asked for only after the upload succeeds. It becomes docUrl
                // of a type 11 message with an empty payload.
                ref.downloadUrl.addOnSuccessListener { url ->
                    if (dialog.isShowing) dialog.dismiss()
                    sendMessage(JSONObject().put("docUrl", url.toString()).toString(), "", 11, reply, key)
                    reply = null
                }.addOnFailureListener { e ->
                    if (dialog.isShowing) dialog.dismiss()
                    AppLogger.e(e)
                }
            }
            .addOnFailureListener { e ->
                if (dialog.isShowing) dialog.dismiss()
                AppLogger.e(e)
            }
    }

    private fun sendMessage(json: String?, text: String?, type: Int, replyOf: Map<String, Any?>?, key: String?) {
        // A null or empty key writes nothing.
        if (key.isNullOrEmpty()) return
        writeMessage(DoorUtilities.getInstance2().getSocietyId(this), key, json, text, type, replyOf)
    }

    private fun writeMessage(societyId: String?, key: String, json: String?, text: String?, type: Int, replyOf: Map<String, Any?>?) {
        // Uses the application context, and falls back to the stored society when the caller gives
        // none.
        val context = DoorAppController.getSharedInstance()
        val helper = DoorUtilities.getInstance2()
        val thread = threadsRef(societyId ?: helper.getSocietyId(context))
        val message = HashMap<String, Any?>()
        // ServerValue.TIMESTAMP is filled in by the database server, so message dates do not
        // depend on the device clock.
        message[JsonKey.DATE.value] = ServerValue.TIMESTAMP
        message[JsonKey.JSON.value] = json
        message[JsonKey.PAYLOAD.value] = text
        message[JsonKey.TYPE.value] = type
        // The sender's id is always set. The sender's name is added only when the stored user has
        // one.
        message[JsonKey.USER_FIREBASE_ID.value] = helper.getUserId4(context)
        helper.getUser(context)?.person?.name?.let { message[JsonKey.USER_NAME.value] = it }
        // Plain messages carry no replyOf key at all.
        if (replyOf != null) message[JsonKey.REPLY_OF.value] = replyOf
        // push() only makes a new, time-ordered unique key on the device; nothing is written until
        // updateChildren below.
        val messageId = thread.child(key).child(JsonKey.MESSAGES.value).push().key
        val updates = HashMap<String, Any?>()
        // Paths are relative to the threads node, so one updateChildren writes the message, the
        // thread's lastMessage and its update time together.
        updates["$key/messages/$messageId"] = message
        updates["$key/lastMessage"] = message
        updates["$key/updated/details"] = ServerValue.TIMESTAMP
        // updateChildren takes Map<String, Any> while the map holds nullable values, hence the
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        thread.updateChildren(updates as Map<String, Any>)
    }

    /** A row of the message list (also what the swipe-to-reply callback moves). */
    class MessageViewHolder(row: LinearLayout, val sender: TextView, val text: TextView) : RecyclerView.ViewHolder(row)

    private class MessageAdapter(private val items: List<Map<*, *>>) : RecyclerView.Adapter<MessageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val context = parent.context
            // 8 dp of padding, doubled on the left and right.
            val padding = DoorUtilities.dpToPx(8).toInt()
            val sender = TextView(context)
            val text = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding * 2, padding, padding * 2, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(sender)
                addView(text)
            }
            return MessageViewHolder(row, sender, text)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val item = items[position]
            // Missing name or payload keys show as empty text; an attachment's row shows its name,
            // and a voice message's row shows an empty payload.
            holder.sender.text = item[JsonKey.USER_NAME.value]?.toString().orEmpty()
            holder.text.text = item[JsonKey.PAYLOAD.value]?.toString().orEmpty()
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * The request code that onActivityResult matches to the group-details screen.
         */
        private const val GROUP_DETAILS = 1019

        /** Whether a chat thread is on screen (chat notifications are then not shown). */
        @JvmField
        var chatVisible: Boolean = false

        /** The chat screen opened last, or null while none has been opened. */
        @JvmField
        var currentActivity: ChatActivity? = null

        /**
         * These static wrappers let Java code reach private members of a given chat screen:
         * sending, the thread key, clearing the reply and the upload dialog.
         */
        @JvmStatic
        fun dispatchSendMessage(activity: ChatActivity, json: String?, text: String?, type: Int, replyOf: Map<String, Any?>?, key: String?) =
            activity.sendMessage(json, text, type, replyOf, key)

        @JvmStatic
        fun getThreadKey(activity: ChatActivity): String? = activity.threadKey

        @JvmStatic
        fun resetReply(activity: ChatActivity) {
            activity.reply = null
        }

        @JvmStatic
        fun getProgressDialog(activity: ChatActivity): ProgressDialog? = activity.progressDialog
    }
}
