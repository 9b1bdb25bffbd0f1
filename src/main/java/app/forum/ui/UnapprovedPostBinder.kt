/*
 * Binds the forum rows for posts that are pending or rejected. UnapprovedPostViews looks up a
 * row's views once and fills them. The author's holder and the moderator's holder only choose the
 * status and action wording. Each holder's bind first gets status and reason from readStatus, then
 * passes its chosen texts to UnapprovedPostViews.bind. That bind sends taps on the action text and
 * the title to ForumActionHelper.openForumPost. composeView and footerLayout are exposed to
 * callers but not filled in this code.
 */
package app.forum.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import app.forum.ForumActionHelper
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.bumptech.glide.Glide
import org.json.JSONObject
import util.AppLogger

/**
 * The views of a post that waits for approval or was rejected, shared by the author's and the
 * moderator's rows: status line, author, time, title, text and the first image. A tap opens the
 * post's detail screen, where moderators approve or reject it.
 */
internal class UnapprovedPostViews(itemView: View) {
    /**
     * Every lookup is asserted non-null, so a row layout missing any of these ids fails when the
     * holder is created, not when it is bound.
     */
    val statusView: TextView = itemView.findViewById(R.id.statusView)!!
    val userNameView: TextView = itemView.findViewById(R.id.userNameView)!!
    val timeView: TextView = itemView.findViewById(R.id.timeView)!!
    val titleView: TextView = itemView.findViewById(R.id.titleView)!!
    val descriptionView: TextView = itemView.findViewById(R.id.descriptionView)!!
    val postImage: ImageView = itemView.findViewById(R.id.postImage)!!
    val footerLayout: LinearLayoutCompat = itemView.findViewById(R.id.footerLayout)!!
    /**
     * The view with id commentLayout holds the row's action label, such as "View post" or "Review
     * post".
     */
    val actionView: TextView = itemView.findViewById(R.id.commentLayout)!!
    val composeView: ComposeView = itemView.findViewById(R.id.composeView)!!

    /** The post's status ("PENDING", "REJECTED"...) and rejection reason from its status JSON. */
    fun readStatus(model: ForumQuestionModel): Pair<String, String> {
        var status = ""
        // The model's own rejectionReason wins, and the JSON's rejectionReason is used only when
        // that is empty. For example, a status of {"status":"REJECTED","rejectionReason":"spam"}
        // with no model reason gives ("REJECTED", "spam").
        var reason = model.rejectionReason ?: ""
        if (!TextUtils.isEmpty(model.status)) {
            try {
                val json = JSONObject(model.status)
                status = json.optString("status")
                if (TextUtils.isEmpty(reason)) reason = json.optString("rejectionReason")
            } catch (ex: Exception) {
                // Status JSON that cannot be parsed is only logged. Status then stays empty, which
                // both holders show as awaiting approval.
                AppLogger.logException(ex)
            }
        }
        return Pair(status, reason)
    }

    fun bind(model: ForumQuestionModel, activity: Activity, forumChatViewModel: ForumChatViewModel, statusText: String, actionText: String) {
        statusView.text = statusText
        userNameView.text = model.userName ?: model.userContact?.name ?: ""
        // updatedOn is used only when it holds a Long, otherwise createdOn is used. With neither,
        // the time line is blank.
        val updatedOn = model.updatedOn as? Long ?: model.createdOn
        timeView.text = if (updatedOn != null) {
            DoorUtilities.getInstance2().formatChatTimestamp(DoorAppController.getSharedInstance(), updatedOn)
        } else ""
        titleView.text = model.title ?: ""
        descriptionView.text = model.description ?: ""
        descriptionView.visibility = if (TextUtils.isEmpty(model.description)) View.GONE else View.VISIBLE
        if (model.imageUrl != null) {
            postImage.visibility = View.VISIBLE
            Glide.with(postImage.context).load(model.imageUrl).centerCrop().into(postImage)
        } else {
            // Holders are recycled, so the Glide request is cleared before hiding the image.
            // Without this, a load still pending for an earlier post could fill this view.
            Glide.with(postImage.context).clear(postImage)
            postImage.visibility = View.GONE
        }
        actionView.text = actionText
        // One listener serves both the action text and the title. The description and the image
        // get no click handler in this bind.
        val open = View.OnClickListener { ForumActionHelper.openForumPost(model, activity, forumChatViewModel) }
        actionView.setOnClickListener(open)
        titleView.setOnClickListener(open)
    }
}

/** The author's own post while it waits for a moderator, or after it was rejected. */
class CreatorUnapprovedViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    /**
     * Shares view lookups and binding with the moderator's holder. composeView and footerLayout
     * are passed through from the shared views.
     */
    private val views = UnapprovedPostViews(itemView)
    val composeView: ComposeView get() = views.composeView
    val footerLayout: LinearLayoutCompat get() = views.footerLayout

    fun bind(model: ForumQuestionModel, activity: Activity, forumChatViewModel: ForumChatViewModel) {
        val (status, reason) = views.readStatus(model)
        // Status is matched without regard to case, so "rejected" also counts. Any other value,
        // including an empty one, reads as waiting for approval. The reason is appended after a
        // colon only when there is one.
        val statusText = if ("REJECTED".equals(status, ignoreCase = true)) {
            if (TextUtils.isEmpty(reason)) "Your post was rejected by the admin" else "Your post was rejected by the admin: $reason"
        } else {
            "Your post is waiting for admin approval"
        }
        views.bind(model, activity, forumChatViewModel, statusText, "View post")
    }
}

/** A post awaiting approval, or rejected, as a moderator sees it: opens the post to review it. */
class AdminUnapprovedViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    private val views = UnapprovedPostViews(itemView)
    val composeView: ComposeView get() = views.composeView
    val footerLayout: LinearLayoutCompat get() = views.footerLayout

    fun bind(model: ForumQuestionModel, activity: Activity, position: Int, forumChatViewModel: ForumChatViewModel) {
        val (status, reason) = views.readStatus(model)
        // Same status rule as the author's row, in a moderator's wording.
        val statusText = if ("REJECTED".equals(status, ignoreCase = true)) {
            if (TextUtils.isEmpty(reason)) "Rejected" else "Rejected: $reason"
        } else {
            "Waiting for your approval"
        }
        views.bind(model, activity, forumChatViewModel, statusText, "Review post")
    }
}
