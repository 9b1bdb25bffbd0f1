/*
 * Lets the user set a primary IVR number by proving it with a code delivered through an IVR call.
 * The Update button checks the typed number locally, then getOTP posts it to the trigger endpoint.
 * At the same time, changeTheViews switches the layout into OTP mode and startTimer counts down to
 * a resend link. Only a trigger response with sts 1 arms the Verify button, which posts the typed
 * code to the validate endpoint. On success the number and the picked country code go to the host
 * MobileIntercomActivity and the dialog closes. primaryIVRNumber carries the number through these
 * steps and is rewritten along the way.
 */
package com.app.nobrokerhood.fragments

import app.util.ApiUrls
import prefs.PrefsManager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.MobileIntercomActivity
import com.app.nobrokerhood.models.Apartment
import com.app.nobrokerhood.models.OtpFromResponse
import com.app.nobrokerhood.models.OtpVerificationResponse
import com.hbb20.CountryCodePicker

import java.util.HashMap

import network.ResponseListener
import app.util.ApiRequest
import util.AppHelper
import util.AppLogger

/**
 * The host activity must be a MobileIntercomActivity, because onAttach casts the context to it.
 */
class FragmentDialogEditPrimaryIVR : SuperDialogFragment() {
    private var mImageButtonCloseDialog: ImageButton? = null
    private var mEditTextEnterPrimaryNumber: EditText? = null
    private var mImageButtonCrossNumber: ImageButton? = null
    private var mLinearLayoutOTPVerification: LinearLayout? = null
    private var mTextViewOTPRequired: TextView? = null
    private var mTextViewEnterOTPReceived: TextView? = null
    private var mEditTextEnterOTP: EditText? = null
    private var mRelativeLayoutOTPTimer: RelativeLayout? = null
    private var mTextViewOTPSentSuccess: TextView? = null
    private var mTextViewOTPResendTimer: TextView? = null
    private var mTextViewOTPResend: TextView? = null
    private var mBtnCancel: Button? = null
    private var mBtnUpdate: Button? = null
    /**
     * Assigned in initViews; getOTP and verifyOTP read it, so they only work after onViewCreated
     * has run.
     */
    private lateinit var mCountryCodePicker : CountryCodePicker
    /**
     * Countdown length in milliseconds, set in onViewCreated; startTimer unwraps it with !!, so it
     * must be set before the timer starts.
     */
    private var timerInMillis: Long? = null
    /**
     * Kept so that onDestroyView can cancel the running countdown.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var mBtnVerify: Button? = null
    private var apartmentId: String? = null
    private var societyId: String? = null
    /**
     * Shared number: set from the input on Update, overwritten with the formatted form in getOTP,
     * then stripped again in verifyOTP before validation.
     */
    private var primaryIVRNumber: String? = null
    private var apartment: Apartment? = null
    /**
     * Set in onAttach; verifyOTP hands the verified number to it.
     */
    private var mobileInterComAct: MobileIntercomActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other non-null type.
        mobileInterComAct = context as MobileIntercomActivity?
    }

    /**
     * Switches to OTP mode right after the trigger request is queued; Verify becomes visible here,
     * but its click handler is attached only by changeTheViewsForVerifyOTP after a successful
     * trigger response.
     */
    private fun changeTheViews() {
        mTextViewOTPRequired?.visibility = View.GONE
        mBtnUpdate!!.visibility = View.GONE
        mTextViewEnterOTPReceived?.visibility = View.VISIBLE
        mEditTextEnterOTP!!.visibility = View.VISIBLE
        mEditTextEnterOTP?.requestFocus()
        // Asks for the keyboard so the user can type straight into the focused OTP field.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mRelativeLayoutOTPTimer!!.visibility = View.VISIBLE
        mTextViewOTPSentSuccess!!.visibility = View.VISIBLE
        mTextViewOTPResendTimer!!.visibility = View.VISIBLE
        mBtnVerify!!.visibility = View.VISIBLE
    }

    private fun changeTheViewsForVerifyOTP() {
        mBtnUpdate?.visibility = View.GONE
        mBtnVerify?.visibility = View.VISIBLE
        mBtnVerify?.setOnClickListener {
            // Only exactly six characters pass; for example "12345" shows Invalid OTP and sends
            // nothing.
            if (mEditTextEnterOTP != null && mEditTextEnterOTP!!.text != null && mEditTextEnterOTP!!.text.length == 6) {
                verifyOTP()
            } else {
                AppHelper.getInstance().showUniqueAlert("Invalid OTP", context)
            }
        }
    }

    /**
     * Run from the timer's onFinish and swaps the countdown for the resend link. Resending calls
     * only getOTP, which hides the link again and does not restart the timer.
     */
    private fun changeTheViewsTimerFinished() {
        mTextViewOTPSentSuccess?.visibility = View.GONE
        mTextViewOTPResendTimer?.visibility = View.GONE
        mTextViewOTPResend?.visibility = View.VISIBLE
        mTextViewOTPResend?.setOnClickListener {
            getOTP()
        }
    }

    // Rejects repeated-digit placeholder numbers and numbers starting with 0-5
    private fun checkNumberForSomeTestCases(primaryNumber: String): Boolean {
        val numberToCheck = primaryNumber

        val orginalNumber = numberToCheck != "6666666666" &&
                numberToCheck != "7777777777" &&
                numberToCheck != "8888888888" &&
                numberToCheck != "9999999999"

        // Indexing [0] throws on an empty string; the Update handler calls this only after the
        // length-10 check. Example: 9876543210 passes, 5123456789 fails on its first digit, and
        // 8888888888 fails the list above.
        when (numberToCheck[0]) {
            '0','1', '2', '3', '4', '5' -> return false
        }
        return orginalNumber
    }

    /**
     * Starts at 1, so after the increment in getOTP it is at least 2 on every call, and the resend
     * link is hidden each time.
     */
    private var countMobile = 1
    private fun getOTP() {
        // Removing the key listener makes the number field read-only and disables the clear
        // button, so the number cannot change while a code is pending for it.
        setTheListenersNull()
        countMobile++
        if (countMobile >= 2)
            mTextViewOTPResend?.visibility = View.GONE

        // Overwrites the shared number with the formatted form; verifyOTP later builds its phone
        // parameter from this value.
        primaryIVRNumber = AppHelper.getInstance().formatPhoneNumber(primaryIVRNumber, "91")

        val params: MutableMap<String, String> = HashMap()
        params["otpType"] = "IVR_CALL"
        // Strips +91 so the phone is sent bare, and the picker's country code travels as its own
        // parameter.
        params["phone"] = primaryIVRNumber!!.replace("+91", "")
        params["countryCode"] = mCountryCodePicker.selectedCountryCode.toString()

        val requestOTP = ApiRequest(
            ApiUrls.BASE_URL + "api/v1/secured/user-otp/trigger",
            params,
            1,
            object : ResponseListener<OtpFromResponse> {
                override fun onSuccess(response: OtpFromResponse?) {
                    AppLogger.log(
                        "tag",
                        "requestOTP onSuccess -- " + (response?.sts)
                            .toString() + ", " + response?.msg + " , " + response?.data
                    )
                    // Only sts 1 counts as sent; any other status, or a null response, shows the
                    // server msg instead.
                    if (null != response && response.sts == 1) {
                        AppLogger.log(
                            "tag",
                            "requestOTP onSuccess -- " + response.sts + ", " + response.msg + " , " + response.data
                        )
                        changeTheViewsForVerifyOTP()
                    } else {
                        AppHelper.getInstance().showUniqueAlert(response?.msg, context)
                    }
                }

                // Failures are logged and shown to the user; the dialog stays in OTP mode with the
                // timer running.
                override fun onError(error: VolleyError) {
                    AppLogger.log("tag", "requestOTP onFailure -- ")
                    AppHelper.getInstance().showUniqueAlert("Could not send OTP, please try again", context)
                }
            },
            OtpFromResponse::class.java
        )
        // The request runs asynchronously under a progress dialog with this title; the Update
        // handler goes on to changeTheViews and startTimer without waiting.
        requestOTP.executeWithTitle("Please wait...", childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Touches outside the window no longer dismiss the dialog, so a stray tap cannot drop a
        // pending OTP flow.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_dialog_edit_primary_ivr, container, false)
    }

    override fun onDestroyView() {
        // Cancelling stops onTick and onFinish from updating views after the layout is torn down.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Stretches the dialog window to full width while its height follows the content.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun initViews(view: View) {
        // currentApartment supplies the secondaryIntercom data used by isIVRExistedBefore, while
        // the country code below comes from selectedApartment instead.
        apartment = AppHelper.getInstance().currentApartment
        apartmentId = arguments?.getString("ApartmentId")
        societyId = arguments?.getString("society_id")
        mEditTextEnterPrimaryNumber = view.findViewById(R.id.mEditTextEnterPrimaryNumber)!!
        mImageButtonCloseDialog = view.findViewById(R.id.mImageButtonCloseDialog)!!
        mImageButtonCrossNumber = view.findViewById(R.id.mImageButtonCrossNumber)!!
        mLinearLayoutOTPVerification = view.findViewById(R.id.mLinearLayoutOTPVerification)!!
        mTextViewOTPRequired = view.findViewById(R.id.mTextViewOTPRequired)!!
        mTextViewEnterOTPReceived = view.findViewById(R.id.mTextViewEnterOTPReceived)!!
        mEditTextEnterOTP = view.findViewById(R.id.mEditTextEnterOTP)!!
        mRelativeLayoutOTPTimer = view.findViewById(R.id.mRelativeLayoutOTPTimer)!!
        mTextViewOTPSentSuccess = view.findViewById(R.id.mTextViewOTPSentSuccess)!!
        mTextViewOTPResendTimer = view.findViewById(R.id.mTextViewOTPResendTimer)!!
        mTextViewOTPResend = view.findViewById(R.id.mTextViewOTPResend)!!
        mBtnCancel = view.findViewById(R.id.mBtnCancel)!!
        mBtnUpdate = view.findViewById(R.id.mBtnUpdate)!!
        mBtnVerify = view.findViewById(R.id.mBtnVerify)!!
        mCountryCodePicker = view.findViewById(R.id.mCountryCodePicker)!!

        if (AppHelper.getInstance().selectedApartment != null) {
            val countryCode =
                AppHelper.getInstance().selectedApartment.society.defaultCountryCode
            // defaultCountryCode must be a numeric string, or toInt throws; the picker is then
            // locked to that code.
            mCountryCodePicker.setCountryForPhoneCode(countryCode.toInt())
            mCountryCodePicker.setCcpClickable(false)
        }


        mEditTextEnterPrimaryNumber?.requestFocus()
    }

    /**
     * Returns true when the number is not yet among the apartment's secondary intercom numbers, or
     * when there are none; true means the number may be used.
     */
    private fun isIVRExistedBefore(primaryIVRNumber: String): Boolean {
        if (apartment?.secondaryIntercom == null) {
            return true
        } else {
            return !apartment?.secondaryIntercom.orEmpty().contains(primaryIVRNumber)
        }
    }

    private fun isNumberValid(primaryIVRNumber: String): Boolean {
        // Counts characters only; for example "98765 43210" with a space is 11 long and fails.
        return primaryIVRNumber.length == 10
    }

    private fun setTheListenersNull() {
        mEditTextEnterPrimaryNumber?.keyListener = null
        mImageButtonCrossNumber?.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)

        // The preference is in seconds; for example 45 gives 45000 ms, and the default of 60 gives
        // 60000 ms.
        timerInMillis =
            (PrefsManager.getInstance().getInt(context, "opt_timer_Key", 60) * 1000).toLong()

        mImageButtonCloseDialog?.setOnClickListener {
            dismiss()
        }

        mBtnCancel?.setOnClickListener {
            dismiss()
        }

        mImageButtonCrossNumber?.setOnClickListener {
            // The field is emptied, so afterTextChanged sees empty text and hides the clear button.
            mEditTextEnterPrimaryNumber?.setText("")
            mBtnUpdate?.setBackgroundResource(R.drawable.bg_blue_round_corner_light)
        }

        // Toggles the clear button and the Update background between the empty and the filled
        // state.
        mEditTextEnterPrimaryNumber!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable)) {
                    mImageButtonCrossNumber!!.visibility = View.GONE
                    mBtnUpdate?.setBackgroundResource(R.drawable.bg_blue_round_corner_light)
                } else {
                    mBtnUpdate?.setBackgroundResource(R.drawable.bg_blue_round_corner)
                    mImageButtonCrossNumber!!.visibility = View.VISIBLE
                }
            }
        })

        mBtnUpdate?.setOnClickListener {
            primaryIVRNumber = mEditTextEnterPrimaryNumber?.text.toString()
            if (TextUtils.isEmpty(primaryIVRNumber)) {
                AppHelper.getInstance().showUniqueAlert("Enter the IVR number", context)
            } else if (isNumberValid(primaryIVRNumber!!)) {
                if (isIVRExistedBefore(primaryIVRNumber!!)) {
                    if (checkNumberForSomeTestCases(primaryIVRNumber!!)) {
                        // getOTP is asynchronous, so the view switch and the timer start at once,
                        // even if the trigger later fails.
                        getOTP()
                        changeTheViews()
                        startTimer()
                    } else {
                        AppHelper.getInstance().showUniqueAlert("Invalid number", context)
                        dismiss()
                    }
                } else {
                    AppHelper.getInstance().showUniqueAlert("This IVR number is already saved", context)
                }
            } else {
                AppHelper.getInstance().showUniqueAlert("Invalid number", context)
            }
        }


    }


    private fun startTimer() {
        // Ticks every second and shows whole seconds left; for example 42300 ms left shows "Resend
        // in 0:42s".
        mCountDownTimer = object : CountDownTimer(timerInMillis!!, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTextViewOTPResendTimer!!.text =
                    "Resend in 0:" + millisUntilFinished / 1000 + "s"
            }

            override fun onFinish() {
                changeTheViewsTimerFinished()
            }
        }.start()
    }


    private fun verifyOTP() {
        // Records an analytics event before the validate request is sent.
        AppHelper.getInstance()
            .logEventWithExtras("Login", "ValidateOTP", java.util.HashMap<String, Any>())
        val verifyOtpResponseListener = object : ResponseListener<OtpVerificationResponse> {
            override fun onSuccess(response: OtpVerificationResponse?) {
                // On sts 1 the host receives the number as currently typed plus the picked country
                // code, then the dialog closes; any other status shows the server msg and keeps
                // the dialog open.
                if (response != null && response.sts == 1) {
                    if (mobileInterComAct != null)
                        mobileInterComAct!!.onPrimaryIvrEntered(mEditTextEnterPrimaryNumber?.text.toString(), mCountryCodePicker.selectedCountryCode!!)
                    this@FragmentDialogEditPrimaryIVR.dismiss()
                } else {
                    AppHelper.getInstance().showUniqueAlert(response?.msg, context)
                }
            }

            override fun onError(error: VolleyError) {}
        }

        val params: MutableMap<String, String> = HashMap()
        // Removes only a "+91 " prefix written with a trailing space, from the value that getOTP
        // reformatted.
        primaryIVRNumber = primaryIVRNumber?.replace("+91 ", "")
        params["phone"] = primaryIVRNumber!!
        // Unlike the trigger call, this request sends no countryCode.
        params["otp"] = mEditTextEnterOTP?.text.toString()
        params["otpType"] = "IVR_CALL"
        val apiRequest = ApiRequest(
            ApiUrls.BASE_URL + "api/v1/secured/user-otp/validate",
            params,
            1,
            verifyOtpResponseListener,
            OtpVerificationResponse::class.java
        )
        apiRequest.executeWithTitle("Verifying otp...", childFragmentManager)
    }

}
