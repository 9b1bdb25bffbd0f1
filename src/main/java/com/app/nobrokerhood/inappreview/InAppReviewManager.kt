/*
 * Singleton that drives in-app reviews. While a person id exists, startReviewTrigger listens on
 * that person's Firebase node, and a freshly written node schedules NBReviewFragmentActivity
 * through the shared Handler after the node's delay. requestPlayReview runs the Play Core
 * request-then-launch flow. The saveAppReview methods send a rating or a cancellation to the
 * backend. preload fills the shared feedbackCategories list. Every Rx subscription goes into one
 * disposeBag and is observed on the main thread.
 */
package com.app.nobrokerhood.inappreview

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.app.nobrokerhood.activities.NBReviewFragmentActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.FeedbackCategory
import com.app.nobrokerhood.models.LatestInAppReviewData
import com.app.nobrokerhood.models.ReviewNode
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import util.AppHelper
import util.AppLogger
import java.util.concurrent.TimeUnit

object InAppReviewManager {

    const val TAG = "ReviewUtils"
    private var latestReviewDetails: LatestInAppReviewData? = null

    private val reviewApiClient = AppReviewApiClient()
    private val disposeBag = CompositeDisposable()
    private var reviewReference: DatabaseReference? = null
    private var reviewEventListener: ValueEventListener? = null
    /**
     * Mutated in place and never reassigned, so the list returned by getFeedbackCategories
     * reflects later reloads.
     */
    private val feedbackCategories = mutableListOf<FeedbackCategory>()
    /**
     * A single Runnable instance lets removeCallbacks cancel a pending request before a new one is
     * posted.
     */
    private val reviewRunnable = Runnable { requestReview() }
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this
     * object.
     */
    private val handler = Handler()

    /**
     * Returns the live mutable list itself, and it stays empty until loadFeedbackCategories
     * succeeds.
     */
    fun getFeedbackCategories(): List<FeedbackCategory> {
        return feedbackCategories
    }

    fun preload() {
        loadFeedbackCategories()
    }

    /**
     * onDismissCallback runs exactly once on each path: immediately if the ReviewInfo request
     * fails, otherwise after the launched flow completes.
     */
    fun requestPlayReview(activity: Activity, onDismissCallback: () -> Unit = {}) {
        val manager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { requestTask ->
            if (requestTask.isSuccessful) {
                val reviewInfo = requestTask.result
                launchReviewDialog(activity, manager, reviewInfo, onDismissCallback)
                AppLogger.log(TAG, "$reviewInfo")
            } else {
                AppLogger.log(TAG, "error")
                onDismissCallback()
            }
        }
    }

    fun requestReview() {
        val context = DoorAppController.getSharedInstance()
        val intent = Intent(context, NBReviewFragmentActivity::class.java)
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun requestReviewWithDelay(delay: Long) {
        // Repeated triggers restart the timer. For example, a 5000 ms request followed 2000 ms
        // later by another 5000 ms request opens the screen once, at about 7000 ms.
        handler.removeCallbacks(reviewRunnable)
        handler.postDelayed(reviewRunnable, delay)
    }

    fun saveAppReview(
        starRating: Int,
        suggestions: String? = null,
        feedbackCodes: String? = null
    ) {
        // Missing ids fall back to empty strings, and the request is still sent.
        val societyId =
            AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()) ?: ""
        val apartmentId =
            AppHelper.getInstance2().apartment.id ?: ""
        val personId = AppHelper.getInstance2().getPersonId(DoorAppController.getSharedInstance())
            ?: ""
        val request = reviewApiClient
            .saveAppReview(
                societyId, apartmentId, personId, starRating.toString(), suggestions, feedbackCodes, false
            )
            .observeOn(AndroidSchedulers.mainThread())
        // Success is ignored and errors are only logged, so there is no retry.
        val disposable = request.subscribe({ }, { e -> AppLogger.logError(e) })
        disposeBag.add(disposable)
    }

