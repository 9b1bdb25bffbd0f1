/*
 * Binds a list of forum questions to four kinds of rows: normal posts, pending or rejected posts
 * seen by a moderator or by their author, and hidden rows. getItemViewType picks the kind from the
 * moderator flag, the JSON status on each question and the signed-in user id. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder first fills or hides the row's banner slot
 * and then binds the model. Each post row gets the user details read at construction, the shared
 * progress dialog, chatConfiguration and actionListener. Banners come from bannerDataMap, keyed by
 * adapter position.
 */
package app.forum.adapters

import android.app.Activity
import android.app.ProgressDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.banner2.WebBannerManager
import app.events.EventHandler
import app.forum.ForumActionListener
import app.forum.ForumFragment
import app.forum.ForumItemType
import app.forum.ui.AdminUnapprovedViewHolder
import app.forum.ui.CreatorUnapprovedViewHolder
import app.forum.ui.ForumPostViewHolder
import app.forum.ui.HiddenItemViewHolder
import util.AppHelper
import util.AppLogger
import app.util.BridgeWebView
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.forum.models.Emoji
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.models.ChatConfiguration
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import forum.discover.ComposeViewBanner
import org.json.JSONException
import org.json.JSONObject
import com.app.nobrokerhood.R

class ForumRecyclerAdapter(
    private val forumCallbacks: ForumFragment?,
    private val questions: ArrayList<ForumQuestionModel>,
    private val activity: Activity,
    private val viewModel: ForumChatViewModel,
    var bannerDataMap: Map<Int, List<Ticket>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    EmojiAdapter.EmojiReactionListener {

    /**
     * Read once here, so a later change of user, name, picture or society is not seen by this
     * adapter.
     */
    private val authUserId: String = AppHelper.getInstance2().getAuthUserId(activity)
    private val userName: String = AppHelper.getInstance2().getUserName(activity)
    private val profilePicUrl: String = AppHelper.getInstance2().getProfilePicUrl(activity)
    private val societyId: String = AppHelper.getInstance2().getSocietyId(activity)


    var actionListener: ForumActionListener? = null
    private var progressDialog: ProgressDialog? = null
    var eventHandler: EventHandler? = null
    /**
     * Replaced only by refreshChatConfiguration; rows already bound keep the value they were
     * given.
     */
    private var chatConfiguration: ChatConfiguration = AppHelper.getChatConfiguration()

    init {
        // Ids equal positions (see getItemId), so an item's id changes whenever it moves to
        // another position; they are therefore not reported as stable.
        setHasStableIds(false)
        // One dialog for the whole adapter, handed to every post row as a non-null value.
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("Please wait...")
    }

    /**
     * Read once at construction; it gates onViewAttachedToWindow.
     */
    private val banWebItems : Boolean = WebBannerManager.isForumBannerEnabled()
    private val webItemCache = HashMap<String, BridgeWebView>()



    /**
     * Fills the banner slot of post, creator-unapproved and admin-unapproved rows and leaves other
     * holders untouched. The slot is shown only when bannerDataMap holds a non-null ticket list
     * for this exact position. Otherwise it is hidden, which also clears a banner left on a
     * recycled holder. The work runs while holding this adapter's monitor.
     */
    private fun handleForumWebItems(holder:RecyclerView.ViewHolder, position: Int) {
        synchronized(this) {

                // The lookup into questions uses the position passed to onBindViewHolder.
                if (holder is  ForumPostViewHolder || holder is CreatorUnapprovedViewHolder
                    || holder is AdminUnapprovedViewHolder)
                {
                    val composeBannerView : ComposeView
                    if (holder is ForumPostViewHolder) {
                        composeBannerView = holder.composeView
                        holder.footerLayout
                    }
                    else if (holder is CreatorUnapprovedViewHolder) {
                        composeBannerView = holder.composeView
                        holder.footerLayout
                    }else {
                        composeBannerView = (holder as AdminUnapprovedViewHolder).composeView
                        holder.footerLayout
                    }
                val questionListModel: ForumQuestionModel = questions[position]
                var status = ""
                if(!TextUtils.isEmpty(questionListModel.status)){
                    try {
                        // status holds a JSON string; text that fails to parse is logged and the
                        // banner step still goes on.
                        val jsonObject = JSONObject(questionListModel.status)
                        status = jsonObject.optString("status")
                        if ("DELETED".equals(status, ignoreCase = true) ||
                            "DELETED_UNAPPROVED".equals(status, ignoreCase = true)
                        ) {
                        }
                    }
                    catch (ex: Exception) {
                        AppLogger.logException(ex)
                    }
                }

                // Keys are adapter positions, so banners stay on the rows at those positions even
                // if questions are inserted or removed, until the map is reassigned.
                if (bannerDataMap!=null && !bannerDataMap.isEmpty() && bannerDataMap.containsKey(position) && bannerDataMap[position] != null) {
                    // The tickets pass through decodeTicketBitmaps on every bind before the
                    // composable receives them.
                    val ticketList: List<Ticket> = WebBannerManager.decodeTicketBitmaps(bannerDataMap[position]!!)
                    composeBannerView.setContent {
                        ComposeViewBanner(ticketList,viewModel)
                    }
                    composeBannerView.visibility = View.VISIBLE
                }else{
                    composeBannerView.visibility = View.GONE
                }
            }
        }

    }
    override fun onEmojiClick(emoji: Emoji, showCounts: Boolean, isCurrentUserReaction: Boolean) {

    }


    override fun getItemCount(): Int {
        return questions.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Status is parsed only when isForumModerator returns non-null. An exact, case-sensitive
     * PENDING or REJECTED status then gives ADMIN_UNAPPROVED_ITEM when that flag is true. It gives
     * CREATOR_UNAPPROVED_ITEM when the flag is false but the question's userId matches the
     * signed-in user, and DO_NOT_SHOW_ITEM otherwise. For example, flag false, status PENDING and
     * another user's post give a hidden row. A null flag, an empty or unparsable status, or any
     * other status gives FORUM_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        var hasModeratorFlag = false
        // Queried again on every call, not cached.
        if(AppHelper.getInstance2().isForumModerator(DoorAppController.getSharedInstance())!=null) {
            hasModeratorFlag = true
        }
        var status = ""
        val questionListModel: ForumQuestionModel = questions[position]
        if (hasModeratorFlag) {
            if (!TextUtils.isEmpty(questionListModel.status)) {
                try {
                    val jsonObject = JSONObject(questionListModel.status)
                    status = jsonObject.optString("status")
                } catch (ex: JSONException) {
                    AppLogger.logException(ex)
                }
            }
        }

        return if (hasModeratorFlag &&
            "PENDING" == status
        ) {
            if (true == AppHelper.getInstance2()
                    .isForumModerator(DoorAppController.getSharedInstance())
            ) {
                ForumItemType.ADMIN_UNAPPROVED_ITEM.ordinal
            } else if (AppHelper.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance()) == questionListModel.userId
            ) {
                ForumItemType.CREATOR_UNAPPROVED_ITEM.ordinal
            } else {
                ForumItemType.DO_NOT_SHOW_ITEM.ordinal
            }
        } else if (hasModeratorFlag &&
            "REJECTED" == status
        ) {
            if (true == AppHelper.getInstance2()
                    .isForumModerator(DoorAppController.getSharedInstance())
            ) {
                ForumItemType.ADMIN_UNAPPROVED_ITEM.ordinal
            } else if (AppHelper.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance()) == questionListModel.userId
            ) {
                ForumItemType.CREATOR_UNAPPROVED_ITEM.ordinal
            } else {
                ForumItemType.DO_NOT_SHOW_ITEM.ordinal
            }
        } else {
            ForumItemType.FORUM_ITEM.ordinal
        }
    }

    /**
     * Rows reach the new configuration only when they are rebound after this call; it does not
     * notify the adapter itself.
     */
    fun refreshChatConfiguration() {
        chatConfiguration = AppHelper.getChatConfiguration()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val forumListModel: ForumQuestionModel = questions[position]

        handleForumWebItems(holder, position)
        // Each bind starts from VISIBLE, and only the hidden row then turns itself GONE.
        holder.itemView.visibility = View.VISIBLE
        if (holder is HiddenItemViewHolder) {
            holder.itemView.visibility = View.GONE
            holder.bind()
        } else if (holder is CreatorUnapprovedViewHolder) {
            holder.bind(forumListModel, activity,viewModel)
        } else if (holder is AdminUnapprovedViewHolder) {
            holder.bind(forumListModel, activity, position,viewModel)
        } else if (holder is ForumPostViewHolder) {
            // actionListener must be assigned before any forum post is bound, or the !! throws.
            holder.bind(
                forumListModel,
                authUserId,
                viewModel,
                actionListener!!,
                chatConfiguration,
                activity,
                progressDialog!!,
                societyId,
                userName,
                profilePicUrl
            )
        }
    }

    /**
     * Maps each view type from getItemViewType to its layout; any value outside the four known
     * ordinals falls back to the normal post layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ForumItemType.DO_NOT_SHOW_ITEM.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.forum_hidden_item, parent, false)
            viewHolder = HiddenItemViewHolder(view)
        } else if (viewType == ForumItemType.CREATOR_UNAPPROVED_ITEM.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.forum_creator_unapproved_item, parent, false)
            viewHolder = CreatorUnapprovedViewHolder(view)
        } else if (viewType == ForumItemType.FORUM_ITEM.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.forum_post_item, parent, false)
            viewHolder = ForumPostViewHolder(view)
        } else if (viewType == ForumItemType.ADMIN_UNAPPROVED_ITEM.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.forum_admin_unapproved_item, parent, false)
            viewHolder = AdminUnapprovedViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.forum_post_item, parent, false)
            viewHolder = ForumPostViewHolder(view)
        }
        return viewHolder
    }

    /**
     * When the forum banner is off, the base attach handling is skipped entirely; otherwise it is
     * passed on to super.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if(!banWebItems) return
        super.onViewAttachedToWindow(holder)
    }

}
