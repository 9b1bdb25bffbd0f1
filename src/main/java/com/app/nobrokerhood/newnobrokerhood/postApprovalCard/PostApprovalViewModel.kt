/*
 * Fetches post-approval and pre-approval cards through the repository and publishes every outcome,
 * success or error, on the single cardResult LiveData. Network calls run on the IO dispatcher, and
 * three of them stop after two seconds; on failure they may post a fallback card rebuilt from a
 * card stored in preferences as JSON. Responses that do arrive save their default card and first
 * ticket into preferences, which loadCardData reads back, so a later fallback shows the last card
 * seen. planTier, set from the plan type before a fetch, chooses which stored card is read, while
 * the lazy banners are resolved once on first access and keep that value. A separate path checks a
 * verification key and publishes the confirmed visit on verifiedVisit.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard

import prefs.PrefsManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import approvalflow.PacCardSource
import approval.MembershipTier
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponse
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PreApprovalCardRequestModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardRequestModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponse
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import com.google.gson.Gson
import com.bumptech.glide.Glide
import repository.PostApprovalCardRepository
import kotlinx.coroutines.Dispatchers
import common.Resource
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class PostApprovalViewModel(
    private val repository: PostApprovalCardRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; a missing key gives an empty string, or false for the banner
     * flag.
     */
    val visitorName: String = savedStateHandle.get<String>("visitorName") ?: ""
    val showPacBanner: Boolean = savedStateHandle.get<Boolean>("showPacBanner") ?: false
    val photoUrl: String = savedStateHandle.get<String>("photoUrl") ?: ""
    val requestId: String = savedStateHandle.get<String>("requestId") ?: ""
    val visitId: String = savedStateHandle.get<String>("visitId") ?: ""
    /** The analytics event name of the card on show. */
    var eventName: String? = null
    /**
     * Raw plan type string, mapped by getPlanType in loadBannerBitmap and submitPreApprovalCard
     * and sent as planType by loadPostApprovalCards; it must be set before defaultBanner is first
     * read, because that lazy value never changes afterwards.
     */
    var selectedTier: String = ""

    /**
     * Shared by every card call, so whichever call posts last decides what observers see;
     * postValue is used because all writers run off the main thread.
     */
    private val mutableCardResult =
        MutableLiveData<Resource<PostApprovalCardResponseModel>>()
    val cardResult: LiveData<Resource<PostApprovalCardResponseModel>> = mutableCardResult

    /**
     * The fallback has total 1.0, type 1 and one ticket from loadCardData, so its content depends
     * on planTier at the moment it is built.
     */
    private fun buildFallbackCardModel(): PostApprovalCardResponseModel {
        val fallback = PostApprovalCardResponse(
            total = 1.0,
            type = 1,
            tickets = listOf(loadCardData())
        )
        return PostApprovalCardResponseModel(data = fallback)
    }
    /**
     * Computed on first access and cached, null included, so a banner stored later in preferences
     * is not picked up by this instance.
     */
    val defaultBanner: Bitmap? by lazy { loadBannerBitmap() }
    val placeholderBanner: Bitmap? by lazy { loadPlaceholderBitmap() }
    val lastCardData: PostApprovalCardResponseData by lazy { loadCardData() }
    /**
     * Starts as FREE; fetchPostApprovalCard and submitPreApprovalCard overwrite it from the IO
     * dispatcher, and loadCardData reads it.
     */
    var planTier = MembershipTier.FREE



    private fun loadCardData(): PostApprovalCardResponseData {
        // Only PLATINUM reads the default card; every other tier reads the latest one, e.g. GOLD
        // gives LAST_PAC and the key "pac_banner_latest_card".
        val source = if (planTier == MembershipTier.PLATINUM) PacCardSource.DEFAULT_PAC else PacCardSource.LAST_PAC
        var key: String? = null
        if (source == PacCardSource.DEFAULT_PAC) {
            key = "pac_banner_default_card"
        } else if (source == PacCardSource.LAST_PAC) {
            key = "pac_banner_latest_card"
        }
        val saved = PrefsManager.getInstance().getString(
            DoorAppController.getAppContext(), key!!, ""
        )
        // A null or empty stored value falls back to DoorUtilities' default card data; otherwise
        // the JSON written by persistCard is parsed with Gson.
        return if (saved != null && saved.isNotEmpty()) {
            Gson().fromJson(saved, PostApprovalCardResponseData::class.java)
        } else DoorUtilities.getInstance().getDefaultPostApprovalCardData()
    }

    // Platinum plans use the stored default card banner, all other plans the placeholder banner.
    private fun loadBannerBitmap(): Bitmap? {
        // Any plan type string the mapping doesn't list ends up as FREE.
        val tier = when (DoorUtilities.getInstance().getPlanType(selectedTier)) {
            "SILVER" -> MembershipTier.SILVER
            "PLATINUM" -> MembershipTier.PLATINUM
            "FREE" -> MembershipTier.FREE
            "GOLD" -> MembershipTier.GOLD
            else -> MembershipTier.FREE
        }
        // This when is used as an expression with no else branch, so it must cover every
        // MembershipTier value.
        val key = when (tier) {
            MembershipTier.FREE, MembershipTier.SILVER, MembershipTier.GOLD -> "post_approval_banner_placeholder"
            MembershipTier.PLATINUM -> "post_approval_banner_default_card"
        }
        val encoded = PrefsManager.getInstance().getString(
            DoorAppController.getAppContext(), key, ""
        )
        // A blank value gives null; decodeByteArray also returns null when the bytes are not a
        // decodable image.
        if (encoded != null && !encoded.isBlank()) {
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
        return null
    }

    fun loadPlaceholderBitmap(): Bitmap? {
        // A failure while loading or converting the drawable is logged and gives null, as does a
        // null drawable.
        return try {
            val drawable = ContextCompat.getDrawable(
                DoorAppController.getAppContext(), com.app.nobrokerhood.R.drawable.ic_nb_dark
            )
            drawable?.toBitmap()
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    /**
     * Sent as the tag by loadPostApprovalCards.
     */
    var currentTag: String = ""
    fun fetchPostApprovalCard(
        societyId: String?,
        planType: String?,
        cardType: String?,
        page: String,
        size: String,
        enableBtnText: String,
        tag: String?
    ) {
        // The plan is mapped before the request so that planTier is already in place if the
        // fallback card is needed.
        viewModelScope.launch(Dispatchers.IO) {
            val plan = when (DoorUtilities.getInstance().getPlanType(planType)) {
                "SILVER" -> MembershipTier.SILVER
                "PLATINUM" -> MembershipTier.PLATINUM
                "FREE" -> MembershipTier.FREE
                "GOLD" -> MembershipTier.GOLD
                else -> MembershipTier.FREE
            }
            planTier = plan
            try {
                // withTimeout throws TimeoutCancellationException after 2000 ms, which the catch
                // below handles separately from other errors.
                withTimeout(2000L) {
                    val result = repository.fetchPostApprovalCard(
                        societyId,
                        planType,
                        cardType,
                        page,
                        size,
                        enableBtnText,
                        tag
                    )
                    mutableCardResult.postValue(Resource.success(result))
                }
            } catch (e: Throwable) {
                AppLogger.e(e)
                when (e) {
                    is TimeoutCancellationException -> {
                        // Both banner checks lead to the same fallback model; they only decide
                        // between a fallback and an error. Reading defaultBanner here may trigger
                        // its lazy load on the IO thread.
                        if (defaultBanner != null) {
                            mutableCardResult.postValue(Resource.success(buildFallbackCardModel()))
                        } else if (placeholderBanner != null) {
                            mutableCardResult.postValue(Resource.success(buildFallbackCardModel()))
                        } else {
                            // Reached only when neither banner could be loaded.
                            mutableCardResult.postValue(Resource.error(null, "Connection is too weak."))
                        }
                    }
                    else -> {
                        // For errors other than a timeout only the placeholder banner is checked,
                        // and it comes from a bundled drawable.
                        if (placeholderBanner != null) {
                            mutableCardResult.postValue(Resource.success(buildFallbackCardModel()))
                        } else {
                            mutableCardResult.postValue(
                                Resource.error(null, e.message ?: "Error Occurred!")
                            )
                        }
                    }
                }
            }
        }
    }


    fun submitPreApprovalCard(requestModel: PreApprovalCardRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Unlike fetchPostApprovalCard, the plan here comes from selectedTier, not from an
                // argument.
                val plan = when (DoorUtilities.getInstance().getPlanType(selectedTier)) {
                    "SILVER" -> MembershipTier.SILVER
                    "PLATINUM" -> MembershipTier.PLATINUM
                    "FREE" -> MembershipTier.FREE
                    "GOLD" -> MembershipTier.GOLD
                    else -> MembershipTier.FREE
                }
                planTier = plan
                
                withTimeout(2000L) {
                    val result = repository.submitPreApprovalCard(requestModel)
                    mutableCardResult.postValue(Resource.success(result))
                }
            } catch (e: Throwable) {
                AppLogger.e(e)
                when (e) {
                    is TimeoutCancellationException -> {
                        // Only the default banner allows a fallback here; every non-timeout error
                        // is posted as an error.
                        if (defaultBanner != null) {
                            mutableCardResult.postValue(Resource.success(buildFallbackCardModel()))
                        } else {
                            mutableCardResult.postValue(Resource.error(null, "Connection is too weak."))
                        }
                    }
                    else -> {
                        mutableCardResult.postValue(
                            Resource.error(null, e.message ?: "Error Occurred!")
                        )
                    }
                }
            }
        }
    }


    fun checkVerified(verificationKey: String?) {
        // A null key launches nothing.
        verificationKey?.let {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val result = repository.getVerified(it)
                    // Switches to Main because processVerified sets LiveData.value directly, which
                    // LiveData only allows on the main thread.
                    withContext(Dispatchers.Main) {
                        processVerified(result, it)
                    }
                } catch (e: Exception) {
                    // Failures are only logged, so verifiedVisit keeps its previous value.
                    AppLogger.e(e)
                }
            }
        }
    }

    /**
     * Triggers a fetch of the post-approval cards.
     */
    fun fetchCards(cardType: String?, pageSize: Int, pageNumber: Int, societyId: String) {
        // This path has no timeout and no fallback card; note the callee takes pageNumber before
        // pageSize.
        viewModelScope.launch(Dispatchers.IO) {
            loadPostApprovalCards(cardType, pageNumber, pageSize, societyId)
        }
    }

    /**
     * Saves the default card and the first ticket as the latest card.
     */
    fun handleResponse(response: PostApprovalCardResponse?) {
        // A null response saves nothing.
        if (response == null) return
        response.defaultCard?.let { saveCard(it, PacCardSource.DEFAULT_PAC) }
        if (!response.tickets.isNullOrEmpty()) {
            // Only the first ticket is kept as the latest card.
            saveCard(response.tickets[0], PacCardSource.LAST_PAC)
        }
    }

    private fun saveCard(data: PostApprovalCardResponseData, source: PacCardSource) {
        // Each save runs in its own coroutine, so it may finish after the card result has already
        // been posted.
        viewModelScope.launch(Dispatchers.IO) {
            persistCard(data, source)
        }
    }

    /**
     * The card for an approved visit (visitJson is the visit as the notification carried it); the result goes to
     * cardResult like the pre-approval card's, with the stored card as the fallback when the answer is late.
     */
    fun submitPostApproval(
        userId: String?, societyId: String?, city: String?, pageNo: String?, size: String?, enableBtnText: String?,
        visitJson: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withTimeout(2000L) {
                    val result = repository.submitPostApprovalCard(
                        PostApprovalCardRequestModel(userId, societyId, city, pageNo, size, enableBtnText, visitJson)
                    )
                    // The cards are saved before success is posted, so the next fallback can use
                    // them.
                    handleResponse(result.data)
                    mutableCardResult.postValue(Resource.success(result))
                }
            } catch (e: Throwable) {
                AppLogger.e(e)
                // The fallback is used only for a timeout when defaultBanner is not null; every
                // other failure is posted as an error.
                if (e is TimeoutCancellationException && defaultBanner != null) {
                    mutableCardResult.postValue(Resource.success(buildFallbackCardModel()))
                } else {
                    mutableCardResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
                }
            }
        }
    }

    private val mutableVerifiedVisit = MutableLiveData<VisitStatusResponse?>()
    /** The visit a verification key stands for, once the server confirms it (sts 1). */
    val verifiedVisit: LiveData<VisitStatusResponse?> = mutableVerifiedVisit

    private fun processVerified(result: VisitStatusResponseModel?, verificationKey: String) {
        // A null result or any sts other than 1 leaves verifiedVisit unchanged and logs the
        // server's msg.
        if (result?.sts == 1) {
            mutableVerifiedVisit.value = result.data
        } else {
            AppLogger.log("PostApprovalViewModel", "not verified: $verificationKey ${result?.msg}")
        }
    }

    /** One page of the society's cards of the type; the default and first cards are kept for later fallbacks. */
    private suspend fun loadPostApprovalCards(cardType: String?, pageNumber: Int, pageSize: Int, societyId: String) {
        try {
            // Page numbers go out as strings, enableBtnText is always "true", and the plan type
            // and tag come from selectedTier and currentTag.
            val result = repository.fetchPostApprovalCard(
                societyId, selectedTier, cardType, pageNumber.toString(), pageSize.toString(), "true", currentTag
            )
            handleResponse(result.data)
            mutableCardResult.postValue(Resource.success(result))
        } catch (e: Exception) {
            AppLogger.e(e)
            mutableCardResult.postValue(Resource.error(null, e.message ?: "Error Occurred!"))
        }
    }

    /** Stores the card under the key loadCardData reads for its source. */
    private fun persistCard(data: PostApprovalCardResponseData, source: PacCardSource) {
        // The key choice matches loadCardData's, so a saved card is what the next fallback reads
        // for that source.
        val key = if (source == PacCardSource.DEFAULT_PAC) "pac_banner_default_card" else "pac_banner_latest_card"
        PrefsManager.getInstance().setString(DoorAppController.getAppContext(), key, Gson().toJson(data))
    }

    /** Loads the card's media into Glide's cache at the given size, so the banner shows it at once later. */
    fun saveImageToCache(mediaUrl: String?, height: Int, width: Int, societyId: String?) {
        if (mediaUrl.isNullOrEmpty()) return
        // Glide's preload takes width before height, the reverse of this method's parameter order.
        Glide.with(DoorAppController.getAppContext()).load(mediaUrl).preload(width, height)
    }
}
