/*
 * Hosts one conversation screen: a list stacked from the bottom and fed by the view model's
 * messageItems, a send box, and a header with a name and an avatar. The room type comes from the
 * arguments in onAttach and must be set before onCreate builds the adapter with it. The list and
 * header observers are tied to the view lifecycle. The raw messages observer is added only when
 * the connection status reads connected, and it is removed on disconnect or destroy. Each raw
 * messages update is synced through the view model and then marked synced.
 */
package chat.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.mapper.ActivityChecker
import app.message.Message2
import com.beldetro.pro.core.BeldeTro
import com.selrezo.chatSdk.R
import com.selrezo.chatSdk.ui.chat_detail_screen.ChatDetailViewModel
import zg.ChatDetailScreenBinding
import enums.ConversationType
import enums.MessageType
import kotlinx.coroutines.launch
import utils.loadImage
import com.selrezo.chatSdk.base.BaseFragment

class ChatDetailFragment: BaseFragment(R.layout.fragment_chat_detail) {
    companion object {
        /**
         * Stores the room type by its enum name so onAttach can rebuild it with valueOf.
         */
        fun newInstance(localRoomId: String, receiverId: String,userName: String,roomType: ConversationType): ChatDetailFragment {
            return ChatDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("receiverId", receiverId)
                    putString("localRoomId", localRoomId)
                    putString("username", userName)
                    putString("roomType", roomType.name)
                }
            }
        }
    }

    private val viewModel: ChatDetailViewModel by viewModels()

    private val binding: ChatDetailScreenBinding by lazy {
        ChatDetailScreenBinding.bind(rootView)
    }

    private lateinit var roomType: ConversationType

    /**
     * Kept in a field so the same instance can later be passed to removeObserver; it is assigned
     * only once observeMessageStatus runs.
     */
    lateinit var messagesLiveData : Observer<List<Message2>>

    private lateinit var messageAdapter: MessageAdapter

    /**
     * Guards observeRoomStatus against registering the header and room observers twice for the
     * same view.
     */
    private var roomStatusObserved = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A missing roomType key falls back to GROUP; a stored name that matches no constant
            // makes valueOf throw.
            roomType = ConversationType.valueOf(it.getString("roomType",ConversationType.GROUP.name))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on onAttach having set roomType, since onAttach runs before onCreate.
        messageAdapter = MessageAdapter(roomType)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset because observers bound to the old viewLifecycleOwner are dropped with that view,
        // so a new view must register them again.
        roomStatusObserved = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       bindClickListeners()

        val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false).apply {
            // Items fill from the bottom, so a short conversation sits next to the input as in a
            // chat.
            stackFromEnd = true
        }

        binding.chatDetailList.layoutManager = manager

        binding.chatDetailList.apply {
            adapter = messageAdapter
            layoutManager = manager
        }

        viewModel.observeRoomId().observe(viewLifecycleOwner) { room ->
            updateRoomId(room)
        }

        viewModel.observeMessages()

        observeMessages()
       observeRoomStatus()

    }

    private fun bindClickListeners()
    {
        binding.sendButton.setOnClickListener {
            onSendClicked(MessageType.TEXT)
        }

        binding.backButton.setOnClickListener {
            onBackClicked()
        }
    }

    private fun onSendClicked(messageType: MessageType) {
        // Input that is empty after trimming is ignored, so a blank or whitespace-only message
        // sends nothing; the box is cleared before the send call.
        val messageText = binding.userMessageInput.text.toString().trim()
        if (messageText.isNotEmpty()) {
            binding.userMessageInput.text?.clear()
            viewModel.sendMessage(messageText, messageType)
        }
    }

    private fun onBackClicked() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun observeMessages() {
        viewModel.messageItems.observe(viewLifecycleOwner) { messages ->
            onMessagesChanged(messages)
        }
    }

    private fun onMessagesChanged(messages: List<MessageViewData>) {
        messageAdapter.submitList(messages)
        if (messages.isNotEmpty()) {
            // Jumps to the last index, so 5 items scroll to position 4; the empty check avoids
            // position -1.
            binding.chatDetailList.scrollToPosition(messages.size - 1)
        }
    }

    private fun observeMessageStatus() {
        // Drops any earlier observer first, so repeated connect or resume callbacks leave only one
        // observer on viewModel.messages.
        removeObservers()
        messagesLiveData = Observer { messages ->
            onMessageStatusChanged(messages)
        }
        viewModel.messages.observe(viewLifecycleOwner, messagesLiveData)
    }

    private fun onMessageStatusChanged(messages: List<Message2>) {
        activity?.let { currentActivity ->
            lifecycleScope.launch {
                // Sync is skipped when the activity is no longer valid or the list is empty, but
                // markMessageSynced still runs in either case.
                if (ActivityChecker.isActivityValid(currentActivity) && messages.isNotEmpty()) {
                    viewModel.syncMessages(messages)
                }
                viewModel.markMessageSynced()
            }
        }
    }

    private fun observeHeader() {
        viewModel.userName.observe(viewLifecycleOwner) { title ->
            onTitleChanged(title)
        }

        viewModel.userInfo.observe(viewLifecycleOwner) { imageUrl ->
            onProfileImageChanged(imageUrl)
        }
    }

    private fun onTitleChanged(title: String) {
        binding.name.text = title
    }

    private fun onProfileImageChanged(imageUrl: String) {
        binding.profileImage.loadImage(imageUrl, R.drawable.ic_person)
    }


    private fun removeObservers() {
        // The field is assigned only after a connected callback, so a disconnect or destroy before
        // that would otherwise touch an uninitialized lateinit.
        if (::messagesLiveData.isInitialized) {
            viewModel.messages.removeObserver(messagesLiveData)
        }
    }


    private fun observeRoomStatus() {
        if (roomStatusObserved) return
        roomStatusObserved = true
        observeHeader()
        viewModel.observeRoomId().observe(viewLifecycleOwner) { room ->
            onRoomIdChanged(room)
        }
    }

    private fun onRoomIdChanged(room: String) {
        updateRoomId(room)
    }


    override fun onConnected() {
        // The status text is compared ignoring case, so both Connected and CONNECTED start
        // message-status observing.
        if (BeldeTro.getConnectionStatus().equals("connected", ignoreCase = true)) {
            observeMessageStatus()
        }
    }

    override fun onDisconnected() {
        removeObservers()
    }

    override fun onResumeConnection() {
        // Registers the header and room observers if they are not yet registered for this view.
        observeRoomStatus()

        if (BeldeTro.getConnectionStatus().equals("connected", ignoreCase = true)) {
            observeMessageStatus()
        }
    }
}
