package app.session

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.util.ApiUrls
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.models.Apartment
import com.app.nobrokerhood.models.AutoLoginModel
import com.app.nobrokerhood.models.Contact
import com.app.nobrokerhood.models.DailyHelps
import com.app.nobrokerhood.models.ReviewList
import com.app.nobrokerhood.models.Society
import com.app.nobrokerhood.models.SocietyBlock
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.User
import com.app.nobrokerhood.models.Verified
import com.app.nobrokerhood.newnobrokerhood.eventFramework.data.SendEventRequest
import com.google.android.material.snackbar.Snackbar
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * What the app keeps in memory for the running session: the flat and society in use, the lists a
 * screen hands to the next one (societies, blocks, flats, notice recipients, daily helps, frequent
 * visitors, chat threads), ids of the chat or forum item a push or deep link asked to open, the
 * magic-link sign-in codes, and small UI state shared across screens. Nothing here is persisted;
 * a new process starts empty.
 *
 * Java reaches it through INSTANCE, or the fields instance / session / holder / apiClientHolder,
 * which all name this same object.
 */
object SessionManager {

    @JvmField val instance: SessionManager = this
    @JvmField val session: SessionManager = this
    @JvmField val holder: SessionManager = this
    @JvmField val apiClientHolder: SessionManager = this

    @JvmStatic fun getInstance(): SessionManager = this

    // ---- flat, society and user ----

    /** The flat the user is acting for. */
    @JvmField var apartment: Apartment? = null
    @JvmStatic fun getApartment(): Apartment? = apartment
    @JvmStatic fun setApartment(apartment: Apartment?) {
        this.apartment = apartment
    }

    fun getCurrentApartment(): Apartment? = apartment

    /** The id of the flat in use, or null. */
    fun getCurrentId(): String? = apartment?.id

    var user: User? = null
    var userId: String? = null
    private var societyId: String? = null
    @JvmStatic fun getSocietyId(): String? = societyId
    @JvmStatic fun setSocietyId(societyId: String?) {
        this.societyId = societyId
    }

    /** Lists shown while the user picks a society, then a block, then a flat. */
    private var societies: ArrayList<Society> = ArrayList()
    private var blocks: ArrayList<SocietyBlock> = ArrayList()
    private var apartments: ArrayList<Apartment> = ArrayList()
    fun getSocieties(): ArrayList<Society> = societies
    fun setSocieties(societies: ArrayList<Society>?) {
        this.societies = societies ?: ArrayList()
    }
    fun getSocietyList(): ArrayList<Society> = societies
    fun getBlocks(): ArrayList<SocietyBlock> = blocks
    fun setBlocks(blocks: ArrayList<SocietyBlock>?) {
        this.blocks = blocks ?: ArrayList()
    }
    fun getBlockList(): ArrayList<SocietyBlock> = blocks
    fun getApartments(): ArrayList<Apartment> = apartments
    fun setApartments(apartments: ArrayList<Apartment>?) {
        this.apartments = apartments ?: ArrayList()
    }
    fun getApartmentList(): ArrayList<Apartment> = apartments

    // ---- notice recipients ----

    /** Ids of the blocks or flats picked as a notice's audience. */
    private val selectedItems: HashMap<String, Boolean> = HashMap()
    @JvmStatic fun getSelectedItems(): HashMap<String, Boolean> = selectedItems
    fun setSelectedRecipients(selected: HashMap<String, Boolean>) {
        selectedItems.clear()
        selectedItems.putAll(selected)
    }

    /**
     * The recipient type picked for a notice ("FULL_SOCIETY", "BLOCKS" or "APARTMENT"): what the selected ids stand
     * for. The notice form reads it as the selection type, the recipient sheet sets it as the notice type.
     */
    var selectionType: String = ""
    fun getRecipientType(): String = selectionType
    fun getRecipientValue(): Int = selectedItems.size

