package app.forum

import android.app.Activity
import app.banner2.getReactionTypes
import app.banner2.mergeQuestionReactions
import app.session.SessionManager
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.models.Reaction
import java.util.ArrayList

/**
 * What the forum list rows share: the reaction types offered, the viewer's own reaction on a
 * post, the post's derived fields and asking for a post's detail screen.
 */
object ForumActionHelper {

    fun reactionTypes(): List<String> = getReactionTypes()

    /**
     * The reaction type (such as "LOVE") that userId left on the post, or null when the user has
     * not reacted. Ids are compared trimmed and without regard to case.
     */
    fun findUserReaction(reactions: List<Reaction>, userId: String): String? {
        for (reaction in reactions) {
            if (reaction.userId.trim().equals(userId.trim(), ignoreCase = true)) {
                return reaction.emojiUnicode
            }
        }
        return null
    }

    fun reactionIconRes(reaction: String): Int = DoorUtilities.getReactionIcon(reaction)

    /**
     * Fills the fields a post derives from the stored ones: old-style likes are folded into the
     * reactions, the reaction list is rebuilt from the reaction map, and a post without an update
     * time takes its updated date.
     */
    fun applyPostMeta(model: ForumQuestionModel) {
        mergeQuestionReactions(model)
        val reactions = model.reaction
        if (reactions != null) {
            model.reactionList = ArrayList(reactions.values)
        }
        if (model.updatedOn == null && model.updatedDate != null) {
            model.setUpdatedOn(model.updatedDate)
        }
    }

    /**
     * Asks for the post's detail screen, which the forum page opens as it sees the selected
     * post. Without a connection it shows the no-connection alert instead.
     */
    fun openForumPost(model: ForumQuestionModel, activity: Activity, forumChatViewModel: ForumChatViewModel) {
        if (!DoorUtilities.getInstance2().isOnWifiOrMobile(activity)) {
            DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.connectionNotFound), activity)
            return
        }
        forumChatViewModel.setSelectedQuestion(model)
        SessionManager.firebaseKey = model.firebaseKey
        SessionManager.setForumModel(model)
    }
}
