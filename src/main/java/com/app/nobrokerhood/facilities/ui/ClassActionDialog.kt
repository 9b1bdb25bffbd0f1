package com.app.nobrokerhood.facilities.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Class
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that asks to confirm an action on one class: booking it (isBookingDialog), or
 * cancelling a booking that can be checked in to (isCheckIn), else unsubscribing. It shows the
 * class name and the given start and end dates; the positive action runs before the sheet closes,
 * the negative button only dismisses it. Like ClassConfirmDialog, its setters take effect when
 * called before show().
 */
class ClassActionDialog(
    context: Context,
    private val classData: Class,
    private val isCheckIn: Boolean,
    private val isBookingDialog: Boolean,
    private val startDate: String?,
    private val endDate: String?
) : BottomSheetDialog(context) {

    private var negativeButtonText: String? = null
    private var positiveAction: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_class_confirm)
    }

    fun setNegativeButtonText(text: String) {
        negativeButtonText = text
    }

    fun setPositiveAction(action: () -> Unit) {
        positiveAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.message)?.text = when {
            isBookingDialog -> "Are you sure you want to book?"
            isCheckIn -> "Are you sure you want to cancel?"
            else -> "Are you sure you want to unsubscribe?"
        }
        findViewById<TextView>(R.id.title)?.text = classData.name
        findViewById<TextView>(R.id.dates)?.text = listOfNotNull(startDate, endDate).joinToString(" - ")
        val negative = findViewById<View>(R.id.cancel_button)
        if (negative is TextView && negativeButtonText != null) negative.text = negativeButtonText
        negative?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.close_button_wrapper)?.setOnClickListener { cancel() }
        val confirm = findViewById<Button>(R.id.confirm_button)
        confirm?.text = "Confirm"
        confirm?.setOnClickListener {
            positiveAction?.invoke()
            dismiss()
        }
    }
}