    @JvmStatic fun getNoticeType(): String? = selectionType
    @JvmStatic fun setNoticeType(noticeType: String?) {
        selectionType = noticeType ?: ""
    }

    // ---- cached lists handed between screens ----

    var dailyHelps: List<DailyHelps>? = null
    var frequentVisitors: List<Contact>? = null
    var threadDetailsList: ArrayList<ThreadDetails>? = null
    /** Ratings given in this session, by visit id, and expired ratings by identifier. */
    val visitorRatings: HashMap<String, ReviewList> = HashMap()
    val reviewCache: HashMap<String, ReviewList> = HashMap()
    /** Visits opened from a list, by id, so a detail screen can take the full object. */
    val visitMap: HashMap<String, Any> = HashMap()
    var courierCount: Int = 0

    // ---- chat and forum items to open ----

    private var forumId: String? = null
    fun getForumId(): String? = forumId
    @JvmStatic fun setForumId(forumId: String?) {
        this.forumId = forumId
    }
    private var threadId: String? = null
    @JvmStatic fun setThreadId(threadId: String?) {
        this.threadId = threadId
    }
    fun getPrimaryThreadId(): String? = threadId
    /** A forum thread asked for by the install referrer, used when no chat thread is pending. */
    fun getSecondaryThreadId(): String? = pendingThreadId
    private var replyId: String? = null
    @JvmStatic fun setReplyId(replyId: String?) {
        this.replyId = replyId
    }
    fun getPendingReplyKey(): String? = replyId
    private var commentId: String? = null
    @JvmStatic fun setCommentId(commentId: String?) {
        this.commentId = commentId
    }
    var commentReplyId: String? = null
    var pendingThreadId: String? = null
    var pendingMessageId: String? = null
    var pendingNotificationId: String? = null
    var pendingChatSource: String? = null
    var firebaseKey: String? = null

    /** The forum question being opened; ForumDetailOrReplyActivity takes a deep copy. */
    var forumQuestion: ForumQuestionModel? = null
    fun setForumModel(model: ForumQuestionModel?) {
        forumQuestion = model
    }
    fun saveForumQuestion(model: ForumQuestionModel?) {
        forumQuestion = model
    }

    private var multipleMessage = false
    @JvmStatic fun setMultipleMessage(multiple: Boolean) {
        multipleMessage = multiple
    }
    fun setMultipleMessages(multiple: Boolean) = setMultipleMessage(multiple)
    fun hasMultipleMessages(): Boolean = multipleMessage
    fun setMultiple(multiple: Boolean) = setMultipleMessage(multiple)
    fun hasMultiple(): Boolean = multipleMessage
    private var multipleForumMessage = false
    @JvmStatic fun setMultipleForumMessage(multiple: Boolean) {
        multipleForumMessage = multiple
    }
    private var forumOrReplyLike = false
    @JvmStatic fun setForumOrReplyLike(like: Boolean) {
        forumOrReplyLike = like
    }
    private var forumEventSent = false
    @JvmStatic fun isForumEventSent(): Boolean = forumEventSent
    @JvmStatic fun setForumEventSent(sent: Boolean) {
        forumEventSent = sent
    }

    /** The chat currently open and the name shown for the user in it. */
    @JvmField var currentChatId: String? = null
    @JvmStatic fun currentChatId(): String? = currentChatId
    @JvmStatic fun currentUsername(): String? = user?.person?.name

    // ---- push notifications, deep links and sign-in links ----

    private var pushType: String? = null
    private var pushAction: String? = null
    private var pushPayload: String? = null
    @JvmStatic fun getPushType(): String? = pushType
    @JvmStatic fun getPushAction(): String? = pushAction
    @JvmStatic fun getPushPayload(): String? = pushPayload

    var deepLink: String? = null
    fun openDeepLink(link: String?) {
        deepLink = link
    }
    fun openForumScreen(threadId: String?) {
        pendingThreadId = threadId
    }

