package com.app.nobrokerhood.maintenance.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.volley.Request
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.SuperFragment
import com.app.nobrokerhood.fragments.DatePickerFragment
import com.app.nobrokerhood.models.ClubMemberResponseModel
import com.app.nobrokerhood.models.PaymentInitiatedResponse
import com.app.nobrokerhood.models.Response
import network.ResponseListener
import app.util.AmountFormatter
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger
import app.util.ContextHolder

class ClubMaintenanceFragment() : SuperFragment(), View.OnClickListener,
    ResponseListener<ClubMemberResponseModel> {
    private var historyLayout: RelativeLayout? = null
    private var titleText: TextView? = null
    private var backButton: ImageView? = null
    private var datePickerButton: View? = null
    private var payNowButton: View? = null
    private var paidGroup: Group? = null
    private var unpaidGroup: Group? = null

    private var membershipNoText: TextView? = null
    private var balanceText: TextView? = null
    private var validTillText: TextView? = null
    /**
     * Written by ClubPayNowDialog through setAmount and then read three times: in the initiate
     * request, in the UPI intent and in the result dialog.
     */
    private var amount: Float = 0f
    private val TAG = "ClubMaintenanceFragment"
    /**
     * Links the result in onActivityResult to the intent started by startUpiPayment.
     */
    private val UPI_REQUEST_CODE = 1190
    /**
     * Stays empty until an initiate request returns sts 1; onActivityResult then sends it in the
     * acknowledgement.
     */
    private var orderId: String = ""


    private lateinit var rootView: View

    override fun getFragmentName(): String {
        return "ClubMaintenanceFragment"
    }

    /**
     * Only markAsPaid sets this to true; updatePaidVisibility reads it once in onViewCreated.
     */
    private var isPaid: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, and results with no data intent, are ignored.
        if (requestCode == UPI_REQUEST_CODE && data != null) {
            val callbackBundle = data.getStringExtra("response")
            AppLogger.log(TAG, "onActivityResult: $callbackBundle")
            // Prefixing "?" lets the raw key=value string parse as a query, so
            // "txnId=7&Status=SUCCESS" becomes "?txnId=7&Status=SUCCESS" and getQueryParameter
            // finds each key; key lookup is case-sensitive, so "Status" must arrive with a capital
            // S.
            val uri: Uri = Uri.parse("?".plus(callbackBundle))
            val payTmTxnid: String? = uri.getQueryParameter("txnId")
            val txnRef: String? = uri.getQueryParameter("txnRef")
            val paymentStatus: String? = uri.getQueryParameter("Status")
            val responseCode: String? = uri.getQueryParameter("responseCode")
            // With no status, nothing is acknowledged and no result dialog is shown.
            if (paymentStatus == null) {
                AppHelper.getInstance2().showUniqueAlert("Status not available", context)
                return
            } else if (responseCode != null && payTmTxnid != null) {
                acknowledgeUpiPayment(orderId, payTmTxnid, paymentStatus, responseCode, "upi payment")
            }
            // Matching ignores case; "SUBMITTED" and any unlisted status show no dialog.
            if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                //Code to handle successful transaction here.
                showPaymentResult(true, amount)
            } else if (paymentStatus.equals("FAILURE", ignoreCase = true) || paymentStatus.equals(
                    "Failed",
                    ignoreCase = true
                )
            ) {
                //Code to handle Failed  transaction here.
                showPaymentResult(false, amount)
            } else if (paymentStatus.equals("SUBMITTED", ignoreCase = true)) {
                //Code to handle Submitted  transaction here.
            }
        }
    }

    /**
     * Finds the clicked control by comparing view ids; a stored view that is null gives a null id,
     * which never equals v.id.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == datePickerButton?.id) {
                showDatePicker()
            } else if (v.id == payNowButton?.id) {
                showPayNowDialog()
            } else if (v.id == historyLayout?.id) {
                showPaymentHistory()
            } else if (v.id == backButton?.id) {
                (activity as MaintenanceActivity).onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_club_payments, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        historyLayout = view.findViewById(R.id.historyLayout)
        titleText = view.findViewById(R.id.titleText)
        backButton = view.findViewById(R.id.backLayout)
        datePickerButton = view.findViewById(R.id.yearLayout)
        payNowButton = view.findViewById(R.id.payNowLayout)
        paidGroup = view.findViewById(R.id.paidGroup)
        unpaidGroup = view.findViewById(R.id.unpaidGroup)

        membershipNoText = view.findViewById(R.id.membershipNo)
        balanceText = view.findViewById(R.id.balanceAmount)
        validTillText = view.findViewById(R.id.validTill)
        datePickerButton?.setOnClickListener(this)
        payNowButton?.setOnClickListener(this)
        historyLayout?.setOnClickListener(this)
        titleText?.text = "Club Payments"
        backButton?.setOnClickListener(this)
        // Because isPaid starts false, this first call shows the unpaid group.
        loadClubMembers()
        updatePaidVisibility()
    }

    fun loadClubMembers() {
        val params = linkedMapOf<String, String>()
        val societyID: String = AppHelper.getInstance2().getSocietyId(activity)
        params["societyId"] = societyID
        val apartmentID: String = AppHelper.getInstance2().getApartment2().id
        params["apartmentId"] = apartmentID
        // linkedMapOf keeps insertion order, so the query lists societyId before apartmentId; the
        // same map is also passed as params.
        val queryString = AppHelper.getInstance2().urlEncodeUTF8(params)

        val getClubDetails = ApiRequest(
            ApiUrls.CLUB_MEMBER_DETAILS + "?" + queryString,
            params,
            Request.Method.GET,
            this,
            ClubMemberResponseModel::class.java
        )
        getClubDetails.executeWithTitle("Loading...", fragmentManager)
    }

    override fun onSuccess(t: ClubMemberResponseModel?) {
        // sts 1 means success; otherwise the server message is shown only when non-empty, so a
        // null response or a blank message shows nothing.
        if (t != null && t.sts == 1) {
            showMemberDetails(t.data)
        } else {
            val message = t?.msg
            if (message != null && message.isNotEmpty()) {
                AppHelper.getInstance2().showUniqueAlert(message, activity)
            }
        }
    }

    private fun showMemberDetails(member: ClubMemberResponseModel.Member) {
        membershipNoText?.text = member.membershipNo
        // closingBalance is converted to Float before formatting.
        balanceText?.text = AmountFormatter.format(member.closingBalance.toFloat(), true)
        // Keeps only the first 10 characters of billValidTo; a shorter value throws
        // StringIndexOutOfBoundsException.
        validTillText?.text = "Valid Till\n" + member.billValidTo.substring(0, 10)
    }

    /**
     * Any error while loading member details closes this screen; the payment and acknowledgement
     * requests use their own listeners.
     */
    override fun onError(error: VolleyError?) {
        (activity as MaintenanceActivity).onBackPressed()
    }

    /**
     * Sets the flag and flips the two groups directly, without going through updatePaidVisibility.
     */
    fun markAsPaid() {
        isPaid = true
        paidGroup?.visibility = View.VISIBLE
        unpaidGroup?.visibility = View.GONE
    }

    private fun showPaymentHistory() {
        val paymentHistoryFragment = TransactionsHistoryFragment()
        // The history screen is added on top of flContainer with a back-stack entry, so Back
        // returns here.
        fragmentManager?.beginTransaction()?.add(R.id.flContainer, paymentHistoryFragment)
            ?.addToBackStack(TransactionsHistoryFragment::class.java.simpleName)
            ?.commit()
    }

    private fun showPayNowDialog() {
        var PayNowDialog = ClubPayNowDialog()
        // The dialog later finds this fragment in the same fragment manager's list to hand back
        // the amount.
        fragmentManager?.let { PayNowDialog.show(it, "ClubPayNowDialog") }
    }

    fun setAmount(amount: Float) {
        this.amount = amount
    }

    fun getAmount(): Float {
        return amount
    }

    private fun showPaymentResult(isSuccess: Boolean, amount: Float) {
        // The result dialog appears after 2000 ms; if the activity is gone by then, no fragment
        // manager exists and nothing is shown.
        Handler().postDelayed(Runnable {
            val paymentStatusDialogFragment: DialogFragment =
                PaymentStatusDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("success", isSuccess)
            bundle.putFloat("amount", amount)
            paymentStatusDialogFragment.arguments = bundle
            val fm: FragmentManager? = activity?.supportFragmentManager
            if (fm != null) {
                paymentStatusDialogFragment.show(fm, "PaymentSuccessFailureDialog")
            }
        }, 2000)
    }

    private fun showDatePicker() {
        val datePickerFragment = DatePickerFragment()
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.beginTransaction()?.add(R.id.flContainer, datePickerFragment)
            ?.addToBackStack("datePickerFragmnet")?.commit()
    }


    /**
     * ClubPayNowDialog gives this listener to PaymentMethodSheet, so the chosen method leads
     * straight into initiatePayment.
     */
    fun createPaymentListener(): PaymentMethodSheet.PaymentMethodListener {
        return object : PaymentMethodSheet.PaymentMethodListener {
            override fun onPaymentMethodSelected(paymentMethod: PaymentMethodSheet.PaymentMethod) {
                initiatePayment(paymentMethod)
            }
        }
    }

    private fun initiatePayment(paymentMethod: PaymentMethodSheet.PaymentMethod) {
        var booleanResponseListener = object : ResponseListener<PaymentInitiatedResponse> {
            override fun onSuccess(response: PaymentInitiatedResponse?) {
                // Any other sts leaves orderId unchanged and starts no payment.
                if (response?.sts == 1) {
                    val responseData = response.data
                    val id = responseData.ORDER_ID
                    orderId = id
                    if (paymentMethod == PaymentMethodSheet.PaymentMethod.UPI) {
                        // Float.toString gives forms such as "2000.0" for 2000f, and that text
                        // becomes the UPI amount.
                        startUpiPayment(amount.toString(), orderId)
                    } else {
                        // For methods other than UPI, the gateway fields are copied by name from
                        // the server response and passed to initPaytm.
                        val params = HashMap<String, String>()

                        params.put("CALLBACK_URL", responseData.CALLBACK_URL)
                        params.put("CHANNEL_ID", responseData.CHANNEL_ID)
                        params.put("CHECKSUMHASH", responseData.CHECKSUMHASH)
                        params.put("CUST_ID", responseData.CUST_ID)
                        params.put("EMAIL", responseData.EMAIL)
                        params.put("INDUSTRY_TYPE_ID", responseData.INDUSTRY_TYPE_ID)
                        params.put("MID", responseData.MID)
                        params.put("MOBILE_NO", responseData.MOBILE_NO)
                        params.put("ORDER_ID", responseData.ORDER_ID)
                        params.put("TXN_AMOUNT", responseData.TXN_AMOUNT)
                        params.put("WEBSITE", responseData.WEBSITE)
                        initPaytm(params)
                    }
                }
            }

            override fun onError(error: VolleyError?) {

            }
        }

        val params = HashMap<String, String>()

        // The amount is sent as Float text, e.g. "2000.0", in both the query string and params.
        params["amount"] = amount.toString()
        params["societyId"] = AppHelper.getInstance2().getSocietyId(context)
        params["apartmentId"] = AppHelper.getInstance2().getApartment2().id

        val queryString = AppHelper.getInstance2().urlEncodeUTF8(params)
        val getMaintenance = ApiRequest(
            ApiUrls.CLUB_PAYMENT_INITIATE + "?" + queryString,
            params,
            Request.Method.GET,
            booleanResponseListener,
            PaymentInitiatedResponse::class.java
        )
        getMaintenance.executeWithTitle("Initiating payment...", fragmentManager)

    }

    private fun startUpiPayment(amount: String, orderId: String) {
        val amountStr: String = amount
        val note = "Reference Id $orderId"
        val refId: String = orderId
        val merchantCode = "0000"

        // The transaction reference and the note both carry the server's order id, and the
        // currency is fixed to INR.
        val uri = Uri.Builder().scheme("upi")
            .authority("pay")
            .appendQueryParameter("pa", "merchant@example")
            .appendQueryParameter("pn", "1234")
            .appendQueryParameter("mc", merchantCode)
            .appendQueryParameter("tr", refId)
            .appendQueryParameter("tn", note)
            .appendQueryParameter("am", amountStr)
            .appendQueryParameter("cu", "INR")
            .build()

        // ACTION_VIEW lets any installed app that handles the upi scheme take the payment.
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // If no app can handle the intent, startActivityForResult throws, and the catch shows an
        // alert instead of crashing.
        try {
            startActivityForResult(intent, UPI_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
            AppHelper.getInstance2().showUniqueAlert("No UPI app found to complete the payment", context)
        }

    }

    private fun acknowledgeUpiPayment(
        orderId: String,
        payTmTxnid: String,
        status: String,
        responseCode: String,
        msg: String
    ) {
        // Passing a null bundle means only the five fixed fields are sent.
        postPaymentAcknowledgement(orderId, payTmTxnid, status, responseCode, msg, null)
    }

    private fun postPaymentAcknowledgement(
        orderId: String,
        payTmTxnid: String,
        status: String,
        responseCode: String,
        msg: String,
        callbackBundle: Bundle? = null
    ) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        params["payTmTxnId"] = payTmTxnid
        params["paymentStatus"] = status
        params["responseCode"] = responseCode
        params["responseMsg"] = msg

        // Bundle entries are written after the fixed keys, so a same-named bundle key replaces
        // them; !! throws if a key has no String value.
        if (callbackBundle != null) {
            val iterator = callbackBundle.keySet().iterator()
            while (iterator.hasNext()) {
                val str = iterator.next()
                params[str] = callbackBundle.getString(str)!!
            }
        }


        // The callback keeps the same map, so the logged event carries exactly what was posted.
        val paymentAcknowledgeCallback = PaymentAcknowledgeCallback(params)

        val paymentAcknowledgeApi = ApiRequest(
            ApiUrls.CLUB_PAYMENT_ACKNOWLEDGE,
            params,
            Request.Method.POST,
            paymentAcknowledgeCallback,
            Response::class.java
        )
        paymentAcknowledgeApi.executeWithTitle("Initiating payment...", fragmentManager)
    }

    fun initPaytm(params: Map<String, String>) {
        val ctx = ContextHolder(activity)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment; it only logs a
     * success or failure event with the posted params.
     */
    class PaymentAcknowledgeCallback(var params: java.util.HashMap<String, String>) :
        ResponseListener<Response> {
        override fun onSuccess(response: Response) {
            AppHelper.getInstance2().logEventWithParams("clubPaymentAcknowledgeSuccess", params)
        }

        override fun onError(error: VolleyError?) {
            AppHelper.getInstance2().logEventWithParams("clubPaymentAcknowledgeFailed", params)
        }
    }

    /**
     * Shows exactly one of the two groups, according to isPaid.
     */
    private fun updatePaidVisibility() {
        if (isPaid) {
            paidGroup?.visibility = View.VISIBLE
            unpaidGroup?.visibility = View.GONE
        } else {
            paidGroup?.visibility = View.GONE
            unpaidGroup?.visibility = View.VISIBLE
        }
    }
}
