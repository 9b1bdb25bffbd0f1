package app.chatsdk.userlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.models.User
import com.selrezo.chatSdk.R
import utils.loadImage
import zg.UserItemBinding

/** The paged list of chat users to start a chat with: each row shows the user's name and the person placeholder (a chat user carries no picture); a tap picks the user. */
internal class UserAdapter(
    private val onUserClick: (User) -> Unit
) : PagingDataAdapter<User, UserAdapter.UserViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class UserViewHolder(private val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            binding.userName.text = user.name
            binding.profileImage.loadImage(null, R.drawable.ic_person)
            binding.root.setOnClickListener { onUserClick(user) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.uid == newItem.uid
            override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem.uid == newItem.uid && oldItem.name == newItem.name
        }
    }
}
