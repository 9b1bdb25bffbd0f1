/*
 * Hosts the chat screens and ties the chat connection to the view model. onCreate registers a
 * network receiver and a named connection listener, connects, and adds ChatRoomFragment. Each
 * connected callback re-attaches two message observers and starts a sync, and a disconnect
 * detaches them. The observers forward non-empty lists only while the device is online, and
 * onDestroy undoes the setup from onCreate.
 */
package com.selrezo.chatSdk.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import chat.ui.ChatDetailFragment
import chat.room.ChatRoomFragment
import com.beldetro.pro.core.BeldeTro
import com.selrezo.chatSdk.R
import com.selrezo.chatSdk.base.BaseActivity
import com.selrezo.chatSdk.util.NbChatUtility
import helper.NetworkChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.message.Message2
import enums.ConversationType
import app.chatsdk.userlist.UserListFragment

class NbChatMainActivity : BaseActivity(
    R.layout.nb_chat_activity_main
), ChatRoomFragment.ChatNavigator {
    private val viewModel: MainViewModel by viewModels()
    private var connectivityReceiver: BroadcastReceiver? = null
    /**
     * Despite its name, this observes conversations and calls removeMessages; it is set only after
     * the first connected callback.
     */
    lateinit var observer1: Observer<List<Message2>>
    /**
     * Observes receivedMessages, not conversations, and calls addMessages on the IO dispatcher.
     */
    lateinit var conversationObserver: Observer<List<Message2>>

    override fun openChatList() {
        addFragment(
            UserListFragment.create(),
            "UserListFragment",
            "ChatRoomFragment"
        )
    }

    override fun onFragmentsCleared() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerConnectivityReceiver()
        registerConnectionListener()
        BeldeTro.connect()
        refreshChatSource()
        // No observers are attached here; they wait for the listener's connected callback.
        addFragment(ChatRoomFragment(), "ChatRoomFragment", "XYZ")
    }

    private fun refreshChatSource() {
        viewModel.refreshSource()
    }

    private fun registerConnectionListener() {
        BeldeTro.addConnectionListener("MyListener", object : BeldeTro.ConnectionListener {
            override fun onConnected() {
                sendConnectionBroadcast(true)
                // Observers and sync start only when the reported status string equals
                // "connected", ignoring case.
                if (BeldeTro.getConnectionStatus()
                        .equals("connected", ignoreCase = true)
                ) {
                    observeConversations()
                    viewModel.startSync()
                    observeChatRooms()
                }
            }

            override fun onConnecting() {

            }

            override fun onDisconnected() {
                // Observers stay detached while offline; the next connected callback re-attaches
                // them.
                removeObservers()
                sendConnectionBroadcast(false)
            }

            override fun onFeatureThrottled() {

            }
        })
    }

    /**
     * Announces the connection state to any receiver of this action, with the flag in the
     * isConnected extra.
     */
    fun sendConnectionBroadcast(isConnected: Boolean) {
        val intent = Intent()
        intent.action = "com.selrezo.chatSdk.COMET_CHAT_CONNECTED"
        intent.putExtra("isConnected", isConnected)
        sendBroadcast(intent)
    }

    private fun registerConnectivityReceiver() {
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Check internet connection.
                if (NetworkChecker.isConnected(context!!)) {
                    BeldeTro.connect()
                    val intentSend = Intent()
                    intentSend.action = "com.selrezo.chatSdk.CONNECTIVITY_CHANGE"
                    sendBroadcast(intentSend)
                    viewModel.startSync()
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityReceiver, intentFilter)
    }

    fun observeConversations() {
        // removeObservers drops every observer this activity owns on that LiveData, so repeated
        // connects leave a single observer.
        if (this::observer1.isInitialized) viewModel.conversations.removeObservers(this)
        observer1 = Observer { message ->
            if (NetworkChecker.isConnected(this)) {
                // Conversation handling
                if (message.isNotEmpty()) {
                    // Runs on the main thread, unlike the delivery call in observeChatRooms.
                    viewModel.removeMessages(message)
                }
            }
        }
        viewModel.conversations.observe(this, observer1)
    }

    private fun observeChatRooms() {
        if (this::conversationObserver.isInitialized) viewModel.receivedMessages.removeObservers(this)
        conversationObserver = Observer { message ->
            if (NetworkChecker.isConnected(this)) {
                // Message handling
                if (message.isNotEmpty()) {
                    // Moves delivery marking off the main thread; lifecycleScope cancels it if the
                    // activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.addMessages(message)
                    }
                }
            }
        }
        viewModel.receivedMessages.observe(this, conversationObserver)
    }

    fun removeObservers() {
        // Can run before any connect, since each removal is skipped unless its observer was set.
        if (this::conversationObserver.isInitialized) viewModel.receivedMessages.removeObservers(
            this
        )
        if (this::observer1.isInitialized) viewModel.conversations.removeObservers(this)
    }

    override fun onBackPressed() {
        // With only one back stack entry, the activity finishes instead of popping that entry.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun openChatDetail(
        roomId: String, receiverId: String, userName: String,
        roomType: ConversationType
    ) {
        addFragment(
            ChatDetailFragment.newInstance(
                roomId, receiverId, userName,
                roomType
            ),
            "ChatDetailFragment",
            "ChatRoomFragment"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors onCreate: listening stops, the named listener is removed, the connection closes
        // and the receiver is unregistered.
        viewModel.releaseSource()
        BeldeTro.removeConnectionListener("MyListener")
        BeldeTro.disconnect()
        connectivityReceiver?.let { unregisterReceiver(it) }
    }

    override fun onStart() {
        super.onStart()
        // Handling stays disabled while this activity is visible and is enabled again in onStop.
        NbChatUtility.setHandlingDisabled(true)
    }

    override fun onStop() {
        super.onStop()
        NbChatUtility.setHandlingDisabled(false)
    }

}
