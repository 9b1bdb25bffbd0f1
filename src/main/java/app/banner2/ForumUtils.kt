/*
 * Helpers for forum screens that add items to popup menus, show a reactions dialog, load circular
 * profile pictures with Glide, and bind reaction emoji strips to a horizontal RecyclerView. They
 * also write likes and per-user reactions to Firebase Realtime Database under
 * chat/<chatId>/forum/<forumId>. Legacy likes, a map keyed by user id, are turned into LIKE
 * Reaction objects by looking up each id in the local UserContact table. Those reactions are then
 * merged into a question or reply model's reaction map. The three emoji binders share one
 * pipeline: map, sort, normalize, cap at three, append a count entry, and attach the adapter.
 */
@file:JvmName("ForumUtils")

package app.banner2

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import app.adapters.ForumReplyAdapter
import app.forum.adapters.EmojiAdapter
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity
import com.app.nobrokerhood.features.forum.models.Emoji
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.features.forum.models.ForumReplyModel
import com.app.nobrokerhood.fragments.ReactionsDialogueFragment
import com.app.nobrokerhood.models.Reaction
import com.app.nobrokerhood.models.UserContact
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.database.FirebaseDatabase
import com.orm.SugarRecord
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedList
import app.forum.adapters.EmojiAdapter.EmojiReactionListener

/**
 * Forum utility functions.
 */

/* ---------- Popup menu helpers ---------- */

private const val TAG = "ForumUtils"

/**
 * Adds item id 1; with order Menu.NONE, its position is left to the menu's default ordering.
 */
fun addDeleteMenu(popupMenu: PopupMenu) {
    popupMenu.menu.add(Menu.NONE, 1, Menu.NONE, "Delete")
}

/**
 * Item ids 2 and 3 are what a click handler receives; orders 1 and 2 place "Chat Privately" above
 * "Report".
 */
fun addMessageMenu(popupMenu: PopupMenu) {
    AppLogger.d(TAG, "addMessageMenu: ")
    popupMenu.menu.add(Menu.NONE, 2, 1, "Chat Privately")
    popupMenu.menu.add(Menu.NONE, 3, 2, "Report")
}

/* ---------- Reactions / images / dialog helpers ---------- */

private fun toOldLikeReactions(likeNames: List<String>): HashMap<String, Reaction>? {
    // Any exception during the lookups returns null rather than a partial map, and both merge
    // functions then leave the model unchanged.
    return try {
        val likeMap = HashMap<String, Reaction>()
        for (temp in likeNames) {
            // The id is bound to the "?" in the FIREBASE_ID where clause, not spliced into the SQL
            // text.
            val args = arrayOf("$temp")
            val userContacts =
                SugarRecord.find(UserContact::class.java, "FIREBASE_ID = ?", *args)
            // An id with no stored contact is skipped, so the other likes are still returned.
            val userContact = userContacts.firstOrNull() ?: continue
            // A missing picture becomes an empty string, so the built Reaction never carries a
            // null picture URL.
            var pictureURL = userContact.pictureURL
            if (pictureURL == null) {
                pictureURL = ""
            }
            // Each stored contact becomes a LIKE reaction keyed by its user id. For example, likes
            // {u1, u2} with only u1 stored gives {u1: LIKE}.
            val reaction =
                Reaction(pictureURL, "LIKE", userContact.name, 0, temp)
            likeMap[temp] = reaction
        }
        likeMap
    } catch (ex: Exception) {
        AppLogger.d(TAG, "getOldLikeReactions: " + ex.message)
        null
    }
}

/**
 * Builds a new mutable list on each call, so callers may change it freely. The order is fixed at
 * LIKE, LOVE, LOL, SAD, ANGRY, THANKS.
 */
fun getReactionTypes(): List<String> {
    val reactionList: MutableList<String> = LinkedList()
    reactionList.add("LIKE")
    reactionList.add("LOVE")
    reactionList.add("LOL")
    reactionList.add("SAD")
    reactionList.add("ANGRY")
    reactionList.add("THANKS")
    return reactionList
}