    /** Codes from a sign-in link or the install referrer, used by the next sign-in screen. */
    var magicLinkData: AutoLoginModel? = null
    var otpParams: AutoLoginModel? = null
    fun storeAutoLogin(model: AutoLoginModel?) {
        magicLinkData = model
        otpParams = model
    }
    var sessionData: Any? = null

    private var referrer: String? = null
    @JvmStatic fun saveReferrer(referrer: String?) {
        this.referrer = referrer
    }

    // ---- shared UI state ----

    var isRefreshing: Boolean = false
    var isPendingTab: Boolean = false
    var isSolreMexChanged: Boolean = false
    var isDateRangeChanged: Boolean = false
    var lastActive: Long = 0
    private var hybridOpenTime: Long = 0
    @JvmStatic fun setHybridOpenTime(time: Long) {
        hybridOpenTime = time
    }

    /** Screens that refetch when told; a RefreshListener or an ApartmentRefreshListener. */
    private var refreshListener: Any? = null
    fun setRefreshListener(listener: Any?) {
        refreshListener = listener
    }
    fun getRefreshListener(): Any? = refreshListener
    var listener: Any? = null

    fun getHolder(): SessionManager = this

    /** Ends the approval alert still ringing for a request that was removed or answered elsewhere. */
    fun release() {
        AlertVolumeManager.getInstance().stopRingtone("session release")
    }

    private var progressDialog: LoadingDialogFragment? = null

    /** Shows one loading dialog with the title; a second call replaces the first. */
    fun showProgress(fragmentManager: FragmentManager, tag: String?, title: String?) {
        hideProgress()
        val dialog = LoadingDialogFragment()
        dialog.arguments = Bundle().apply { putString("TITLE", title) }
        try {
            dialog.show(fragmentManager, tag)
            progressDialog = dialog
        } catch (e: IllegalStateException) {
            // The screen saved its state already; it goes on without the dialog.
        }
    }

    fun hideProgress() {
        try {
            progressDialog?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
        progressDialog = null
    }

    private var offlineBar: Snackbar? = null

    fun onNetworkUnavailable(view: View) {
        if (offlineBar?.isShown == true) {
            return
        }
        offlineBar = Snackbar.make(view, view.context.getString(R.string.check_network), Snackbar.LENGTH_INDEFINITE)
        offlineBar?.show()
    }

    fun onNetworkAvailable() {
        offlineBar?.dismiss()
        offlineBar = null
    }

    // ---- backend calls made outside the request queue ----

    interface EventApi {
        @POST
        suspend fun sendEvent(@Url url: String, @Body request: SendEventRequest): Response<ResponseBody>

        @POST("api/v1/secured/notification/verified-status")
        suspend fun updateVerifiedStatus(@Body verified: Verified, @retrofit2.http.Query("key") key: String?): Response<ResponseBody>
    }

    /** Sends the analytics events and a notification's verified status to the backend. */
    object ApiClientHolder {

        private val service: EventApi by lazy {
            Retrofit.Builder()
                .baseUrl(ApiUrls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EventApi::class.java)
        }

        @JvmStatic fun getApiService(): EventApi = service

        suspend fun updateVerifiedStatus(verified: Verified, key: String?) {
            service.updateVerifiedStatus(verified, key)
        }

        @JvmStatic fun getSelectedItems(): HashMap<String, Boolean> = SessionManager.getSelectedItems()

        private var forumUpdated = false
        @JvmStatic fun setForumUpdated(updated: Boolean) {
            forumUpdated = updated
        }

        private var exploreListHidden = false
        @JvmStatic fun isExploreListHidden(): Boolean = exploreListHidden
        @JvmStatic fun setExploreListHidden(hidden: Boolean) {
            exploreListHidden = hidden
        }

        private var lastVisitTime: Long = 0
        @JvmStatic fun saveLastVisitTime(time: Long) {
            lastVisitTime = time
        }
    }

    @JvmField val apiClient: ApiClientHolder? = ApiClientHolder
}
