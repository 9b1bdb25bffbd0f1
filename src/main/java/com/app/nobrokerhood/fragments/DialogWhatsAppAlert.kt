/*
 * Shows a dialog inviting the user to turn on WhatsApp alerts. Its title, message, button text and
 * optional image come from a config stored in preferences under "whats_app_alert", with a
 * hard-coded config passed as the JSON default. The message's placeholder is filled with the
 * user's phone number. Closing the dialog sends a disable request and the button sends an enable
 * request; both then dismiss, and every dismiss records "alertShownTime".
 * HomeActivity.isForeground is raised before enabling and lowered when the update reply arrives.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiRepository
import prefs.PrefsManager
import util.AppHelper
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.models.WhatsAppAlertConfig
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.app.nobrokerhood.R

class DialogWhatsAppAlert : SuperDialogFragment(), ApiRepository.ApiCallback {
    /**
     * Assigned in onViewCreated; every use goes through ?., so a missing button view only skips
     * its setup.
     */
    private var mButtonWhatsAppAlertOn: Button? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_whatsapp_alert, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Full width, but the height wraps the content, unlike the full-screen consent dialog.
            dialog.window!!
                .setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mButtonWhatsAppAlertOn = view.findViewById(R.id.whatsapp_alert_on_button)
        val tvDescription: TextView = view.findViewById(R.id.whatsapp_alert_description_text)!!
        val imgClose: ImageView = view.findViewById(R.id.consent_cancel_image)!!
        val tvTitle: TextView = view.findViewById(R.id.whatsapp_alert_title_text)!!
        val imageView: ImageView = view.findViewById(R.id.whatsapp_alert_image)!!
        imgClose.setOnClickListener(View.OnClickListener {
            // Closing counts as opting out, so a disable request is sent before dismissing.
            callStatusUpdateForWhatsApp(false)
            dismiss()
        })
        mButtonWhatsAppAlertOn?.setOnClickListener(View.OnClickListener {
            // Cleared again in onCallBack when a reply tagged updateWhatsAppAlert arrives.
            HomeActivity.isForeground = true
            callStatusUpdateForWhatsApp(true)
            dismiss()
        })
        val defaultConfig: WhatsAppAlertConfig = WhatsAppAlertConfig(
            "Get Alerts on WhatsApp",
            "Get instant reminders for home bills and dues on %s",
            "Turn on Alerts"
        )
        val whatsAppAlertConfig: WhatsAppAlertConfig = PrefsManager.getInstance()
            .getObject(context, "whats_app_alert", Gson().toJson(defaultConfig), WhatsAppAlertConfig::class.java) as WhatsAppAlertConfig
        // The message's %s takes the phone number; with the default config this reads "Get instant
        // reminders for home bills and dues on <phone>".
        val description = String.format(
            whatsAppAlertConfig.message,
            AppHelper.getInstance2().getUser2(context).person.phone
        )
        tvDescription.setText(description)
        tvTitle.setText(whatsAppAlertConfig.title)
        mButtonWhatsAppAlertOn?.setText(whatsAppAlertConfig.button_text)
        // The image loads only when a URL is configured; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(whatsAppAlertConfig.imageUrl)) {
            Glide.with(imageView)
                .load(whatsAppAlertConfig.imageUrl)
                .into(imageView)
        }
    }

    private fun callStatusUpdateForWhatsApp(enable: Boolean) {
        // The "updateWhatsAppAlert" tag given here is what onCallBack matches to reset the
        // foreground flag.
        ApiRepository(activity, this, "updateWhatsAppAlert")
            .updateWhatsAppAlertStatus(childFragmentManager, enable)
    }

    override fun onCallBack(`object`: Any?, responder: String) {
        // Case-insensitive prefix match on the tag; replies starting with getWhatsAppAlert are
        // deliberately ignored.
        if (responder.startsWith("getWhatsAppAlert", true)) {
        } else if (responder.startsWith("updateWhatsAppAlert", true)) {
            HomeActivity.isForeground = false
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The timestamp is written on every dismiss, whether it comes from the close icon, the
        // button or another caller.
        PrefsManager.getInstance().putLong(context, "alertShownTime", System.currentTimeMillis())
    }
}