fun showReactionsDialog(reactionList: List<Reaction>, activity: ForumDetailOrReplyActivity) {
    val reactionsFragment = ReactionsDialogueFragment()
    val arguments = Bundle()
    arguments.putSerializable("forumReactions", reactionList as Serializable)
    reactionsFragment.arguments = arguments
    // The tag "ReactionsDialogue" names this dialog in the activity's fragment manager.
    reactionsFragment.show(activity.supportFragmentManager, "ReactionsDialogue")
}

fun loadPicture(context: Context, pictureURL: String?, imageView: ImageView) {
    // Glide rejects loads for a destroyed activity, so a finishing or destroyed media activity
    // gets no load at all.
    if (context is BaseMediaActivity) {
        val baseMediaActivity = context
        if (baseMediaActivity.isFinishing ||
            baseMediaActivity.isDestroyed) {
            return
        }
    }
    // A null URL starts no request, and the ImageView keeps whatever it showed before.
    if (pictureURL != null) {
        val placeHolder =  RequestOptions()
            .placeholder(R.drawable.profile_image_placeholder)
            .error(R.drawable.profile_image_placeholder)
        Glide.with(context)
            .setDefaultRequestOptions(placeHolder)
            .load(pictureURL)
            .apply(RequestOptions.circleCropTransform())
            .thumbnail(0.1f)
            .into(imageView)
    }
}

/**
 * Builds Emoji items with their icons. For forums it sorts them by type and keeps the first three
 * normalized items plus a "count" marker. For example, SAD, LIKE, LOL, LOVE sorts to LIKE, LOL,
 * LOVE, SAD before normalizing and capping. The strip is always highlighted, and taps go to the
 * activity.
 */
