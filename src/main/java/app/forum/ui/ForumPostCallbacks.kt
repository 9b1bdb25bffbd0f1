package app.forum.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.api.ApiRepository
import app.banner2.updateForumReaction
import app.forum.adapters.EmojiAdapter
import app.util.ChatAuthManager
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.ChatActivity
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.forum.models.Emoji
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.models.ShortUrlResponse
import com.app.nobrokerhood.models.ThreadDetails
import listeners.ChatLaunchCallback

/**
 * Removes the viewer's reaction (of type emoji) from a post: a tap on the like button of a post the
 * viewer has already reacted to takes the reaction back.
 */
class ForumLikeUpdate(
    val username: String,
    val profile: String,
    val emoji: String,
    val chatId: String,
    val model: ForumQuestionModel,
    val userId: String
) : Runnable {
    override fun run() {
        updateForumReaction(username, profile, emoji, true, chatId, model.firebaseKey, userId)
    }
}

/** The like container of a post row: takes back the viewer's reaction or opens the picker. */
class ForumLikeClickListener(
    private val model: ForumQuestionModel,
    private val userId: String,
    private val forumChatViewModel: ForumChatViewModel,
    private val holder: ForumPostViewHolder,
    private val username: String,
    private val profile: String,
    private val chatId: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        ForumPostViewHolder.onLikeClick(model, userId, forumChatViewModel, holder, username, profile, chatId, view)
    }
}

/**
 * The reaction picker of a post row: the picked reaction is written as the viewer's reaction and
 * the picker closes.
 */
class ReactionEmojiListener(
    private val username: String,
    private val profile: String,
    private val chatId: String,
    private val forumId: String,
    private val userId: String,
    private val holder: ForumPostViewHolder,
    private val forumChatViewModel: ForumChatViewModel
) : EmojiAdapter.EmojiReactionListener {
    override fun onEmojiClick(emoji: Emoji, showCounts: Boolean, isCurrentUserReaction: Boolean) {
        DoorUtilities.getInstance2().logEventName("forum_reaction_" + emoji.emojiType)
        updateForumReaction(username, profile, emoji.emojiType, false, chatId, forumId, userId)
        // The suggestion layout's own click handler hides the picker and its strip.
        holder.getSuggestionLayout().performClick()
    }
}

/**
 * The reactions shown under a post: a tap on the viewer's own reaction takes it back, a tap on
 * another adds that reaction.
 */
class ReplyReactionListener(
    private val username: String,
    private val profile: String,
    private val chatId: String,
    private val forumId: String,
    private val userId: String,
    private val holder: ForumPostViewHolder,
    private val forumChatViewModel: ForumChatViewModel
) : EmojiAdapter.EmojiReactionListener {
    override fun onEmojiClick(emoji: Emoji, showCounts: Boolean, isCurrentUserReaction: Boolean) {
        if ("count" == emoji.emojiType) return
        updateForumReaction(username, profile, emoji.emojiType, isCurrentUserReaction, chatId, forumId, userId)
    }
}

/**
 * The answer to a post's short-link request: shares the link (with the post's image when it has
 * one) and puts the share button back in place of the progress.
 */
class ShortenUrlCallback(
    private val imageUrl: String,
    private val activity: Activity,
    private val holder: ForumPostViewHolder
) : ApiRepository.ApiCallback {
    override fun onCallBack(response: Any?, tag: String?) {
        holder.getShareProgress().visibility = View.GONE
        holder.getShareLayout().visibility = View.VISIBLE
        val shortUrl = (response as? ShortUrlResponse)?.data?.message
        if (TextUtils.isEmpty(shortUrl)) {
            DoorUtilities.getInstance().showToast("Failed to share, Please try again after some time", activity)
            return
        }
        if (TextUtils.isEmpty(imageUrl)) {
            DoorUtilities.getInstance().shareText(shortUrl, activity)
        } else {
            DoorUtilities.getInstance().shareTextWithImage(shortUrl, imageUrl, activity)
        }
    }
}

/**
 * Opens the one-to-one chat with a post's author, showing the progress dialog while the thread is
 * looked up. The chat opens only when online and signed in to the chat.
 */
class DirectChatCallback(private val progressDialog: ProgressDialog) : ChatLaunchCallback {
    override fun showLoader() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    override fun hideLoader() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun launchChat(threadDetails: ThreadDetails?, context: Context) {
        if (!DoorUtilities.getInstance2().isOnWifiOrMobile(context)) {
            DoorUtilities.getInstance2().showUniqueAlert(context.getString(R.string.chat_not_connected), context)
            return
        }
        if (!ChatAuthManager.getInstance(context).isFirebaseUserSignedIn) return
        val intent = Intent(context, ChatActivity::class.java)
        if (threadDetails != null) {
            intent.putExtra("user_details", threadDetails)
        }
        context.startActivity(intent)
    }
}
