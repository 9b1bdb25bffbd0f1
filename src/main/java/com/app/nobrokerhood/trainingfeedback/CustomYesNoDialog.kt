/*
 * Shows a non-cancelable confirmation dialog for skipping the feedback form, logs an analytics
 * event for each button and reports the choice through a callback.
 */
package com.app.nobrokerhood.trainingfeedback

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.app.nobrokerhood.R
import util.AppHelper

class CustomYesNoDialog(
        context: Context
) : AlertDialog.Builder(context) {

    lateinit var onResponse: ((ResponseType) -> Unit)

    enum class ResponseType {
        YES, NO, CANCEL
    }

    /**
     * Builds a fresh AlertDialog from the context and stores listener in the lateinit onResponse
     * before any button can fire. It colors the buttons only after show(), because getButton
     * returns them only once the dialog is shown.
     */
    fun show(
            title: String,
            message: String,
            listener: (ResponseType) -> Unit
    ) {
        AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            onResponse = listener
            // "Yes, Skip" reports YES and "Cancel" reports NO.
            setPositiveButton("Yes, Skip") { _, _ ->
                AppHelper.getInstance2().logEventName("ra_tf_form_skip_yes")
                onResponse(ResponseType.YES)
            }
            setNegativeButton("Cancel") { _, _ ->
                AppHelper.getInstance2().logEventName("ra_tf_form_skip_cancel")
                onResponse(ResponseType.NO)
            }
        }.create().apply {
            setCancelable(false)
            show()
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.resources.getColor(R.color.colorPrimary))
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.resources.getColor(R.color.text_gray_2_color))
        }
    }
}
