/*
 * Screen that lists chat rooms, with loading and empty states. The host activity must implement
 * ChatNavigator: onAttach stores it, and both row taps and the search button navigate through it.
 * initViews binds the layout, attaches the adapter and starts observeMessages. That method feeds
 * PagingData from the view model into the adapter and uses load-state changes to switch between
 * the progress bar, the empty view and the list.
 */
package chat.room

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selrezo.chatSdk.R
import enums.ConversationType
import com.selrezo.chatSdk.base.BaseFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.selrezo.chatSdk.ui.chat_room.ChatRoomViewModel
import com.selrezo.chatSdk.ui.main.NbChatMainActivity
import zg.ChatScreenBinding

internal class ChatRoomFragment : BaseFragment(R.layout.chat_room_fragment) {

    private val viewModel: ChatRoomViewModel by viewModels()

    private lateinit var openChatDetailFragment: ChatNavigator
    private lateinit var binding: ChatScreenBinding
    /**
     * The adapter is built when the fragment is constructed, and its callback forwards to
     * onRoomItemClick.
     */
    private val adapter = ChatAdapter(
        onItemClick = { roomId, userOrGroupId, title, type ->
            onRoomItemClick(roomId, userOrGroupId, title, type)
        }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the context does not implement ChatNavigator, the lateinit field stays unset. The
        // first navigation call then throws UninitializedPropertyAccessException.
        if (context is ChatNavigator) {
            openChatDetailFragment = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        // binding must be assigned before observeMessages runs, because applyViewState reads it at
        // once.
        binding = ChatScreenBinding.bind(rootView)
        binding.chatRoomList.adapter = adapter

        observeMessages()

        binding.searchButton.setOnClickListener { onListButtonClick(it) }
        binding.backButton.setOnClickListener { onBackButtonClick(it) }
    }

    private fun observeMessages() {
        // Until the first load-state change, only the spinner shows.
        applyViewState(showEmpty = false, isLoading = true, showList = false)

        // collectLatest cancels a still-suspended submitData when a newer PagingData arrives. Null
        // emissions are ignored.
        lifecycleScope.launch {
            viewModel.messagesFlow.collectLatest { data ->
                data?.let {
                    adapter.submitData(it)
                }
            }
        }

        adapter.addLoadStateListener {
            // with the flag set, the item count decides between the empty view and the list
            val endReached = it.append.endOfPaginationReached
            // For example, the end is reached with 0 items, so the empty view shows; with 5 items,
            // the list shows.
            if (endReached) {
                applyViewState(
                    showEmpty = adapter.itemCount == 0,
                    isLoading = false,
                    showList = adapter.itemCount != 0
                )
            } else {
                // Any state before the end of pagination, including while a page is still loading,
                // shows the list and hides the spinner.
                applyViewState(showEmpty = false, isLoading = false, showList = true)
            }
        }
    }

    private fun applyViewState(showEmpty: Boolean, isLoading: Boolean, showList: Boolean) {
        binding.emptyChatView.isVisible = showEmpty
        binding.progressBar.isVisible = isLoading
        binding.chatRoomList.isVisible = showList
    }

    private fun onRoomItemClick(roomId: String, userOrGroupId: String, title: String, type: ConversationType) {
        openChatDetailFragment.openChatDetail(roomId, userOrGroupId, title, type)
    }

    private fun showChatList() {
        openChatDetailFragment.openChatList()
    }

    private fun onListButtonClick(view: View) {
        showChatList()
    }

    /**
     * If the activity is NbChatMainActivity, its onBackPressed is used. Otherwise the call falls
     * back to the back dispatcher, and it does nothing when the fragment is detached.
     */
    private fun onBackButtonClick(view: View) {
        (activity as? NbChatMainActivity)?.onBackPressed()
            ?: activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Navigation contract the host activity provides for this screen.
     */
    internal interface ChatNavigator {
        fun openChatDetail(roomId: String, userOrGroupId: String, title: String, type: ConversationType)
        fun openChatList()
    }
}