    fun saveAppReviewIfDialogClosed() {
        val societyId =
            AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()) ?: ""
        val apartmentId =
            AppHelper.getInstance2().apartment.id ?: ""
        val personId = AppHelper.getInstance2().getPersonId(DoorAppController.getSharedInstance())
            ?: ""
        // Sends only the ids and canceled = true; the rating and text fields take the client's
        // defaults.
        val request = reviewApiClient
            .saveAppReview(
                societyId, apartmentId, personId,
                canceled = true
            )
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = request.subscribe({ }, { e -> AppLogger.logError(e) })
        disposeBag.add(disposable)
    }

    fun startReviewTrigger() {
        // Does nothing without a person id. Otherwise it detaches any earlier listener before
        // attaching a new one, so listeners never stack.
        val personId = AppHelper.getInstance2().getPersonId(DoorAppController.getSharedInstance())
            ?: return
        stopReviewTrigger()
        AppLogger.log(TAG, "startReviewTrigger")
        if (reviewEventListener == null) {
            reviewEventListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    AppLogger.log(TAG, "In App review on data change")
                    // An absent or unparsable node yields null and is ignored.
                    val node = snapshot.getValue(ReviewNode::class.java)
                    node?.let {
                        val lastUpdatedOn = node.lastUpdatedOn
                        // A value listener also delivers the current value on attach, so the age
                        // check keeps an old trigger from reopening the screen. For example, a
                        // write 2500 ms old truncates to 2 s and fires, while one 10000 ms old
                        // gives 10 s and is skipped.
                        val diff = System
                            .currentTimeMillis() - lastUpdatedOn
                        val seconds = TimeUnit
                            .MILLISECONDS
                            .toSeconds(diff)
                        // Only react to triggers written within the last few seconds
                        if (seconds <= 3) {
                            AppLogger.log(TAG, "review trigger activate")
                            requestReviewWithDelay(node.delay)
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    AppLogger.log(TAG, "on Cancelled" + error.message)
                }
            }
            // Attaches to the cached reference, so stopReviewTrigger can later detach from that
            // same object.
            getReviewReference(personId)
                .addValueEventListener(reviewEventListener!!)
        }
    }

    fun stopReviewTrigger() {
        val personId = AppHelper.getInstance2().getPersonId(DoorAppController.getSharedInstance())
            ?: return
        if (reviewEventListener != null) {
            // Detaches from the last cached reference, which is the one the listener was attached
            // to.
            reviewReference?.removeEventListener(reviewEventListener!!)
        }
        reviewEventListener = null
    }

    private fun loadFeedbackCategories() {
        val request = reviewApiClient.getFeedbackCategories()
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = request.subscribe({
            // Each success replaces the whole list, while a failure keeps the previous contents.
            feedbackCategories.clear()
            feedbackCategories.addAll(it)
        }, { e -> AppLogger.logError(e) })
        disposeBag.add(disposable)
    }

    private fun getReviewReference(personId: String): DatabaseReference {
        // The reference is built from the personId and reused until a later call passes a
        // different id.
        if (reviewReference == null || reviewReference?.key != personId) {
            // The last child is the personId, so the key comparison above matches this path.
            reviewReference = FirebaseDatabase.getInstance().reference
                .child("inapprating")
                .child("person")
                .child(personId)
        }
        return reviewReference!!
    }

    private fun launchReviewDialog(
        activity: Activity, manager: ReviewManager,
        reviewInfo: ReviewInfo, onDismissCallback: () -> Unit
    ) {
        val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
        // The completion fires whether or not the user actually rated, so the thank-you toast and
        // the callback run in every case.
        flow.addOnCompleteListener {
            AppHelper.getInstance2().showUniqueToast(
                "Thank you for your feedback",
                activity
            )
            AppLogger.log(TAG, "complete")
            onDismissCallback()
        }
    }

    private fun getLatestReview() {
        val societyId =
            AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()) ?: ""
        val apartmentId =
            AppHelper.getInstance2().apartment.id ?: ""
        val personId = AppHelper.getInstance2().getPersonId(DoorAppController.getSharedInstance())
            ?: ""
        val request = reviewApiClient.getLatestReview(societyId, apartmentId, personId)
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = request.subscribe({
            // Only a response with sts 1 overwrites the cached details; any other status keeps the
            // previous value.
            if (it.sts == 1) {
                latestReviewDetails = it.data
            }
        }, { e ->
            AppLogger.logError(e)
        })
        disposeBag.add(disposable)
    }

    /**
     * Returns false until getLatestReview has stored data, and true when there is no earlier
     * review. A canceled review must be at least ratingCanceledReminder days old. A review below
     * five stars must be at least lowRatingReminder days old. A five-star review that was not
     * canceled always gives false.
     */
    private fun canRequestForReview(): Boolean {
        val latestReviewDetails = latestReviewDetails ?: return false
        val review = latestReviewDetails.review ?: return true
        val lowRatingReminder = latestReviewDetails.lowRatingReminder ?: 0
        val ratingCanceledReminder = latestReviewDetails.ratingCanceledReminder ?: 0
        var canReview: Boolean
        // A missing createdOn counts as now, giving diffDays 0, so only a reminder of 0 allows a
        // new request.
        val lastReviewMillSec = review.createdOn ?: System.currentTimeMillis()
        val diff = System.currentTimeMillis() - lastReviewMillSec
        val diffDays = TimeUnit.MILLISECONDS.toDays(diff)
        canReview =  false
        // For example, a review canceled 4 days ago with ratingCanceledReminder 7 gives false, and
        // the same review at 7 days gives true.
        if (review.isCanceled == true) {
            canReview = diffDays >= ratingCanceledReminder
        } else if ((review.ratingStars ?: 0) < 5) {
            canReview = diffDays >= lowRatingReminder
        }
        return canReview
    }
}