fun setEmojisForActivity(
    emojis: List<String>, count: Int, recyclerViewEmojis: RecyclerView,
    rowResId: Int, isForum: Boolean, isActiveReaction: Boolean,
    forumDetailOrReplyActivity: ForumDetailOrReplyActivity
) {
    if (isForum)
        AppLogger.d(TAG, "setEmojis: isForum:$isActiveReaction $emojis")
    // For an active forum reaction it returns before touching the RecyclerView, so any adapter
    // already set stays in place.
    if (isActiveReaction && isForum)
        return
    val reactionEmojis = LinkedList<Emoji>()
    for (emojiType in emojis) {
        reactionEmojis.add(Emoji(emojiType, DoorUtilities.getReactionIcon(emojiType)))
    }
    if (isForum && reactionEmojis.size > 1) {
        // compareValues gives natural string order on emojiType, with null types first.
        reactionEmojis.sortWith { r1, r2 -> compareValues(r1.emojiType, r2.emojiType) }
    }
    var shownEmojis = EmojiAdapter.normalizeEmojis(reactionEmojis)
    if (isForum && shownEmojis.size > 3) {
        shownEmojis = shownEmojis.subList(0, 3)
    }
    if (isForum && shownEmojis.isNotEmpty()) {
        // A trailing "count" item follows the icons, and its number comes from the adapter's count
        // field. Non-forum strips get neither this item nor the three-item cap, and an empty list
        // gets no marker.
        shownEmojis.add(Emoji("count", 0))
    }
    val emojiAdapter = EmojiAdapter(shownEmojis, rowResId, isForum)
    emojiAdapter.count = count
    emojiAdapter.highlighted = true
    val linearLayoutManager = LinearLayoutManager(recyclerViewEmojis.context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerViewEmojis.layoutManager = linearLayoutManager
    emojiAdapter.listener = forumDetailOrReplyActivity
    recyclerViewEmojis.adapter = emojiAdapter
}

/**
 * Follows the same pipeline as setEmojisForActivity without its log line, but sends taps to any
 * EmojiReactionListener.
 */
fun setEmojisWithListener(
    emojis: List<String>, count: Int, recyclerViewEmojis: RecyclerView,
    rowResId: Int, isForum: Boolean, isActiveReaction: Boolean,
    listener: EmojiReactionListener
) {
    if (isActiveReaction && isForum)
        return
    val reactionEmojis = LinkedList<Emoji>()
    for (emojiType in emojis) {
        reactionEmojis.add(Emoji(emojiType, DoorUtilities.getReactionIcon(emojiType)))
    }
    if (isForum && reactionEmojis.size > 1) {
        reactionEmojis.sortWith { r1, r2 -> compareValues(r1.emojiType, r2.emojiType) }
    }
    var shownEmojis = EmojiAdapter.normalizeEmojis(reactionEmojis)
    if (isForum && shownEmojis.size > 3) {
        shownEmojis = shownEmojis.subList(0, 3)
    }
    if (isForum && shownEmojis.isNotEmpty()) {
        shownEmojis.add(Emoji("count", 0))
    }
    val emojiAdapter = EmojiAdapter(shownEmojis, rowResId, isForum)
    emojiAdapter.count = count
    emojiAdapter.highlighted = true
    val linearLayoutManager = LinearLayoutManager(recyclerViewEmojis.context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerViewEmojis.layoutManager = linearLayoutManager
    emojiAdapter.listener = listener
    recyclerViewEmojis.adapter = emojiAdapter
}

/**
 * Unlike the other two binders, it never returns early for an active reaction, and it highlights
 * only when isActiveReaction is true. Taps go to the reply adapter.
 */
fun setEmojisForReplies(
    emojis: List<String>, count: Int, recyclerViewEmojis: RecyclerView,
    rowResId: Int, isForum: Boolean, isActiveReaction: Boolean,
    forumReplyAdapter: ForumReplyAdapter
) {
    val reactionEmojis = LinkedList<Emoji>()
    for (emojiType in emojis) {
        reactionEmojis.add(Emoji(emojiType, DoorUtilities.getReactionIcon(emojiType)))
    }
    if (isForum && isActiveReaction) AppLogger.d(TAG, "setEmojis before: $reactionEmojis")
    if (isForum && reactionEmojis.size > 1) {
        reactionEmojis.sortWith { r1, r2 -> compareValues(r1.emojiType, r2.emojiType) }
    }
    var shownEmojis = EmojiAdapter.normalizeEmojis(reactionEmojis)
    if (isForum && shownEmojis.size > 3) {
        shownEmojis = shownEmojis.subList(0, 3)
    }
    if (isForum && isActiveReaction) AppLogger.d(TAG, "setEmojis after: $shownEmojis")
    if (isForum && shownEmojis.isNotEmpty()) {
        shownEmojis.add(Emoji("count", 0))
    }
    val emojiAdapter = EmojiAdapter(shownEmojis, rowResId, isForum)
    emojiAdapter.count = count
    emojiAdapter.highlighted = isActiveReaction
    val linearLayoutManager = LinearLayoutManager(recyclerViewEmojis.context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerViewEmojis.layoutManager = linearLayoutManager
    emojiAdapter.listener = forumReplyAdapter
    recyclerViewEmojis.adapter = emojiAdapter
}

/* ---------- Firebase reactions / likes / merges ---------- */

fun updateForumReaction(
    username: String, profile: String, emoji: String, toRemove: Boolean,
    chatId: String, mForumId: String, userId: String
) {
    // A LIKE is also written to the forum's legacy likes node before the reaction write. The two
    // writes are separate, and the like write has no result listeners.
    if (emoji == "LIKE") {
        updateForumLike(toRemove, chatId, mForumId, userId)
    }
    // The reaction is stored at one node per user, so a new emoji replaces that user's previous
    // reaction.
    val reactionRef = FirebaseDatabase.getInstance()
        .reference
        .child("chat/$chatId")
        .child("forum/$mForumId")
        .child("reaction")
        .child(userId)
    AppLogger.i(TAG, "updateForumReaction  path: " + reactionRef.path)
    if (toRemove) {
        // The removal deletes the user's node whatever emoji is passed; the emoji only names the
        // analytics event, such as forum_reaction_LOVE_remove.
        reactionRef.removeValue()
            .addOnFailureListener { e -> AppLogger.i(TAG, "updateForumReaction onFailure: remove forum reaction") }
            .addOnSuccessListener {
                AppLogger.d(TAG, "updateForumReaction onSuccess: remove forum reaction")
                DoorUtilities.getInstance().logEventName("forum_reaction_${emoji}_remove")
            }
    } else {
        // The field order matches the Reaction values built in toOldLikeReactions.
        reactionRef.setValue(Reaction(profile, emoji, username, 0, userId))
            .addOnFailureListener { e -> AppLogger.d(TAG, "updateForumReaction onFailure:  add forum reaction ") }
            .addOnSuccessListener {
                AppLogger.i(TAG, "updateForumReaction: onSuccess add forum reaction $emoji")
                DoorUtilities.getInstance().logEventName("forum_reaction_${emoji}_add")
            }
    }
}

/**
 * Marks a like on one reply at reply/<commentId>/likes/<userId> with the value 0, or deletes that
 * node. No listeners are attached, so a failed write goes unreported.
 */
fun updateCommentLike(
    toRemove: Boolean,
    chatId: String,
    mForumId: String,
    commentId: String,
    userId: String
) {
    val likeRef = FirebaseDatabase.getInstance()
        .reference
        .child("chat/$chatId")
        .child("forum/$mForumId")
        .child("reply/$commentId")
        .child("likes")
    if (toRemove) {
        likeRef.child(userId).removeValue()
    } else {
        likeRef.child(userId).setValue(0)
    }
}

/**
 * Mutates the model in place. When both maps exist, the converted likes are put over the
 * reactions, so a user with a reaction and a legacy like ends up as LIKE. For example, {u1: LOVE}
 * with likes {u1, u2} becomes {u1: LIKE, u2: LIKE} if both contacts are stored. With no reaction
 * map, the converted likes become it. With no likes, nothing changes.
 */
fun mergeReplyReactions(forumReplyModel: ForumReplyModel) {
    val likeReactionsMap = forumReplyModel.likes
    val reactions = forumReplyModel.reaction
    if (reactions != null) {
        if (likeReactionsMap != null) {
            val oldLikeReactions = toOldLikeReactions(LinkedList(likeReactionsMap.keys))
            if (oldLikeReactions != null) {
                reactions.putAll(oldLikeReactions)
            }
        }
    } else if (likeReactionsMap != null) {
        val oldLikeReactions = toOldLikeReactions(LinkedList(likeReactionsMap.keys))
        if (oldLikeReactions != null) {
            forumReplyModel.reaction = oldLikeReactions
        }
    }
}

/**
 * Marks a forum-level like at likes/<userId> with the value 0, or deletes that node, and attaches
 * no result listeners.
 */
fun updateForumLike(toRemove: Boolean, chatId: String, mForumId: String, userId: String) {
    val likesRef = FirebaseDatabase.getInstance()
        .reference
        .child("chat/$chatId")
        .child("forum/$mForumId")
        .child("likes")
    if (toRemove) {
        likesRef.child(userId).removeValue()
    } else {
        likesRef.child(userId).setValue(0)
    }
}

/**
 * Follows the same merge rules as mergeReplyReactions, reading the question's forumLikesMap
 * instead of the reply's likes.
 */
fun mergeQuestionReactions(forumQuestionModel: ForumQuestionModel) {
    val likeReactionsMap = forumQuestionModel.forumLikesMap
    val reactions = forumQuestionModel.reaction
    if (reactions != null) {
        if (likeReactionsMap != null) {
            val oldLikeReactions = toOldLikeReactions(LinkedList(likeReactionsMap.keys))
            if (oldLikeReactions != null) {
                reactions.putAll(oldLikeReactions)
            }
        }
    } else if (likeReactionsMap != null) {
        val oldLikeReactions = toOldLikeReactions(LinkedList(likeReactionsMap.keys))
        if (oldLikeReactions != null) {
            forumQuestionModel.reaction = oldLikeReactions
        }
    }
}
