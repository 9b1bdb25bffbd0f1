/*
 * Binds one forum post row in a RecyclerView: author name, flat and avatar, title, time, images,
 * reply count, follow state, reactions, overflow menu, direct chat button and deleted-post status.
 * bind is the entry point. It first calls bindReactions and bindPostMenu, fills the post views,
 * wires click listeners that later reach sharePost, setFollowState and the companion's onLikeClick
 * path, then calls bindDirectChat and finally resolves deleted status. Holders are reused across
 * rows, so many branches set both a visibility and a listener, sometimes a no-op one, to overwrite
 * what the previous post left behind. The deleted-status block runs late and can hide buttons and
 * clear listeners set earlier, so its position near the end of bind matters. Follow flags are
 * written to the Firebase realtime database, while reactions and loading state go through
 * ForumChatViewModel.
 */
package app.forum.ui

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRepository
import app.banner2.setEmojisWithListener
import app.forum.ForumActionHelper
import app.forum.ForumActionListener
import app.forum.ImageListAdapter
import imaging.ImageRequestOptions
import prefs.PrefsManager
import app.session.SessionManager
import sanitizer.TextSanitizer
import util.AppLogger
import app.util.ChatAuthManager
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.ForumChatViewModel
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.models.ChatConfiguration
import com.app.nobrokerhood.models.Reaction
import com.bumptech.glide.Glide
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

/**
 * Every view is looked up once, when the holder is constructed. Each findViewById result is forced
 * non-null with !!, so a row layout missing any of these ids throws at construction rather than at
 * bind time.
 */
class ForumPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the current post's deleted-status text. bind's deleted-status block sets it, and the
     * deleteView click listener reads it when tapped. Because it is a field and not a local, a tap
     * always shows the text from the most recent bind of this holder.
     */
    private var deleteStatusText: String? = null

    /**
     * Rebuilt on every bindPostMenu call. bind dismisses the previous instance first, so a menu
     * opened for an earlier post doesn't stay on screen after the holder is reused for another
     * row.
     */
    private var postMenu: PopupMenu? = null
    private val titleView: TextView = itemView.findViewById(R.id.titleView)!!
    private val repliesView: TextView = itemView.findViewById(R.id.repliesView)!!
    private val timeView: TextView = itemView.findViewById(R.id.timeView)!!
    private val userNameView: TextView = itemView.findViewById(R.id.userNameView)!!
    val footerLayout: LinearLayoutCompat = itemView.findViewById(R.id.footerLayout)!!
    private val userAvatar: ImageView = itemView.findViewById(R.id.userAvatar)!!
    private val postImage: ImageView = itemView.findViewById(R.id.postImage)!!
    private val userFlatView: TextView = itemView.findViewById(R.id.userFlatView)!!
    private val imagesRecycler: RecyclerView = itemView.findViewById(R.id.imagesRecycler)!!
    private val likesRecycler: RecyclerView = itemView.findViewById(R.id.likesRecycler)!!
    private val emojiRecycler: RecyclerView = itemView.findViewById(R.id.emojiRecycler)!!
    private val directChatButton: ImageView = itemView.findViewById(R.id.directChatButton)!!
    private val contactInfoView: View = itemView.findViewById(R.id.contactInfoview)!!
    private val likeButton: TextView = itemView.findViewById(R.id.likeButton)!!
    private val likeIcon: ImageView = itemView.findViewById(R.id.likeIcon)!!
    private val likeContainer: LinearLayout = itemView.findViewById(R.id.likeContainer)!!
    private val likeLabel: TextView = itemView.findViewById(R.id.likeLabel)!!
    private val commentLayout: LinearLayout = itemView.findViewById(R.id.commentLayout)!!
    private val shareProgress: ProgressBar = itemView.findViewById(R.id.shareprogressBar)!!
    private val shareLayout: LinearLayout = itemView.findViewById(R.id.shareLayout)!!
    private val deletedText: TextView = itemView.findViewById(R.id.deleteText)!!
    private val deletedContainer: LinearLayout = itemView.findViewById(R.id.deletedPostContainer)!!
    private val deleteView: View = itemView.findViewById(R.id.deleteView)!!
    private val suggestionView: View = itemView.findViewById(R.id.suggestionView)!!
    private val reactionsHeader: View = itemView.findViewById(R.id.reactionsHeader)!!
    private val likeRow: RelativeLayout = itemView.findViewById(R.id.likeRow)!!
    private val suggestionLayout: RelativeLayout = itemView.findViewById(R.id.suggestionLayout)!!
    private val menuButton: ImageView = itemView.findViewById(R.id.menuButton)!!
    private val deletedByView: TextView = itemView.findViewById(R.id.deletedByView)!!
    private val deletedTimeView: TextView = itemView.findViewById(R.id.deletedTimeView)!!
    val composeView: ComposeView = itemView.findViewById(R.id.composeView)!!

    /**
     * sharePost swaps shareLayout for shareProgress and never swaps them back itself. These
     * accessors let objects holding this holder, such as the ShortenUrlCallback that sharePost
     * creates with this, reach those views.
     */
    fun getShareLayout(): LinearLayout {
        return shareLayout
    }

    fun getSuggestionLayout(): RelativeLayout {
        return suggestionLayout
    }

    fun getShareProgress(): ProgressBar {
        return shareProgress
    }

    /**
     * Shows the direct chat button only when the feature is on, the post is not
     * the current user's own and the author is not a past resident.
     */
    private fun bindDirectChat(
        model: ForumQuestionModel,
        progressDialog: ProgressDialog,
        activity: Activity
    ) {
        // Every early exit hides the button and also replaces its listener with a no-op. A reused
        // holder therefore cannot keep a click handler that would open a chat with a previous
        // post's author.
        if (!DoorUtilities.getChatConfiguration().isEnableDirectChatFeature) {
            directChatButton.visibility = View.GONE
            directChatButton.setOnClickListener { }
            return
        }

        // The viewer's own post is detected by comparing the authenticated user id with the author
        // id using ==, so letter case must match here.
        if (DoorUtilities.getInstance2()
                .getAuthUserId(DoorAppController.getSharedInstance()) == model.getUserId()
        ) {
            directChatButton.visibility = View.GONE
            directChatButton.setOnClickListener { }
            return
        }

        // Without a contact name, the button is hidden.
        if (model.getUserContact() != null &&
            model.getUserContact()!!.name != null
        ) {
            // A contact whose flats value equals "Past Resident" in any letter case keeps the
            // button hidden, even though a contact name is present.
            if (!TextUtils.isEmpty(model.getUserContact()!!.flats) &&
                "Past Resident".equals(model.getUserContact()!!.flats, ignoreCase = true)
            ) {
                directChatButton.visibility = View.GONE
                directChatButton.setOnClickListener { }
                return
            }
            directChatButton.visibility = View.VISIBLE
            // The auth and society ids are read when the button is clicked, not when the row is
            // bound. The progress dialog is handed to the DirectChatCallback that openChat
            // receives.
            directChatButton.setOnClickListener { view ->
                DoorUtilities.getInstance2().openChat(
                    DoorUtilities.getInstance2().getAuthUserId(DoorAppController.getSharedInstance()),
                    DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance()),
                    activity,
                    model.getUserId(),
                    DirectChatCallback(progressDialog)
                )
            }
        } else {
            directChatButton.visibility = View.GONE
            directChatButton.setOnClickListener { }
        }
    }

    /**
     * Binds the reaction picker, the current user's reaction and the list of reactions.
     */
    fun bindReactions(
        reactionList: MutableList<Reaction>?,
        userId: String,
        forumChatViewModel: ForumChatViewModel,
        username: String,
        profile: String,
        chatId: String,
        forumId: String,
        model: ForumQuestionModel
    ) {
        // myReaction stays null when reactionList is null or no entry matches userId. list
        // collects the emojiUnicode of every reaction in order, with duplicates kept, and becomes
        // the source for likesRecycler below.
        var myReaction: String? = null
        val list = ArrayList<String>()
        // Fills emojiRecycler, the picker row, with ForumActionHelper.reactionTypes(). Taps there
        // go to a ReactionEmojiListener built with the user, chat and forum ids, the view model
        // and this holder.
        setEmojisWithListener(
            ForumActionHelper.reactionTypes(),
            2,
            emojiRecycler,
            R.layout.open_forum_rv_layout_emoji,
            false,
            true,
            ReactionEmojiListener(username, profile, chatId, forumId, userId, this, forumChatViewModel)
        )

        if (reactionList != null) {
            for (reaction in reactionList) {
                list.add(reaction.emojiUnicode)
            }
            // findUserReaction is given the whole list and the viewer's id. Its result alone
            // decides which icon and label are shown below.
            myReaction = ForumActionHelper.findUserReaction(reactionList, userId)
        }

        if (myReaction != null) {
            likeIcon.setImageResource(ForumActionHelper.reactionIconRes(myReaction))
            // The reaction name is lowercased before capitalizeFirst, so a stored "LOVE" reaches
            // it as "love". With no reaction, the add_reaction icon and the plain "Like" label are
            // shown instead.
            likeLabel.text = DoorUtilities.capitalizeFirst(
                myReaction.lowercase(Locale.getDefault())
            )
        } else {
            likeIcon.setImageResource(R.drawable.add_reaction)
            likeLabel.text = "Like"
        }

        suggestionLayout.visibility = if (model.isShowSuggestion) View.VISIBLE else View.GONE
        suggestionView.visibility = if (model.isShowSuggestion) View.VISIBLE else View.GONE

        // The reaction summary counts as empty when there are no reactions or the only one is the
        // viewer's own. Example: a single entry whose userId equals userId gives true, which hides
        // the header and likesRecycler. Two entries give false, even if both belong to the viewer.
        val isNoReactions = reactionList == null || reactionList.isEmpty() ||
                (reactionList.size == 1 &&
                        reactionList.get(0).userId == userId)
        setReactionsVisible(!isNoReactions)
        // This second call fills likesRecycler from the collected emoji list, with list.size as
        // its count. isNoReactions is passed through, and taps go to a ReplyReactionListener built
        // from the same arguments as the picker's listener.
        setEmojisWithListener(
            list,
            list.size,
            likesRecycler,
            R.layout.paired_reaction_rv_layout,
            true,
            isNoReactions,
            ReplyReactionListener(username, profile, chatId, forumId, userId, this, forumChatViewModel)
        )

        // Dismissing the suggestion only changes these two views. It leaves the position that
        // showSuggestionAt stored in the view model unchanged.
        suggestionLayout.setOnClickListener { view ->
            if (suggestionView.visibility == View.VISIBLE) {
                suggestionView.visibility = View.INVISIBLE
            }
            suggestionLayout.visibility = View.GONE
        }
        // The list is read from the model when the row is tapped, rather than taken from the
        // reactionList parameter captured at bind time.
        likeRow.setOnClickListener { view ->
            forumChatViewModel.setReactions(model.getReactionList()!!)
        }
    }

    /**
     * Keeps the header and the likes list in step. It is public so code holding this holder can
     * toggle both together.
     */
    fun setReactionsVisible(visible: Boolean) {
        reactionsHeader.visibility = if (visible) View.VISIBLE else View.GONE
        likesRecycler.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Requests a short link for the post and shows the share progress meanwhile.
     */
    fun sharePost(model: ForumQuestionModel, activity: Activity) {
        // The event is logged before any early return. currentSociety is the session's current
        // username when that is non-empty, otherwise the society id, and it goes to shortenUrl as
        // the second argument.
        DoorUtilities.getInstance2().logEventName("forum_share")
        var imageUrl = ""
        val currentSociety: String? = if (!TextUtils.isEmpty(SessionManager.currentUsername())) {
            SessionManager.currentUsername()
        } else {
            DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
        }

        // The link key is the post's firebase key, or else the session chat id when that is
        // non-empty. With neither, the method returns before any request, and the share button
        // stays as it was.
        var firebaseKey = when {
            model.getFirebaseKey() != null -> model.getFirebaseKey()!!
            !TextUtils.isEmpty(SessionManager.currentChatId()) -> SessionManager.currentChatId()!!
            else -> return
        }

        // The preview image is imageUrl when present. Otherwise imageUrlList is parsed as a JSON
        // array of strings and its first entry is used. Example: ["a.jpg","b.jpg"] gives "a.jpg",
        // and [] leaves the empty string.
        if (model.getImageUrl() != null) {
            imageUrl = model.getImageUrl()!!
        } else if (model.getImageUrlList() != null) {
            val list: List<String> = Gson().fromJson(
                model.getImageUrlList(),
                object : TypeToken<List<String>>() {}.type
            )
            imageUrl = list.firstOrNull() ?: ""
        }

        // The callback receives the chosen image URL, the activity and this holder. The title is
        // passed through TextSanitizer.sanitize before it is sent with the request.
        ApiRepository(
            activity,
            ShortenUrlCallback(imageUrl, activity, this),
            "ShortenUrl"
        ).shortenUrl(
            firebaseKey,
            currentSociety,
            TextSanitizer.sanitize(model.getTitle()),
            "app"
        )
        // The progress bar replaces the share button after the request starts. bind later resets
        // shareLayout from chatConfiguration.isEnableShare but never touches shareProgress.
        shareProgress.visibility = View.VISIBLE
        shareLayout.visibility = View.GONE
    }

    /**
     * Makes the suggestion view visible and records the adapter position in the view model.
     * onLikeReactionClick calls it with this holder's position when the viewer has no reaction
     * yet.
     */
    fun showSuggestionAt(position: Int, forumChatViewModel: ForumChatViewModel) {
        suggestionView.visibility = View.VISIBLE
        forumChatViewModel.setSuggestionPosition(position)
    }

    /**
     * Builds the overflow menu with the Delete and Report entries the user may use.
     */
    fun bindPostMenu(
        model: ForumQuestionModel,
        isAllowReport: Boolean,
        activity: Activity,
        onActionListener: ForumActionListener
    ) {
        // A new PopupMenu is built on each call, so entries never pile up across rebinds. Delete
        // is added for the author, using a case-insensitive id match, or, when admin delete is
        // enabled, for an admin of the selected society. Report depends only on isAllowReport.
        postMenu = PopupMenu(activity, menuButton)
        if (DoorUtilities.getChatConfiguration().isEnablePostDeleteFeature) {
            if (DoorUtilities.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance())
                    .equals(model.getUserId(), ignoreCase = true)
            ) {
                postMenu!!.menu.add("Delete")
            } else if (DoorUtilities.getChatConfiguration().isEnableDeleteButtonForAdmins) {
                val user = DoorUtilities.getInstance2().getUser2(DoorAppController.getSharedInstance())
                if (user.isAdminOfSelectedSociety) {
                    postMenu!!.menu.add("Delete")
                }
            }
        }

        if (isAllowReport) {
            postMenu!!.menu.add("Report")
        }

        // With no entries the menu button is hidden. When the delete feature is on, bind's
        // deleted-status block runs later and sets menuButton's visibility again.
        if (postMenu!!.menu.size() == 0) {
            menuButton.visibility = View.GONE
        } else {
            menuButton.visibility = View.VISIBLE
        }
        menuButton.setOnClickListener { postMenu!!.show() }
        // Items are matched by their title text, so these titles must stay "Delete" and "Report".
        // The position is read at click time. A negative value, meaning the holder has no adapter
        // position, returns false without calling the listener.
        postMenu!!.setOnMenuItemClickListener { item ->
            if ("Delete".equals(item.title.toString(), ignoreCase = true)) {
                val pos = absoluteAdapterPosition
                if (pos < 0) return@setOnMenuItemClickListener false
                onActionListener.onDeleteClick(model, pos)
                return@setOnMenuItemClickListener true
            } else if ("Report".equals(item.title.toString(), ignoreCase = true)) {
                val pos = absoluteAdapterPosition
                if (pos < 0) return@setOnMenuItemClickListener false
                onActionListener.onReportClick(model, pos)
                return@setOnMenuItemClickListener true
            }
            false
        }
    }

    /**
     * Writes the current user's follow flag for the post to the database.
     */
    fun setFollowState(
        isFollow: Boolean,
        modelll: ForumQuestionModel,
        forumChatViewModel: ForumChatViewModel
    ) {
        // Loading is switched on before the write. Each branch of the completion listener,
        // including the catch, switches it off again.
        forumChatViewModel.setLoading(true)
        val refSociety = DoorUtilities.getInstance2()
            .getSocietyId(DoorAppController.getSharedInstance())

        val currentChatId = SessionManager.currentChatId()
        val dbRef = if (refSociety.isEmpty()) {
            FirebaseDatabase.getInstance().getReference().child(
                "chat/" + DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
            )
        } else {
            FirebaseDatabase.getInstance().getReference().child("chat/$refSociety")
        }

        // The written node is chat/<society>/forum/<id>/following. The id is the session's current
        // chat id when that is non-blank, otherwise the post's firebase key.
        val followingRef = if (currentChatId != null && currentChatId.trim().isNotEmpty()) {
            dbRef.child("forum").child(currentChatId).child("following")
        } else {
            dbRef.child("forum").child(modelll.getFirebaseKey()).child("following")
        }

        // The map holds one entry: the auth user id mapped to the string "true" or "false", not a
        // boolean. updateChildren changes only that child, so other users' follow entries stay as
        // they are.
        val updateMap: MutableMap<String, String>
        when {
            isFollow -> {
                updateMap = HashMap()
                updateMap[DoorUtilities.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance())] = "true"
            }
            else -> {
                updateMap = HashMap()
                updateMap[DoorUtilities.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance())] = "false"
            }
        }
        // A failed task shows the permissions error alert. Any exception raised inside the
        // listener is logged and clears loading instead of propagating.
        followingRef.updateChildren(updateMap as Map<String, Any>).addOnCompleteListener { rTask ->
            try {
                if (rTask.isSuccessful) {
                    forumChatViewModel.setLoading(false)
                } else {
                    DoorUtilities.getInstance2().showUniqueAlert(
                        DoorAppController.getSharedInstance().resources
                            .getString(R.string.chats_firebase_permissions_error),
                        DoorAppController.getSharedInstance()
                    )
                    forumChatViewModel.setLoading(false)
                }
            } catch (e: Exception) {
                forumChatViewModel.setLoading(false)
                AppLogger.e(e)
            }
        }
    }

    /**
     * Binds a forum post to the views.
     */
    fun bind(
        model: ForumQuestionModel,
        userId: String,
        forumChatViewModel: ForumChatViewModel,
        onActionListener: ForumActionListener,
        chatConfiguration: ChatConfiguration,
        activity: Activity,
        progressDialog: ProgressDialog,
        chatId: String,
        username: String,
        profile: String
    ) {
        // The post's firebase key is forced non-null here and becomes the forumId carried by both
        // reaction listeners.
        val reactionList = model.getReactionList()
        bindReactions(reactionList, userId, forumChatViewModel, username, profile, chatId, model.getFirebaseKey()!!, model)

        // Follow/Following button
        val followMap = model.getFollowing() as? HashMap<String, String>
        // following is read as a map from user id to "true"/"false" strings, the shape
        // setFollowState writes. A value that is not a HashMap fails the safe cast, becomes null
        // and shows the Follow style.
        if (followMap != null && followMap.size > 0 && followMap.containsKey(userId) &&
            followMap.get(userId).equals("true", ignoreCase = true)
        ) {
            // The button text also serves as state. The click listener later decides between
            // follow and unfollow by comparing this text with R.string.follow.
            likeButton.text = DoorAppController.getSharedInstance().resources.getString(R.string.following)
            likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.right_tick_forum, 0, 0, 0)
            likeButton.setTextColor(DoorAppController.getSharedInstance().resources.getColor(R.color.share_color))
            likeButton.background = DoorAppController.getSharedInstance().resources.getDrawable(R.drawable.stroke_background_white_round)
        } else {
            likeButton.text = DoorAppController.getSharedInstance().resources.getString(R.string.follow)
            likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.plus_create_forum, 0, 0, 0)
            likeButton.setTextColor(DoorAppController.getSharedInstance().resources.getColor(R.color.commom_secondary_btn_border))
            likeButton.background = DoorAppController.getSharedInstance().resources.getDrawable(R.drawable.stroke_background_grey_round)
        }

        // PopupMenu
        if (postMenu != null) {
            postMenu!!.dismiss()
        }
        // Report is offered on every post whose author id differs from userId, ignoring case.
        bindPostMenu(model, !model.getUserId().equals(userId, ignoreCase = true), activity, onActionListener)

        // Title
        if (model.getTitle() != null) {
            titleView.text = model.getTitle()
        } else {
            titleView.text = ""
        }

        // Apply meta from helper
        ForumActionHelper.applyPostMeta(model)

        // Visibility from config
        likeContainer.visibility = if (chatConfiguration.isEnableLike) View.VISIBLE else View.GONE
        // These visibilities come from the passed chatConfiguration. The delete and direct chat
        // checks instead read DoorUtilities.getChatConfiguration().
        shareLayout.visibility = if (chatConfiguration.isEnableShare) View.VISIBLE else View.GONE

        // Username & Flat
        if (!TextUtils.isEmpty(model.getUserName())) {
            // Name and flat from the post itself are shown when present. The contact block below
            // fills these views only where the post's own values are empty.
            userNameView.text = model.getUserName()
        }
        if (!TextUtils.isEmpty(model.getUserFlat())) {
            userFlatView.text = model.getUserFlat()
        }

        // Profile pic
        if (!TextUtils.isEmpty(model.getUserProfilePic())) {
            Glide.with(DoorAppController.getSharedInstance().applicationContext)
                .setDefaultRequestOptions(ImageRequestOptions().placeholder(R.drawable.ic_help_tutorial_icon_placeholder).error(R.drawable.ic_help_tutorial_icon_placeholder))
                .load(model.getUserProfilePic())
                .apply(ImageRequestOptions.circleCropTransform())
                .thumbnail(0.1f)
                .into(userAvatar)
            userAvatar.setOnClickListener { view ->
                DoorUtilities.getInstance2().showImagePreview(activity, model.getUserProfilePic())
            }
        }

        // Contact details
        if (model.getUserContact() != null) {
            if (model.getUserContact()!!.name != null) {
                // Only the first character is uppercased, using Locale.ROOT, and the rest is kept
                // as stored. Example: "abc" becomes "Abc".
                val firstLetter = model.getUserContact()!!.name!!.take(1).uppercase(Locale.ROOT)
                val userName = firstLetter + model.getUserContact()!!.name!!.drop(1)
                when {
                    // Past residents are shown with chatConfiguration.pastUserText, and their
                    // flat, contact info and chat button are hidden. The directChatButton
                    // visibilities set in this block are overridden later in bind by
                    // bindDirectChat.
                    !TextUtils.isEmpty(model.getUserContact()!!.flats) &&
                            "Past Resident".equals(model.getUserContact()!!.flats, ignoreCase = true) -> {
                        userNameView.text = chatConfiguration.pastUserText
                        userFlatView.visibility = View.GONE
                        contactInfoView.visibility = View.GONE
                        directChatButton.visibility = View.GONE
                    }
                    else -> {
                        if (!TextUtils.isEmpty(model.getUserContact()!!.flats)) {
                            if (TextUtils.isEmpty(model.getUserName())) {
                                userNameView.text = userName
                            }
                            if (TextUtils.isEmpty(model.getUserFlat())) {
                                userFlatView.text = model.getUserContact()!!.flats
                            }
                            userFlatView.visibility = View.VISIBLE
                            contactInfoView.visibility = View.VISIBLE
                            directChatButton.visibility = View.VISIBLE
                        } else {
                            userFlatView.visibility = View.GONE
                            contactInfoView.visibility = View.GONE
                            if (TextUtils.isEmpty(model.getUserName())) {
                                userNameView.text = userName
                            }
                            directChatButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // The contact picture is used only when the post carries no profile picture. Its URL
            // is loaded as given.
            if (model.getUserContact()!!.pictureURL != null && TextUtils.isEmpty(model.getUserProfilePic())) {
                Glide.with(DoorAppController.getSharedInstance().applicationContext)
                    .setDefaultRequestOptions(ImageRequestOptions().placeholder(R.drawable.ic_help_tutorial_icon_placeholder).error(R.drawable.ic_help_tutorial_icon_placeholder))
                    .load(model.getUserContact()!!.pictureURL!!)
                    .apply(ImageRequestOptions.circleCropTransform())
                    .thumbnail(0.1f)
                    .into(userAvatar)
                userAvatar.setOnClickListener { view ->
                    DoorUtilities.getInstance2().showImagePreview(
                        activity,
                        model.getUserContact()!!.pictureURL!!
                    )
                }
            } else if (TextUtils.isEmpty(model.getUserProfilePic())) {
                // With neither a profile nor a contact picture, the placeholder drawable itself is
                // loaded. The avatar click becomes a no-op, so a reused holder won't preview an
                // earlier author's picture.
                Glide.with(DoorAppController.getSharedInstance().applicationContext)
                    .setDefaultRequestOptions(ImageRequestOptions().placeholder(R.drawable.ic_help_tutorial_icon_placeholder).error(R.drawable.ic_help_tutorial_icon_placeholder))
                    .load(R.drawable.ic_help_tutorial_icon_placeholder)
                    .apply(ImageRequestOptions.circleCropTransform())
                    .thumbnail(0.1f)
                    .into(userAvatar)
                userAvatar.setOnClickListener { view -> }
            }
        } else {
            // With no contact, the post's own fields are used directly. Glide is asked to load
            // getUserProfilePic() even when it is empty.
            if (model.getUserName() != null && model.getUserName()!!.length > 0) {
                userNameView.text = model.getUserName()
            } else {
                userNameView.text = ""
            }
            userFlatView.text = model.getUserFlat()
            Glide.with(DoorAppController.getSharedInstance().applicationContext)
                .setDefaultRequestOptions(ImageRequestOptions().placeholder(R.drawable.ic_help_tutorial_icon_placeholder).error(R.drawable.ic_help_tutorial_icon_placeholder))
                .load(model.getUserProfilePic())
                .apply(ImageRequestOptions.circleCropTransform())
                .thumbnail(0.1f)
                .into(userAvatar)
        }

        // Time
        if (model.getUpdatedOn() != null) {
            // updatedOn is cast straight to Long before formatting. A null value shows an empty
            // time instead.
            timeView.text = DoorUtilities.getInstance2().formatChatTimestamp(
                DoorAppController.getSharedInstance(),
                model.getUpdatedOn() as Long
            )
        } else {
            timeView.text = ""
        }

        // Follow button click
        likeButton.setOnClickListener { view ->
            if (!DoorUtilities.getInstance2().isOnWifiOrMobile(activity)) {
                DoorUtilities.getInstance2().showUniqueAlert(
                    DoorAppController.getSharedInstance().getString(R.string.error_nointernet_follow_forum),
                    DoorAppController.getSharedInstance()
                )
                return@setOnClickListener
            }
            // An offline tap only shows an alert. Otherwise the text is trimmed of spaces and
            // control characters and compared case-insensitively. A match with Follow follows at
            // once, and any other text opens a one-item Unfollow popup that then calls
            // setFollowState(false).
            val buttonText = likeButton.text.toString().trim { it <= ' ' }
            val followStr = DoorAppController.getSharedInstance().getString(R.string.follow)
            if (buttonText.equals(followStr, ignoreCase = true)) {
                DoorUtilities.getInstance2().logEventName("forum_follow")
                setFollowState(true, model, forumChatViewModel)
            } else {
                val menu = PopupMenu(activity, view)
                menu.menu.add(activity.resources.getString(R.string.unfollow))
                menu.setOnMenuItemClickListener { item ->
                    DoorUtilities.getInstance2().logEventName("forum_unfollow")
                    setFollowState(false, model, forumChatViewModel)
                    true
                }
                menu.show()
            }
        }

        // Deleted container
        deletedContainer.setOnClickListener { view ->
            ForumActionHelper.openForumPost(model, activity, forumChatViewModel)
            // Both the deleted container and the comment area open the same post. When the post
            // carries no contact, the society contacts are also prefetched.
            if (model.getUserContact() == null) {
                ChatAuthManager.getInstance(DoorAppController.getSharedInstance()).prefetchSocietyContacts()
            }
        }
        // Comment layout
        commentLayout.setOnClickListener { view ->
            DoorUtilities.getInstance2().logEventName("forum_comment")
            ForumActionHelper.openForumPost(model, activity, forumChatViewModel)
            if (model.getUserContact() == null) {
                ChatAuthManager.getInstance(DoorAppController.getSharedInstance()).prefetchSocietyContacts()
            }
        }
        // Share layout
        shareLayout.setOnClickListener { view -> sharePost(model, activity) }

        // Image display
        postImage.visibility = View.GONE
        // Both image views start hidden, so a reused holder doesn't keep the previous post's
        // images. A single imageUrl goes to postImage, and a list goes to imagesRecycler.
        imagesRecycler.visibility = View.GONE
        if (model.getImageUrl() != null) {
            postImage.visibility = View.VISIBLE
            Glide.with(postImage.context)
                .setDefaultRequestOptions(
                    ImageRequestOptions().placeholder(R.drawable.ic_house_icon_unselected_vector)
                        .error(R.drawable.app_logo_with_bg)
                )
                .load(model.getImageUrl())
                .thumbnail(0.1f)
                .apply(ImageRequestOptions().centerCrop())
                .into(postImage)
        } else if (model.getImageUrlList() != null) {
            imagesRecycler.visibility = View.VISIBLE
            // The list is parsed without element typing and handed to ImageListAdapter. A new
            // adapter and horizontal layout manager are created on every bind.
            val images = Gson().fromJson<List<*>>(
                model.getImageUrlList(),
                object : TypeToken<List<*>>() {}.type
            )
            val imagesAdapter = ImageListAdapter(images, activity)
            imagesRecycler.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
            imagesRecycler.setNestedScrollingEnabled(true)
            imagesRecycler.setAdapter(imagesAdapter)
        } else {
            // Clearing cancels any pending Glide load into postImage that was started for a
            // previous post.
            Glide.with(postImage.context).clear(postImage)
            postImage.visibility = View.GONE
        }

        // Replies count
        if (model.getReplyCount() != null && model.getReplyCount() != 0L) {
            // Example: 1 gives "1 Response" and 3 gives "3 Responses". Null or 0 gives "0
            // Response".
            repliesView.text = (model.getReplyCount().toString() + (if (model.getReplyCount()!!.toLong() > 1) " Responses" else " Response"))
        } else {
            repliesView.text = "0 Response"
        }

        // Like container
        likeContainer.setOnClickListener(ForumLikeClickListener(model, userId, forumChatViewModel, this, username, profile, chatId))

        // Direct chat
        bindDirectChat(model, progressDialog, activity)

        // Deleted status
        if (DoorUtilities.getChatConfiguration().isEnablePostDeleteFeature) {
            // status holds JSON with the keys status, deletedBy, time, and either deleteByName or
            // deletedByName, checked in that order. optString yields an empty string for any
            // missing key.
            var status: String? = ""
            var deletedBy: String? = ""
            var deleteByName: String? = ""
            var deleteTime: String? = ""
            if (!TextUtils.isEmpty(model.getStatus())) {
                val statusJsonData = JSONObject(model.getStatus())
                status = statusJsonData.optString("status")
                deletedBy = statusJsonData.optString("deletedBy")
                if (statusJsonData.has("deleteByName")) {
                    deleteByName = statusJsonData.optString("deleteByName")
                } else if (statusJsonData.has("deletedByName")) {
                    deleteByName = statusJsonData.optString("deletedByName")
                }
                deleteTime = statusJsonData.optString("time")
            }
            // Three labels are possible: the viewer deleted the post, its author did, or anyone
            // else did (treated as an admin). itsByUser becomes true only when the viewer deleted
            // someone else's post and the is_admin preference is set.
            if ("DELETED".equals(status, ignoreCase = true) || "DELETED_UNAPPROVED".equals(status, ignoreCase = true)) {
                // itsByUser: an admin viewer deleted someone else's post; itsByAdmin: an admin deleted it
                var itsByUser: Boolean
                var itsByAdmin: Boolean
                if (DoorUtilities.getInstance2().getAuthUserId(DoorAppController.getSharedInstance()).equals(deletedBy, ignoreCase = true)) {
                    itsByUser = false; itsByAdmin = false
                    if (!model.getUserId().equals(deletedBy, ignoreCase = true)) {
                        if (PrefsManager.getInstance().readPreferenceData(DoorAppController.getSharedInstance(), "is_admin", false)) {
                            itsByUser = true
                        }
                    }
                    deleteStatusText = "You deleted this post"
                } else if (model.getUserId().equals(deletedBy, ignoreCase = true)) {
                    deleteStatusText = "Creator deleted this post"; itsByUser = false; itsByAdmin = false
                } else {
                    deleteStatusText = "Admin deleted this post"; itsByUser = false; itsByAdmin = true
                }
                // An admin viewer, with VIEW_DELETED_FORUM on (default true), sees the post with a
                // detail label, for example "By <name> (Admin)". The time field is read as epoch
                // milliseconds and formatted "hh:mm a | dd/MM/yyyy".
                if (DoorUtilities.isFeatureEnabled("VIEW_DELETED_FORUM", true) &&
                    PrefsManager.getInstance().readPreferenceData(DoorAppController.getSharedInstance(), "is_admin", false) &&
                    (itsByUser || itsByAdmin)
                ) {
                    if (itsByAdmin) {
                        deleteStatusText = if (!TextUtils.isEmpty(deleteByName) && !TextUtils.isEmpty(deleteTime)) {
                            "By " + deleteByName + " (Admin)" + "\n" + DateFormat.format("hh:mm a | dd/MM/yyyy", deleteTime!!.toLong())
                        } else if (!TextUtils.isEmpty(deleteByName)) {
                            "By " + deleteByName + " (Admin)"
                        } else "By Admin"
                    }
                    if (itsByUser) {
                        deleteStatusText = if (!TextUtils.isEmpty(deleteTime)) {
                            "By you" + "\n" + DateFormat.format("hh:mm a | dd/MM/yyyy", deleteTime!!.toLong())
                        } else "By you"
                    }
                    deletedByView.visibility = View.VISIBLE
                    deletedByView.text = deleteStatusText
                    deletedTimeView.visibility = View.VISIBLE
                    deleteView.visibility = View.GONE
                    deletedContainer.visibility = View.VISIBLE
                    deletedContainer.setBackgroundColor(ContextCompat.getColor(DoorAppController.getSharedInstance(), R.color.white_bg_forum))
                    likeButton.visibility = View.GONE
                    menuButton.visibility = View.GONE
                    // This clears the like listener set earlier in bind, along with comment, share
                    // and like-icon taps. The deleted post stays visible but cannot be acted on.
                    likeContainer.setOnClickListener(null)
                    commentLayout.setOnClickListener(null)
                    shareLayout.setOnClickListener(null)
                    likeIcon.setOnClickListener(null)
                } else {
                    // All other viewers see only deleteView with the status text, and images,
                    // follow and menu are hidden.
                    deletedContainer.visibility = View.GONE
                    likeButton.visibility = View.GONE
                    deleteView.visibility = View.VISIBLE
                    menuButton.visibility = View.GONE
                    postImage.visibility = View.GONE
                    imagesRecycler.visibility = View.GONE
                    deletedText.text = deleteStatusText
                }
            } else {
                // A post that is not deleted gets the container, follow button and menu shown
                // again and the deleted labels hidden, since this holder may have shown a deleted
                // post before.
                deletedContainer.visibility = View.VISIBLE
                deletedContainer.setBackgroundColor(Color.parseColor("#FFFFFF"))
                likeButton.visibility = View.VISIBLE
                deleteView.visibility = View.GONE
                deletedByView.visibility = View.GONE
                deletedTimeView.visibility = View.GONE
                menuButton.visibility = View.VISIBLE
            }
            // The alert reads the deleteStatusText field when tapped, so it shows the text from
            // this holder's latest bind.
            deleteView.setOnClickListener { view ->
                DoorUtilities.getInstance2().showUniqueAlert(deleteStatusText, DoorAppController.getSharedInstance())
            }
        } else {
            deleteView.visibility = View.GONE
        }

        // Commercial designation
        if (DoorUtilities.isCurrentSocietyCommercial()) {
            // In commercial societies the flat slot shows the contact's designation instead,
            // overriding what the contact block set, and is hidden when there is no designation.
            if (model.getUserContact() != null && !TextUtils.isEmpty(model.getUserContact()!!.designation)) {
                userFlatView.visibility = View.VISIBLE
                userFlatView.text = model.getUserContact()!!.designation
            } else {
                userFlatView.visibility = View.GONE
            }
        }
    }

    /**
     * onLikeClick is the public entry for the like container. ForumLikeClickListener is built in
     * bind with the same post, user, view model, holder, username, profile and chat id.
     */
    companion object {
        /**
         * Click entry point for the like container.
         */
        fun onLikeClick(
            model: ForumQuestionModel,
            userId: String,
            forumChatViewModel: ForumChatViewModel,
            reactionsViewHolder: ForumPostViewHolder,
            username: String,
            profile: String,
            chatId: String,
            view: View
        ) {
            // Delegates unchanged. The view argument is passed along but is not read on this path.
            onLikeReactionClick(model, userId, forumChatViewModel, reactionsViewHolder, username, profile, chatId, view)
        }

        /**
         * Submits the user's existing reaction again, or opens the reaction suggestions.
         */
        private fun onLikeReactionClick(
            model: ForumQuestionModel,
            userId: String,
            forumChatViewModel: ForumChatViewModel,
            reactionsViewHolder: ForumPostViewHolder,
            username: String,
            profile: String,
            chatId: String,
            view: View
        ) {
            // If the viewer already has a reaction, that same reaction is submitted again as a
            // ForumLikeUpdate. Otherwise, and also when the list is null, the suggestion layout
            // opens at this holder's getPosition().
            DoorUtilities.getInstance2().logEventName("forum_like")
            val reactionList = model.getReactionList()
            if (reactionList != null) {
                val myReaction = ForumActionHelper.findUserReaction(reactionList, userId)
                if (myReaction != null) {
                    forumChatViewModel.submitReaction(
                        ForumLikeUpdate(
                            username,
                            profile,
                            myReaction,
                            chatId,
                            model,
                            userId
                        )
                    )
                } else {
                    reactionsViewHolder.showSuggestionAt(reactionsViewHolder.getPosition(), forumChatViewModel)
                    reactionsViewHolder.suggestionLayout.visibility = View.VISIBLE
                }
            } else {
                reactionsViewHolder.showSuggestionAt(reactionsViewHolder.getPosition(), forumChatViewModel)
                reactionsViewHolder.suggestionLayout.visibility = View.VISIBLE
            }
        }
    }

}
