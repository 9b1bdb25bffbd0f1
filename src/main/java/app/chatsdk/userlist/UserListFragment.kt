package app.chatsdk.userlist

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.chat2.ChatRoomsTable
import chat.ui.ChatDetailFragment
import com.beldetro.pro.models.User
import com.selrezo.chatSdk.base.BaseFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import com.selrezo.chatSdk.R
import com.selrezo.chatSdk.base.BaseActivity
import com.selrezo.chatSdk.ui.user_list.UserListViewModel
import zg.UserListBinding

internal class UserListFragment : BaseFragment(R.layout.fragment_user_list) {
    /** Bound to the current view each time, as the view is made again on return from a chat. */
    private val binding get() = UserListBinding.bind(rootView)

    private val viewModel: UserListViewModel by viewModels()

    lateinit var userAdapter: UserAdapter

    private var usersJob: Job? = null
    private var stateJob: Job? = null

    companion object {
        fun create() = UserListFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter is rebuilt and collection restarted on every call; the previous collectors are
     * cancelled first, so only one set runs on the lifecycle scope.
     */
    override fun onResumeConnection() {

        // Initialize the adapter
        userAdapter = UserAdapter { user ->
            viewModel.selectUser(user)
        }
        binding.userList.adapter = userAdapter
        observeUsers()
    }

    private fun observeUsers() {

        usersJob?.cancel()
        usersJob = lifecycleScope.launch {
            viewModel.getUsersByTag("8a96a8ce81fb91c20181fbfad60342d9")
                .collect { pagingData: PagingData<User> ->
                    // Use submitData to handle paging data
                    userAdapter.submitData(pagingData)
                }
        }

        // Observe the selected user in the fragment
        stateJob?.cancel()
        stateJob = lifecycleScope.launch {
            // consume() lets each selection be handled once, so re-collecting the state does not
            // open the same chat again.
            viewModel.state.collect { event ->
                val selectedUserData = event.consume()
                selectedUserData?.let { handleSelectedUser(it) }
            }
        }


    }

    private fun handleSelectedUser(selectedUserData: Pair<String, ChatRoomsTable?>) {
        val tagId = selectedUserData.first
        // A selection with no stored room does nothing.
        val roomData = selectedUserData.second ?: return  // If roomData is missing, skip processing
        val conversationId = roomData.roomId

        // The conversation id is passed for both of the first two arguments.
        val fragment = ChatDetailFragment.newInstance(
            conversationId,
            conversationId,
            tagId,
            roomData.type
        )

        // Navigate to the chat screen using the activity
        val baseActivity = activity as? BaseActivity ?: return
        // Skipped when the host is not a BaseActivity or the fragment is detached.
        baseActivity.showFragment(fragment, "UserListFragment", null)
    }


}
