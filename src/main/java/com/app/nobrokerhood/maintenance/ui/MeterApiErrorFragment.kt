/*
 * A dialog that shows a meter API error title and a scrollable description, with a close button
 * that dismisses it. The companion object is empty, so the caller must build the arguments bundle
 * itself using the keys "meterApiErrorTitle" and "meterApiErrorDescription".
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.nobrokerhood.R

class MeterApiErrorFragment : DialogFragment() {

    companion object {
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meter_api_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTextView = view.findViewById<TextView>(R.id.meterApiErrorTitleTextView)!!
        val descriptionTextView = view.findViewById<TextView>(R.id.descriptionTextView)!!
        val closeButton = view.findViewById<Button>(R.id.closeButton)!!

        // When the arguments or either key are missing, the text is set to null and the view shows
        // nothing.
        titleTextView.text = arguments?.getString("meterApiErrorTitle")
        descriptionTextView.text = arguments?.getString("meterApiErrorDescription")
        // Lets long descriptions scroll inside the TextView instead of being cut off.
        descriptionTextView.movementMethod = ScrollingMovementMethod()
        closeButton.setOnClickListener(this::onCloseClick)
    }

}
