/*
 * Lets the user enter and confirm a new password, then sends both values to
 * ApiUrls.resetPasswordUrl as a POST request. onViewCreated reads the emailStr argument and wires
 * the reset button and the close icon. resetPwd first checks the two fields on the device,
 * stopping at the first failing rule with an alert. Only then does it send the request through
 * ApiRequest with a "Please wait..." title. The ResponseListener looks at response.sts: on success
 * it shows a toast and closes the sheet, and on failure it shows the server's message and leaves
 * the sheet open.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.models.Response
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import app.util.ApiRequest
import network.ResponseListener
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger

class ResetPasswordSheetFragment : BottomSheetDialogFragment() {
    private val TAG = ResetPasswordSheetFragment::class.java.name

    private var emailStr: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calling toString on a nullable value turns a missing argument into the text "null"
        // rather than null.
        emailStr = arguments?.getString("emailStr").toString()
        initListeners(view)
    }

    private fun initListeners(view: View) {
        val resetPwd = view.findViewById<Button>(R.id.resetPwd)!!
        val cancelImg = view.findViewById<ImageView>(R.id.cancelImg)!!

        if(resetPwd != null) {
            resetPwd.setOnClickListener {
                resetPwd(view)
            }
        }

        if(cancelImg != null) {
            cancelImg.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Checks run in this order: first field empty, second field empty, trimmed first password
     * under 4 characters, then the raw texts not equal. The empty checks use the untrimmed text,
     * so "   " passes them but then fails the length check with a trimmed length of 0. The match
     * check also compares untrimmed text, so "abcd" and "abcd " are rejected even though the
     * trimmed values sent would be the same.
     */
    private fun resetPwd(view: View) {
        try {
            val et_pwd1 = view.findViewById<TextInputEditText>(R.id.et_pwd1)!!
            val et_pwd2 = view.findViewById<TextInputEditText>(R.id.et_pwd2)!!
            val pwd1 = et_pwd1.text.toString().trim()
            val pwd2 = et_pwd2.text.toString().trim()


            if (TextUtils.isEmpty(et_pwd1.text.toString())) {
                AppHelper.getInstance2().showUniqueAlert("Please enter a new password",activity)
                return
            }
            if (TextUtils.isEmpty(et_pwd2.text.toString())) {
                AppHelper.getInstance2().showUniqueAlert("Please confirm the new password",activity)
                return
            }
            if (pwd1.length < 4) {
                AppHelper.getInstance2().showUniqueAlert("Password should be atleast 4 characters",activity)

                return
            }
            if (et_pwd1.text.toString() != et_pwd2.text.toString()) {
                AppHelper.getInstance2().showUniqueAlert("Password does not match",activity)
                return
            }

            val onResponseCallBack: ResponseListener<Response> =
                object : ResponseListener<Response> {
                    override fun onSuccess(response: Response) {

                        // sts 1 shows the server's message, or a default one if it is empty, and
                        // dismisses. sts 0 with a message shows an alert and keeps the sheet open.
                        // Any other sts value does nothing.
                        if (response.sts == 1) {
                            if (response.msg != null && response.msg!!.isNotEmpty()) {
                                AppHelper.getInstance2().showUniqueToast(response.msg!!,activity)
                            }
                            else{
                                AppHelper.getInstance2().showUniqueToast("Password changed successfully",activity)
                            }
                            dismiss()
                        } else if (response.sts == 0) {
                            if (!TextUtils.isEmpty(response.msg)) {
                                AppHelper.getInstance2().showUniqueAlert(response.msg,activity)
                            }
                        }
                    }

                    override fun onError(error: VolleyError) {
                        // Network errors are logged and shown; the sheet stays open for a retry.
                        AppLogger.e(error)
                        AppHelper.getInstance2().showUniqueAlert("Could not reset password. Please try again.",activity)
                    }
                }
            // The trimmed values are sent, not the raw field text.
            val paramsMap: MutableMap<String, String> = HashMap()
            paramsMap["password1"] = pwd1
            paramsMap["password2"] = pwd2
            val url = ApiUrls.resetPasswordUrl
            AppLogger.i(HomeActivity.TAG, "validateOtp url: $url")
            // Only the parameter names are logged, so the password values stay out of the log.
            AppLogger.i(HomeActivity.TAG, "validateOtp params: ${paramsMap.keys}")
            ApiRequest(
                url, paramsMap, Request.Method.POST, onResponseCallBack,
                Response::class.java
            ).executeWithTitle("Please wait...", fragmentManager)

        } catch (e: Exception) {
            // Errors thrown while validating or building the request are only logged; the user
            // gets no alert.
            AppLogger.e(e)
        }
    }
}
