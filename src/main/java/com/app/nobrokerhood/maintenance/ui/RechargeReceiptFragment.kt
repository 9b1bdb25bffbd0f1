/*
 * Shows the result of a meter recharge payment and, while the recharge is still in progress, lets
 * the user ask the server for the token through RechargeStatusViewModel. Arguments written by the
 * two factories are read in onCreate. onViewCreated then binds the views, subscribes to the view
 * model's rechargeStatus and calls bindPaymentDetails, which draws the screen from the
 * transaction's payment status and the recharge status code. Tapping b.c calls fetchPaymentStatus,
 * which starts a 10-second timeout and sends the request. The observer and the timeout share
 * shouldPollStatus, so whichever finishes first decides the final state. The class also serves as
 * the DocumentActionCallback for the receipt downloader, showing progress and opening or sharing
 * the downloaded file.
 */
package com.app.nobrokerhood.maintenance.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.createViewModelLazy
import analytics.AnalyticsTracker2
import app.banner2.insertHyphens
import common.Resource
import common.ResourceStatus
import app.databinding.RechargePaymentStatusBinding
import app.documents.DisplayNameFormatter
import app.documents.DocumentStorage
import app.payment.ReceiptDownloadManager
import app.payment.view.DocumentActionCallback
import app.payment.view.ReceiptDownloader
import prefs.PrefsManager
import app.recharge.RechargeStatusCode
import app.ui.ViewAnimator
import app.util.AmountFormatter
import util.AppHelper
import util.AppLogger
import app.util.StatusColors
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.ProgressDialogFragment
import com.app.nobrokerhood.models.Receipt
import com.app.nobrokerhood.models.RechargeDetails
import com.app.nobrokerhood.models.Transaction
import com.app.nobrokerhood.newnobrokerhood.meterrefresh.RechargeStatusViewModel
import com.app.nobrokerhood.newnobrokerhood.meterrefresh.data.model.RechargeStatus
import java.io.File
import java.net.URLConnection
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The ReceiptDownloadManager built in onCreate calls back into this fragment through
 * DocumentActionCallback, but only between attachView in onViewCreated and detachView in
 * onDestroyView.
 */
class RechargeReceiptFragment : InjectableFragmentBaseAlt(), DocumentActionCallback {


    /**
     * Inflated in onCreateView and used by every UI method and by both timers' callbacks, so those
     * callbacks must not outlive the view; the timers are cancelled in onDestroyView and onDetach.
     */
    private lateinit var b: RechargePaymentStatusBinding

    private lateinit var tvAmount: TextView
    private lateinit var tvTxDate: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvTxId: TextView
    private lateinit var voucherCodeTextView: TextView
    private lateinit var tokenNumberTextView: TextView
    private lateinit var totalAmountTextView: TextView
    private lateinit var rechargeLabelTextView: TextView
    private lateinit var ivPaymentStatus: ImageView
    private lateinit var tvPaymentStatusMessage: TextView
    private lateinit var tvStatus: TextView
    private lateinit var viewProgress: View
    private lateinit var tvRechargeStatus: TextView
    private lateinit var ivCopyTokenNumber: ImageView
    private lateinit var ivShareTokenNumber: ImageView
    private lateinit var clTokenNumber: View
    private lateinit var tvViewReceipt: View
    private lateinit var processingProgressBar: ProgressBar
    private lateinit var llPaymentProcessing: View
    private lateinit var tvPaymentProcessingAmount: TextView
    private lateinit var paymentDetailsLL: View
    /**
     * When null, bindPaymentDetails falls back to txnDetails, skips the recharge sub-status and
     * hides the token card; copyTokenToClipboard and shareToken do nothing.
     */
    private var rechargeDetails: RechargeDetails? = null
    /**
     * Filled only from the "transaction" argument, which only newInstanceFromTransaction writes.
     */
    private var txnDetails: Transaction? = null
    private var receipt: Receipt? = null
    /**
     * When true, the details block is replaced by the processing block, and the back control in
     * ll_back does nothing.
     */
    private var paymentProcessing = false
    /**
     * Parsed with toFloatOrNull in bindPaymentDetails, so null or non-numeric text such as "abc"
     * is shown as 0, while "249.5" is shown as 249.5.
     */
    private var processingAmount: String? = null

    private var downloadManager: ReceiptDownloader? = null
    private var societyId: String? = null

