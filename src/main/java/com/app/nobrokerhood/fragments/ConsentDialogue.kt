/*
 * Shows a full-screen dialog that asks the user to agree or disagree to consent for one brand and
 * supplier pair. When the view is created, it loads the consent map from AppHelper and lets the
 * fragment arguments replace the default brand and supplier. It then fills the icons, description
 * and terms text from the map entry for that brand. Agreeing (only while the checkbox is ticked)
 * or tapping the cancel image sends updateConsent with AGREE or DISAGREE through ApiRepository.
 * The reply comes back to onCallBack, which dismisses the dialog and passes the raw result and tag
 * to the listener, so setOnConsentUpdateListener must be called before any reply arrives.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.api.ApiRepository
import util.AppHelper
import com.app.nobrokerhood.models.ConsentFirebaseObject
import com.bumptech.glide.Glide
import com.app.nobrokerhood.R

class ConsentDialogue : SuperDialogFragment(), ApiRepository.ApiCallback {
    /**
     * Default brand key, used both to look up the consent map and in the updateConsent request,
     * unless the arguments supply both brandName and supplier.
     */
    private var brandName: String = "NOBROKER"
    /**
     * Set only through setOnConsentUpdateListener; onCallBack reads it, so it must be assigned
     * before a consent request completes.
     */
    private lateinit var onConsentUpdateListener: OnConsentUpdateListener
    private var supplier: String = "HOOD"
    /**
     * Maps a brand name to its display config; when it is null, setData leaves every view as the
     * layout defines it.
     */
    private var consentNewData: MutableMap<String?, ConsentFirebaseObject?>? = null

    override fun onCallBack(object_: Any?, responder: String?) {
        // Fails before dismissing when no listener has been set
        val listener = onConsentUpdateListener
        dismiss()
        listener.onConsentUpdate(object_, responder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.consent_dialogue, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        consentNewData = AppHelper.getConsentData(activity)
        // Must run before setData, because setData picks its map entry by brandName.
        getBundleData()
        setData(view)
        val tvAgree: TextView = view.findViewById(R.id.consent_agree_text)!!
        val imageViewGiveAccessCancel: ImageView = view.findViewById(R.id.consent_cancel_image)!!
        val checkboxAgree: AppCompatCheckBox = view.findViewById(R.id.consent_agree_checkbox)!!
        tvAgree.setOnClickListener(View.OnClickListener {
            // While the checkbox is unticked, tapping the agree text does nothing; only its grey
            // background shows that it is inactive.
            if (checkboxAgree.isChecked()) {
                ApiRepository(this.activity, this@ConsentDialogue, "UpdateConsent")
                    .updateConsent(this.brandName, this.supplier, "AGREE")
            }
        })
        // Cancel sends DISAGREE whatever the checkbox state; the dialog does not close here but in
        // onCallBack once the reply arrives.
        imageViewGiveAccessCancel.setOnClickListener(View.OnClickListener {
            ApiRepository(this.activity, this@ConsentDialogue, "UpdateConsent")
                .updateConsent(this.brandName, this.supplier, "DISAGREE")
        })
        checkboxAgree.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
                // If the fragment is detached, activity is null and the background is cleared
                // instead of being swapped.
                val activity = 
                    this@ConsentDialogue.getActivity()
                if (b) {
                    tvAgree.setBackground(
                        if ((activity != null))
                            ContextCompat.getDrawable(activity, R.drawable.bg_blue_button)
                        else
                            null)
                } else {
                    tvAgree.setBackground(
                        if ((activity != null))
                            ContextCompat.getDrawable(activity, R.drawable.bg_grey_button)
                        else
                            null)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions; nothing happens when
        // the fragment has no dialog.
        val dialog = dialog
        if (dialog != null) {
            dialog.getWindow()!!
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun setOnConsentUpdateListener(onConsentUpdateListener: OnConsentUpdateListener) {
        this.onConsentUpdateListener = onConsentUpdateListener
    }

    private fun getBundleData() {
        val arguments: Bundle? = this.arguments
        // Both keys must be present for either to apply; with only brandName or only supplier,
        // both defaults stay.
        if ((arguments != null)) {
            if (arguments.containsKey("brandName")) {
                if (arguments.containsKey("supplier")) {
                    brandName = arguments.getString("brandName")!!
                    supplier = arguments.getString("supplier")!!
                }
            }
        }
    }

    private fun setData(view: View) {
        val imageViewServiceIcon: ImageView = view.findViewById(R.id.consent_service_icon)!!
        val imageViewConsentDataIcon: ImageView = view.findViewById(R.id.consent_data_icon)!!
        val tvDescription: TextView = view.findViewById(R.id.consent_description_text)!!
        val termsAndConditiosTextView: TextView = view.findViewById(R.id.consent_terms_text)!!
        if ((consentNewData != null)) {
            // Lookup uses brandName after getBundleData may have overridden it.
            val consentFirebaseObject: ConsentFirebaseObject? = consentNewData!![brandName]
            if (!TextUtils.isEmpty(consentFirebaseObject!!.iconUrl)) {
                Glide.with(imageViewServiceIcon)
                    .load(consentFirebaseObject.iconUrl)
                    .into(imageViewServiceIcon)
            }

            if (!TextUtils.isEmpty(consentFirebaseObject.consent_icon_url)) {
                Glide.with(imageViewConsentDataIcon)
                    .load(consentFirebaseObject.consent_icon_url)
                    .into(imageViewConsentDataIcon)
            }

            tvDescription.setText(consentFirebaseObject.description)
            // The app_name from the entry is substituted into the terms string resource's format
            // placeholder.
            val tncFormatter = String.format(
                getString(R.string.consent_terms_and_conditions),
                consentFirebaseObject.app_name
            )
            termsAndConditiosTextView.setText(tncFormatter)
            val textSpan: Spannable = SpannableString(termsAndConditiosTextView.getText())
            // lastIndexOf underlines the final occurrence of the phrase; for example, in "Read the
            // terms and conditions" it finds 9, so the span covers 9 to 29.
            val startIndex =
                termsAndConditiosTextView.getText().lastIndexOf("terms and conditions")
            val styleSpan = UnderlineSpan()
            textSpan.setSpan(
                styleSpan,
                startIndex,
                startIndex + "terms and conditions".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The span was set on a copy of the text, so the styled copy must be put back to show
            // the underline.
            termsAndConditiosTextView.setText(textSpan)
            // The whole TextView is clickable, not just the underlined words; a tap logs an event
            // and then opens terms_condition_url in a custom tab.
            termsAndConditiosTextView.setOnClickListener(View.OnClickListener {
                AppHelper.getInstance2().logEventName("Tnc_consent_click")
                AppHelper.getInstance2().openChromeTab(
                    activity,
                    123,
                    consentFirebaseObject.terms_condition_url
                )
            })
        }
    }

    /**
     * Receives the untyped response object and the responder tag from ApiRepository.
     */
    interface OnConsentUpdateListener {
        fun onConsentUpdate(data: Any?, status: String?)
    }
}