    private var isRechargeFlow = false
    private var isTokenFetched = false
    /**
     * transactionId and apartmentId are assigned only in bindPaymentDetails, and only when a
     * transaction is found; fetchPaymentStatus reads them, so calling it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionId: String
    private lateinit var apartmentId: String
    /**
     * Read from the "fromTransactionHistoryFragment" argument, so it is false for
     * newInstanceFromTransaction. The timeout's onFinish and the ERROR branch set it to true, so
     * the timeout ticks of any later retry show the countdown text.
     */
    private var isFromTransaction = false
    private lateinit var txnStatus: TextView
    /**
     * Fixed to English so month names and AM/PM don't follow the device language; both formats are
     * applied to the same Date, for example "05 Mar 2024" and "09:30 PM".
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
    /**
     * countdownTimer delays the fetch action for an in-progress recharge; timeoutTimer bounds a
     * single status request. Each field holds only the most recent timer started.
     */
    private var countdownTimer: CountDownTimer? = null
    private var timeoutTimer: CountDownTimer? = null
    /**
     * Built on first access by createViewModelLazy from the owner, store, extras and factory
     * providers. The owner lazy uses LazyThreadSafetyMode.NONE, so it has no locking and is read
     * from the main thread here.
     */
    private val viewModel: RechargeStatusViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelStoreOwnerProvider(FragmentProvider(this))
    ).let { ownerLazy ->
        createViewModelLazy(
            RechargeStatusViewModel::class,
            ViewModelStoreProvider(ownerLazy),
            CreationExtrasProvider(null, ownerLazy),
            ViewModelFactoryProvider(this, ownerLazy)
        )
    }
    /**
     * One dialog instance is reused for every download; hideProgress dismisses it only while it is
     * added.
     */
    private val progress = ProgressDialogFragment()
    private val eventLogger = AnalyticsTracker2("MeterRecharge")
    /**
     * Keeps the raw, un-hyphenated token from the latest successful fetch. copyTokenToClipboard
     * and shareToken use it when rechargeDetails has no token of its own; until then it is empty.
     */
    private var defaultRechargeTokenNumber = ""

    /**
     * Has two spaces between time and date and no year, so a timestamp renders like "09:30 PM  05
     * Mar".
     */
    private val DATE_TIME_PATTERN = "hh:mm aa  dd MMM"
    /**
     * Both durations are given to CountDownTimer with 1000 ms ticks, and onTick shows whole
     * seconds by integer division, so 1999 ms left reads as 1.
     */
    private var countdownMillis = 20000L // 20 sec countdown before fetch enable
    private var timeoutMillis = 10000L // 10 sec timeout
    /**
     * Set to true when a request is sent. SUCCESS and ERROR set it to false so the timeout's
     * onTick stops writing the countdown and its onFinish does not reset a screen that already has
     * a result.
     */
    private var shouldPollStatus = true

    private val logTag = "RechargePaymentStatusFragment"

    /**
     * JvmName makes Java callers see this accessor as getRechargeStatusViewModel instead of
     * getViewModel.
     */
    @JvmName("getRechargeStatusViewModel")
    fun getViewModel(): RechargeStatusViewModel = viewModel

    companion object {
        /**
         * Writes the same keys that onCreate reads. "transaction" is not written, so txnDetails
         * stays null and the transaction must come from rechargeDetails.
         */
        fun newInstance(
            rechargeDetails: RechargeDetails?,
            receipt: Receipt?,
            paymentProcessing: Boolean,
            processingAmount: String?,
            isRechargeFlow: Boolean,
            isFromTransaction: Boolean

        ): RechargeReceiptFragment {
            val args = Bundle()
            args.putParcelable("recharge_details", rechargeDetails)

            args.putParcelable("receipt_details", receipt)
            args.putBoolean("payment_processing", paymentProcessing)
            args.putString("processing_amount", processingAmount)
            args.putBoolean("recharge_origin", isRechargeFlow)
            args.putBoolean("fromTransactionHistoryFragment", isFromTransaction)
            val fragment = RechargeReceiptFragment()
            fragment.arguments = args
            return fragment
        }
        /**
         * Unlike newInstance, this writes "transaction" but not "fromTransactionHistoryFragment",
         * so isFromTransaction starts false and an in-progress recharge starts the automatic
         * countdown.
         */
        fun newInstanceFromTransaction(
            transaction: Transaction?,
            rechargeDetails: RechargeDetails?,
            receipt: Receipt?,
            paymentProcessing: Boolean,
            processingAmount: String?,
            isRechargeFlow: Boolean
        ): RechargeReceiptFragment {
            val args = Bundle()
            args.putParcelable("transaction", transaction)
            args.putParcelable("recharge_details", rechargeDetails)
            args.putParcelable("receipt_details", receipt)
            args.putBoolean("payment_processing", paymentProcessing)
            args.putString("processing_amount", processingAmount)
            args.putBoolean("recharge_origin", isRechargeFlow)
            val fragment = RechargeReceiptFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows b.d and b.e and runs ViewAnimator on b.d. Every path that later hides b.d also calls
     * clearAnimation so the animation stops.
     */
    private fun showFetchingAnimation() {
        b.d.visibility = View.VISIBLE
        b.e.visibility = View.VISIBLE
        ViewAnimator.animate(b.d)
    }

    /**
     * Shared by the timeout's onFinish and the ERROR branch. It cancels the countdown, shows the
     * pending icon and the "unable to get token" text, hides the fetching views and the token
     * actions, and shows b.c enabled so the user can try the fetch again.
     */
    private fun resetToInitialState() {
        isTokenFetched = true
        countdownTimer?.cancel()

        ivPaymentStatus.setImageResource(R.drawable.ic_recharge_status_pending)
        b.S.text = getString(R.string.unable_to_get_token_status)
        b.S.setTextColor(resources.getColor(R.color.color_407E56_2))
        txnStatus.text = getString(R.string.status_pending)
        txnStatus.setTextColor(StatusColors.getStatusColor(context, "INITIATED"))

        b.f.visibility = View.GONE
        b.d.visibility = View.GONE
        b.d.clearAnimation()
        b.e.visibility = View.GONE
        b.c.visibility = View.VISIBLE
        b.c.isEnabled = true
        b.c.background = ResourcesCompat.getDrawable(resources, R.drawable.pill_button_background_green, null)

        tokenNumberTextView.text = getString(R.string.token_number_unavailable)
        b.V.visibility = View.GONE
    }


    /**
     * The elvis makes tokenNumber the stored fallback whenever rechargeDetails has no token. The
     * click listener in initViews shows its toast even when this method copies nothing.
     */
    private fun copyTokenToClipboard() {
        eventLogger.logEvent("TokenCopy")
        if (rechargeDetails != null) {
            val tokenNumber: String? = rechargeDetails!!.rechargeTokenNumber ?: defaultRechargeTokenNumber
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", tokenNumber)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Does nothing when either id is null. From API 33 (TIRAMISU) the download starts without
     * asking for WRITE_EXTERNAL_STORAGE; below that it needs the permission and otherwise requests
     * it with code 34, which onRequestPermissionsResult matches before calling this method again.
     */
    private fun requestReceiptDownload(receiptId: String?, societyId: String?) {
        if (receiptId != null && societyId != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadManager?.downloadReceipt(
                    receiptId, societyId
                )
            } else if (AppHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadManager?.downloadReceipt(
                    receiptId, societyId
                )
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    34
                )
            }
        }
    }

    /**
     * Formats the given Unix timestamp into a human-readable string based on the provided pattern.
     *
     * @param timestamp The Unix timestamp in milliseconds.
     * @param pattern The date-time pattern to use for formatting the output.
     * @return A formatted string representing the timestamp in the given pattern, or an empty string when the timestamp is null.
     */
    private fun formatTimestamp(timestamp: String?, pattern: String): String {
        val sdf: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH) // Create a formatter with the given pattern
        if (timestamp != null) {
            // toLong throws NumberFormatException for non-numeric text, unlike bindPaymentDetails,
            // which uses toLongOrNull with a fallback to the current time.
            val date = Date(timestamp.toLong()) // Convert the Unix timestamp to a Date object
            return sdf.format(date) // Return the formatted date as a string
        }
        return ""
    }

    private fun fetchPaymentStatus() {
        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["transactionId"] = transactionId
        queryParams["apartmentId"] = apartmentId
        // The flag is set before the timer and the request start, so a fast response can only
        // clear it and the timeout then finds it false.
        shouldPollStatus = true
        startTimeoutTimer()
        viewModel.requestRechargeStatus(transactionId, apartmentId)
    }

    /**
     * Runs for timeoutMillis with one tick per second. Starting a new timer only replaces the
     * field; a timer already running is not cancelled here.
     */
    private fun startTimeoutTimer() {
        timeoutTimer = object : CountDownTimer(timeoutMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division; for example 7400 ms left gives 7.
                val remaining = (millisUntilFinished / 1000).toInt()
                AppLogger.log("timeout seconds remaining", remaining.toString())

                // The countdown text is shown only when opened from the transaction flow and no
                // result has arrived yet. shouldPollStatus is cleared by SUCCESS or ERROR and is
                // set back to true when a new request is sent.
                if (isFromTransaction && shouldPollStatus)
                    b.S.text = "Please wait $remaining seconds"
            }

            override fun onFinish() {
                // Acts only when neither SUCCESS nor ERROR has arrived. It marks the screen as
                // transaction-opened so later retries show the countdown text, then restores the
                // retry state and logs the timeout.
                if (shouldPollStatus) {
                    isFromTransaction = true
                    resetToInitialState()
                    eventLogger.logEvent("FetchStatusApiTimeout")
                }
            }
        }.apply { start() }
    }

    /**
     * Observed with viewLifecycleOwner, so the subscription ends with the view. Only SUCCESS and
     * ERROR change the UI; every other status falls into the empty else branch.
     */
    private fun observeRechargeStatus() {
        viewModel.rechargeStatus.observe(viewLifecycleOwner, FunctionObserver { resource: Resource<RechargeStatus> ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Clears the flag and cancels both timers first, so neither the countdown nor
                    // the timeout can overwrite the result drawn below.
                    shouldPollStatus = false
                    isTokenFetched = true
                    countdownTimer?.cancel()
                    timeoutTimer?.cancel()

                    val tokenNumber = resource.data?.tokenNumber
                    val date = resource.data?.displayName
                    val voucherCode = resource.data?.voucherId

                    // A SUCCESS response with a null or empty tokenNumber is drawn as a failure in
                    // the else branch, using any errorDetails it carries.
                    if (!tokenNumber.isNullOrEmpty()) {
                        // ---------- SUCCESS: Token available ----------
                        b.f.visibility = View.GONE
                        b.d.visibility = View.GONE
                        b.d.clearAnimation()
                        b.e.visibility = View.GONE
                        b.c.visibility = View.GONE

                        // Shows the time the response was handled on the device, formatted with
                        // DATE_TIME_PATTERN, not a time taken from the response.
                        b.S.text =
                            formatTimestamp(System.currentTimeMillis().toString(), DATE_TIME_PATTERN)
                        b.I.setBackgroundColor(resources.getColor(R.color.color_DCF5E9))
                        b.S.setTextColor(resources.getColor(R.color.color_407E56_2))
                        b.Y.text = getString(R.string.status_success)
                        ivPaymentStatus.setImageResource(R.drawable.ic_abstract_tick_circular)
                        b.v.setImageResource(R.drawable.ic_abstract_tick_circular)
                        b.R.text = getString(R.string.status_success)
                        txnStatus.text = getString(R.string.status_success_completed)
                        txnStatus.setTextColor(StatusColors.getStatusColor(context, "SUCCESS"))

                        clTokenNumber.visibility = View.VISIBLE
                        // insertHyphens(4) is applied only when the token has no "-", so a token
                        // that already has hyphens is shown as it is. The raw value is kept in
                        // defaultRechargeTokenNumber for copy and share.
                        tokenNumberTextView.text = if (tokenNumber.contains("-")) tokenNumber
                        else tokenNumber.insertHyphens(4)
                        defaultRechargeTokenNumber = tokenNumber
                        b.V.visibility = View.VISIBLE
                        b.j0.visibility = View.VISIBLE

                        voucherCodeTextView.text = voucherCode
                        // Stores true under "refresh_meter_recharge_details_tab"; the success
                        // branch of bindPaymentDetails writes the same key.
                        PrefsManager.getInstance().put(context, "refresh_meter_recharge_details_tab", true)
                        eventLogger.logEvent("FetchSuccessTokenFetched")
                    } else {
                        // ---------- ERROR: Token not available ----------
                        val title = resource.data?.errorDetails?.title ?: "Error"
                        val info = resource.data?.errorDetails?.message
                            ?: getString(R.string.error_occurred)

                        ivPaymentStatus.setImageResource(R.drawable.ic_transaction_status_failed)
                        txnStatus.text = getString(R.string.status_failed)
                        txnStatus.setTextColor(StatusColors.getStatusColor(context, "FAILED"))
                        b.Y.text = getString(R.string.payment_failed)
                        b.R.text = getString(R.string.payment_failed)
                        b.S.text = getString(R.string.error_occurred)
                        b.I.setBackgroundColor(resources.getColor(R.color.color_DCF5E9))
                        b.S.setTextColor(resources.getColor(R.color.color_407E56_2))
                        b.v.setImageResource(R.drawable.ic_transaction_status_failed)

                        b.f.visibility = View.GONE
                        b.d.visibility = View.GONE
                        b.d.clearAnimation()
                        b.e.visibility = View.GONE
                        b.c.visibility = View.GONE
                        clTokenNumber.visibility = View.GONE

                        b.U.visibility = View.VISIBLE
                        b.U.setOnClickListener { showErrorDialog(title, info) }
                        eventLogger.logEvent("FetchSuccessErrorReport")
                    }

                    // Runs after both branches. The response's displayName goes through
                    // DisplayNameFormatter, with the electricity string as the fallback.
                    rechargeLabelTextView.text = DisplayNameFormatter.format(date, getString(R.string.electricity))
                }
                // A failed request, as opposed to a response without a token, cancels the timeout,
                // returns the screen to the retry state and shows a generic alert.
                ResourceStatus.ERROR -> {
                    shouldPollStatus = false
                    timeoutTimer?.cancel()
                    isFromTransaction = true
                    resetToInitialState()
                    AppHelper.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong_try_again_later), context)
                    eventLogger.logEvent("FetchStatusApiFailed")
                }
                else -> {}
            }
        })
    }

    /**
     * Shows the fetching views and b.f, hides b.c so it can't be tapped again while the request is
     * outstanding, then sends the request.
     */
    private fun onRetryFetchClicked() {
        showFetchingAnimation()
        b.f.visibility = View.VISIBLE
        b.c.visibility = View.GONE
        fetchPaymentStatus()
    }

    /**
     * The title and description travel as arguments to MeterApiErrorFragment.
     * requireFragmentManager throws if the fragment is no longer attached.
     */
    private fun showErrorDialog(errorTitle: String, errorDescription: String) {
        val args = Bundle()
        args.putString("meterApiErrorTitle", errorTitle)
        args.putString("meterApiErrorDescription", errorDescription)
        val meterApiErrorFragment = MeterApiErrorFragment()
        meterApiErrorFragment.arguments = args
        meterApiErrorFragment.show(
            requireFragmentManager(), MeterApiErrorFragment::class.java
                .name
        )
    }




    /**
     * Draws the whole screen from the arguments and runs once per view creation. It first picks
     * processing or details mode, then fills the transaction fields, then branches on the payment
     * status and, for a successful payment with rechargeDetails, on the recharge status code. It
     * also sets transactionId and apartmentId for later fetches and attaches the fetch click
     * listener.
     */
    private fun bindPaymentDetails() {
        if (paymentProcessing) {
            paymentDetailsLL.visibility = View.GONE
            val amt = processingAmount?.toFloatOrNull() ?: 0f
            tvPaymentProcessingAmount.text = AmountFormatter.format(amt,true)
            llPaymentProcessing.visibility = View.VISIBLE
        } else {
            paymentDetailsLL.visibility = View.VISIBLE
            llPaymentProcessing.visibility = View.GONE
        }
        // The transaction inside rechargeDetails wins when both are present. Without
        // rechargeDetails the token card is hidden at once and txnDetails is used, which may also
        // be null.
        val txn = if (rechargeDetails == null) {
            clTokenNumber.visibility = View.GONE
            txnDetails
        } else {
            rechargeDetails!!.transaction
        }

        if (txn != null) {
            // These lateinit fields are set only here; when txn is null they stay unset and
            // fetchPaymentStatus can't run.
            transactionId = txn.id
            apartmentId = txn.apartment.id

            tvAmount.text = AmountFormatter.format(txn.amount, true)
            totalAmountTextView.text = AmountFormatter.format(txn.amount, true)

            if (txn.isCanViewReceipt) {
                tvViewReceipt.visibility = View.VISIBLE
            } else {
                tvViewReceipt.visibility = View.GONE
            }
            tvTxId.text = txn.transactionNumber

            // A non-numeric or empty transactionDate falls back to the current time, so the date
            // and time fields are always filled.
            val txDate = txn.transactionDate.toLongOrNull() ?: System.currentTimeMillis()
            val date = Date(txDate)
            tvTxDate.text = dateFormat.format(date)
            tvTime.text = timeFormat.format(date)

            // The status label and color are set only when paymentStatus is non-null; color
            // selection goes through the same StatusColors lookup as the rest of the screen.
            txn.paymentStatus?.let {
                txnStatus.text = it.value
                val colorResId = StatusColors.getStatusColor(context, it.getEnumValue())
                txnStatus.setTextColor(colorResId)
            }
            // The when below runs only for a non-null enum value; a missing mapping is logged and
            // the rest of the status UI stays as inflated.
            val enumValue = txn.paymentStatus.getEnumValue() ?: run {
                AppLogger.log(logTag, "Payment State Not Mapped")
                null
            }

            // Payment statuses fall into three groups: in progress, success and failed. Only
            // SUCCESS looks further at the recharge status, and any other value is logged.
            enumValue?.let { status ->
                when (status) {
                    /*
                       In Progress State
                      */
                    "INITIATED", "PENDING_APPROVAL", "IN_PROGRESS", "PENDING", "UPI_SUBMITTED" -> {
                        b.Y.text = getString(R.string.status_payment_in_progress)
                        b.h.setImageResource(R.drawable.ic_recharge_status_pending)
                        b.J.visibility = View.GONE
                        //Reset card values
                        rechargeLabelTextView.text = getString(R.string.electricity)
                        clTokenNumber.visibility = View.GONE
                    }

                    /*
                    Success State
                   */
                    "SUCCESS" -> {
                        b.M.text = getString(R.string.status_payment_success)
                        b.i.setImageResource(R.drawable.ic_abstract_tick_circular)
                        b.N.text = formatTimestamp(txn.transactionDate, DATE_TIME_PATTERN)

                        b.O.text = getString(R.string.status_success_payment)
                        b.s.setImageResource(R.drawable.ic_abstract_tick_circular)
                        b.P.text = formatTimestamp(txn.transactionDate, DATE_TIME_PATTERN)

                        // Without rechargeDetails a successful payment shows only the two timeline
                        // rows above, with no recharge outcome.
                        if (rechargeDetails != null) {
                            // A null rechargeStatus is treated as FAILED. A non-null name that is
                            // not a RechargeStatusCode constant makes valueOf throw
                            // IllegalArgumentException.
                            val rechargeStatus =
                                if (rechargeDetails?.rechargeStatus != null) RechargeStatusCode.valueOf(
                                    rechargeDetails?.rechargeStatus.toString()
                                ) else RechargeStatusCode.FAILED
                            when (rechargeStatus) {
                                RechargeStatusCode.SUCCESS, RechargeStatusCode.SUCCESS_BUT_TOKEN_NUMBER_NOT_GET_FROM_ERP -> {
                                    b.Y.text = getString(R.string.status_success)
                                    b.h.setImageResource(R.drawable.ic_abstract_tick_circular)
                                    txnStatus.text = getString(R.string.status_success_completed)
                                    txnStatus.setTextColor(
                                        StatusColors.getStatusColor(context, "SUCCESS")
                                    )
                                    tvRechargeStatus.text = getString(R.string.status_success)
                                    b.v.setImageResource(R.drawable.ic_abstract_tick_circular)
                                    b.S.text = formatTimestamp(
                                        rechargeDetails?.lastUpdatedOn,
                                        DATE_TIME_PATTERN
                                    )
                                    //Show card values
                                    rechargeLabelTextView.text = DisplayNameFormatter.format(rechargeDetails?.displayName, getString(R.string.electricity))
                                    // The token card is shown only for a non-empty token; the same
                                    // hyphen rule as in the observer applies.
                                    if (!rechargeDetails?.rechargeTokenNumber.isNullOrEmpty()) {
                                        clTokenNumber.visibility = View.VISIBLE
                                        val tokenNumber = if (!rechargeDetails?.rechargeTokenNumber!!.contains(
                                                "-"
                                            )
                                        ) {
                                            rechargeDetails?.rechargeTokenNumber!!.insertHyphens(4)
                                        } else {
                                            rechargeDetails?.rechargeTokenNumber
                                        }
                                        tokenNumberTextView.text = tokenNumber
                                        b.V.visibility = View.VISIBLE
                                    } else {
                                        clTokenNumber.visibility = View.GONE
                                    }
                                    PrefsManager.getInstance().put(context, "refresh_meter_recharge_details_tab", true)
                                }
                                // Both a failed payment and a payment whose recharge failed end
                                // here. The time shown prefers lastUpdatedOn and falls back to
                                // transactionDate.
                                RechargeStatusCode.FAILED, RechargeStatusCode.PAYMENT_SUCCESS_RECHARGE_IN_FAILED -> {
                                    b.Y.text = getString(R.string.payment_failed)
                                    b.h.setImageResource(R.drawable.ic_transaction_status_failed)
                                    txnStatus.text = getString(R.string.status_failed)
                                    txnStatus.setTextColor(
                                        StatusColors.getStatusColor(context, "FAILED")
                                    )
                                    tvRechargeStatus.text = getString(R.string.payment_failed)
                                    b.v.setImageResource(R.drawable.ic_transaction_status_failed)
                                    b.S.text =
                                        formatTimestamp(
                                            rechargeDetails?.lastUpdatedOn
                                                ?: txn.transactionDate, DATE_TIME_PATTERN
                                        )
                                    rechargeLabelTextView.text = DisplayNameFormatter.format(rechargeDetails?.displayName, getString(R.string.electricity))
                                    clTokenNumber.visibility = View.GONE

                                    // Same fallbacks as the observer's error branch: "Error" and
                                    // the generic error string.
                                    val title =
                                        if (rechargeDetails?.errorDetails?.title != null) rechargeDetails?.errorDetails?.title!! else "Error"
                                    val info =
                                        if (rechargeDetails?.errorDetails?.message != null) rechargeDetails?.errorDetails?.message!! else getString(R.string.error_occurred)

                                    b.U.visibility = View.VISIBLE
                                    b.U.setOnClickListener{
                                            showErrorDialog(title, info)
                                        }
                                }
                                // Every pending or in-progress recharge code ends here. What
                                // happens next depends on isFromTransaction.
                                RechargeStatusCode.INITIATE, RechargeStatusCode.PENDING, RechargeStatusCode.IN_PROGRESS, RechargeStatusCode.UPI_SUBMITTED , RechargeStatusCode.PAYMENT_SUCCESS_RECHARGE_INITIATE  , RechargeStatusCode.PAYMENT_SUCCESS_RECHARGE_IN_PROGRESS -> {
                                    b.Y.text = getString(R.string.status_recharge_in_progress)
                                    b.h.setImageResource(R.drawable.ic_recharge_status_pending)
                                    txnStatus.text = getString(R.string.txn_status_in_progress)
                                    txnStatus.setTextColor(
                                        StatusColors.getStatusColor(context, "INITIATED")
                                    )
                                    rechargeLabelTextView.text = DisplayNameFormatter.format(rechargeDetails?.displayName, getString(R.string.electricity))
                                    b.I.setBackgroundColor(resources.getColor(R.color.color_DCF5E9))
                                    tvRechargeStatus.text = getString(R.string.recharge_status_in_progress)
                                    b.v.setImageResource(R.drawable.ic_recharge_status_pending_small)

                                    // Opened from transaction history: b.c is enabled at once with
                                    // no countdown and the token is shown as unavailable.
                                    if(isFromTransaction){
                                        b.c.visibility = View.VISIBLE
                                        b.c.isEnabled = true
                                        b.c.background = ResourcesCompat.getDrawable(resources, R.drawable.pill_button_background_green, null)
                                        eventLogger.logEvent("FetchEnabled")
                                        b.S.text = getString(R.string.please_check_again_later)
                                        tokenNumberTextView.text = getString(R.string.token_number_unavailable)
                                        b.V.visibility = View.GONE
                                    }else{
                                        b.c.visibility = View.VISIBLE
                                        tokenNumberTextView.text =
                                            getString(R.string.fetching_please_wait_trying_your_token_number)
                                        b.V.visibility = View.GONE

                                        // Opened otherwise: the fetching animation runs and b.c
                                        // stays visible while the countdown runs; its onFinish
                                        // enables b.c and applies the green background.
                                        showFetchingAnimation()
                                        // Set up countdown timer
                                        countdownTimer = object : CountDownTimer(countdownMillis, 1000) {
                                            override fun onTick(millisUntilFinished: Long) {
                                                val remaining = (millisUntilFinished / 1000).toInt()
                                                AppLogger.log("countdown seconds remaining", remaining.toString())
                                                b.S.text = "Please wait $remaining seconds"
                                            }

                                            override fun onFinish() {
                                                b.c.isEnabled = true
                                                b.c.background = ResourcesCompat.getDrawable(resources, R.drawable.pill_button_background_green, null)
                                                eventLogger.logEvent("FetchEnabledCountEnd")
                                            }
                                        }.apply { start() }
                                    }

                                }
                                else -> {
                                    Unit
                                }
                            }
                        }
                    }
                    /*
                        Failed State
                       */ "NO_GATEWAY_REFERENCE", "REJECTED", "REVERTED", "SUCCESS_TO_FAILED", "FAILED" -> {
                        // Failed payments hide b.J and the token card and reset the label to the
                        // plain electricity text.
                        b.Y.text = getString(R.string.status_payment_failed)
                        b.h.setImageResource(R.drawable.ic_transaction_status_failed)
                        b.J.visibility = View.GONE
                        rechargeLabelTextView.text = getString(R.string.electricity)
                        clTokenNumber.visibility = View.GONE
                    }
                    else -> AppLogger.log(logTag, "Payment State Not Mapped")
                }
            }
        }

        // Show the receipt number when available
        if (receipt?.receiptNumber.isNullOrEmpty()) {
            b.j0.visibility = View.GONE
        } else {
            receipt?.let {
                b.j0.visibility = View.VISIBLE
                voucherCodeTextView.text = it.receiptNumber
            }
        }

        // Attached on every bind whatever the status, so b.c always retries through
        // onRetryFetchClicked and logs the click.
        b.c.setOnClickListener {
            onRetryFetchClicked()
            eventLogger.logEvent("FetchButtonClicked")
        }
    }

    /**
     * Shares the text "Token Number : " followed by the token, using the same token fallback as
     * copyTokenToClipboard, through a system chooser.
     */
    private fun shareToken() {
        eventLogger.logEvent("TokenShare")
        if (rechargeDetails != null) {
            val tokenNumber =
                if (rechargeDetails!!.rechargeTokenNumber != null) rechargeDetails!!.rechargeTokenNumber else defaultRechargeTokenNumber
            val sharingIntent: Intent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Token Number : $tokenNumber")
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Token Number : $tokenNumber")
            startActivity(Intent.createChooser(sharingIntent, "Share Token"))
        }
    }

    /**
     * Each findViewById result is force-unwrapped, so a missing id throws here. activity!!
     * requires the fragment to be attached, which holds from onViewCreated.
     */
    private fun initViews(view: View) {
        processingProgressBar = view.findViewById(R.id.progress_bar_processing)!!
        DrawableCompat.setTint(processingProgressBar.indeterminateDrawable, ContextCompat.getColor(
            activity!!, R.color.black))
        llPaymentProcessing = view.findViewById(R.id.ll_payment_processing)!!
        tvPaymentProcessingAmount = view.findViewById(R.id.tv_payment_processing_amount)!!
        paymentDetailsLL = view.findViewById(R.id.ll_payment_details)!!

        tvViewReceipt = view.findViewById(R.id.tv_view_receipt)!!

        tvAmount = view.findViewById(R.id.tv_amount)!!
        txnStatus = view.findViewById(R.id.tv_txn_status)!!
        tvRechargeStatus = view.findViewById(R.id.tv_status_recharge)!!
        tvTxDate = view.findViewById(R.id.tv_transaction_date)!!
        tvTime = view.findViewById(R.id.tv_time)!!
        tvTxId = view.findViewById(R.id.tv_transaction_id)!!
        voucherCodeTextView = view.findViewById(R.id.tv_voucher_code)!!
        tokenNumberTextView = view.findViewById(R.id.tv_token_number)!!
        totalAmountTextView = view.findViewById(R.id.tv_total_amount)!!
        rechargeLabelTextView = view.findViewById(R.id.tv_recharge_type)!!
        ivPaymentStatus = view.findViewById(R.id.iv_payment_status)!!
        tvPaymentStatusMessage = view.findViewById(R.id.tv_payment_status)!!
        tvStatus = view.findViewById(R.id.tv_txn_status)!!
        viewProgress = view.findViewById(R.id.view_progress)!!
        ivCopyTokenNumber = view.findViewById(R.id.iv_copy_token_number)!!
        ivShareTokenNumber = view.findViewById(R.id.iv_share_token_number)!!
        clTokenNumber = view.findViewById(R.id.cl_token_number)!!
        // The toast is shown even when rechargeDetails is null and nothing was copied.
        ivCopyTokenNumber.setOnClickListener { v: View? ->
            copyTokenToClipboard()
            AppHelper.getInstance2().showUniqueToast("Token number copied", view.context)

        }
        ivShareTokenNumber.setOnClickListener { v: View? -> shareToken() }

        // Uses the receipt from the arguments and the societyId from the activity intent; if
        // either is null the tap does nothing.
        tvViewReceipt.setOnClickListener {
            requestReceiptDownload(receipt?.id, societyId)
        }

        // Back navigation is ignored while paymentProcessing is true.
        view.findViewById<View>(R.id.ll_back)!!.setOnClickListener {
            if (!paymentProcessing) activity?.onBackPressed()
        }
    }

    /**
     * societyId comes from the hosting activity's intent, not from the fragment arguments. The
     * download manager is created here, but callbacks reach this fragment only after attachView in
     * onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        societyId = activity?.intent?.getStringExtra("societyId")

        downloadManager = ReceiptDownloadManager(
            DocumentStorage(
                activity
            )
        )
        arguments?.let { args ->
            txnDetails = args.getParcelable<Transaction>("transaction")
            rechargeDetails = args.getParcelable<RechargeDetails>("recharge_details")
            receipt = args.getParcelable<Receipt>("receipt_details")
            paymentProcessing = args.getBoolean("payment_processing", false)
            processingAmount = args.getString("processing_amount")
            isRechargeFlow = args.getBoolean("recharge_origin", false)
            // Defaults to false when the key is absent, which is the case for
            // newInstanceFromTransaction.
            isFromTransaction = args.getBoolean("fromTransactionHistoryFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        b = RechargePaymentStatusBinding.inflate(inflater, container, false)
        return b.root
    }


    /**
     * Detaching stops download callbacks from reaching a destroyed view. The countdown is
     * cancelled here because its ticks write to b.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        downloadManager?.detachView()
        countdownTimer?.cancel()
    }

    /**
     * Cancels both timers, since the timeout is not cancelled in onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        countdownTimer?.cancel()
        timeoutTimer?.cancel()
    }

    /**
     * Only request code 34 from requestReceiptDownload is handled. When granted, the download is
     * tried again with the current receipt and societyId; an empty result array counts as a
     * denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            34 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestReceiptDownload(receipt?.id, societyId)
            } else {
                AppHelper.getInstance2().showUniqueAlert("Permission denied",activity)
            }
        }
    }

    /**
     * initViews must come first because observeRechargeStatus and bindPaymentDetails write to the
     * lateinit views; attachView comes last so download callbacks find the views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        observeRechargeStatus()

        bindPaymentDetails()
        downloadManager?.attachView(this)
    }

    /**
     * The file is exposed through FileProvider under the "com.app.nobrokerhood.provider"
     * authority. The MIME type is guessed from the file extension and may be null when the
     * extension is unknown.
     */
    override fun onShareFile(file: File?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val fileUri: Uri = FileProvider.getUriForFile(activity!!, "com.app.nobrokerhood.provider", file!!)
        val type = URLConnection.guessContentTypeFromName(file.name)
        shareIntent.setType(type)
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        startActivity(Intent.createChooser(shareIntent, "Share File"))
    }

    /**
     * Grants read access on the content URI and opens it only when some activity can handle
     * application/pdf; otherwise an alert is shown.
     */
    override fun openPdf(pdfDocument: File?) {
        val shareIntent = Intent(Intent.ACTION_VIEW)
        val fileUri: Uri = FileProvider.getUriForFile(activity!!, "com.app.nobrokerhood.provider", pdfDocument!!)
        shareIntent.setDataAndType(fileUri, "application/pdf")
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (shareIntent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(shareIntent)
        } else {
            AppHelper.getInstance2().showUniqueAlert("PDF reader app not available",activity)
        }
    }


    /**
     * Showing the dialog after state has been saved throws IllegalStateException, which is only
     * logged; fragmentManager!! still throws if the fragment is detached.
     */
    override fun showProgress() {
        val bundle = Bundle()
        bundle.putString("TITLE", "Please wait...")
        try {
            progress.arguments = bundle
            progress.show(fragmentManager!!, ProgressDialogFragment::class.java.simpleName)
        } catch (e: IllegalStateException) {
            AppLogger.e(e)
        }
    }

    /**
     * Dismisses only while the activity is alive and the dialog is added, and allows state loss so
     * it also works after onSaveInstanceState.
     */
    override fun hideProgress() {
        val activity = activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && progress.isAdded) {
            progress.dismissAllowingStateLoss()
        }
    }

    /**
     * Called by the downloader on failure and shows the same generic alert as a failed status
     * request.
     */
    override fun showErrorMessage() {
        AppHelper.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong_try_again_later), activity)
    }

}
