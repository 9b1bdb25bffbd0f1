/*
 * Shows a final bottom sheet once feedback is done: it is styled in onCreate, locked against
 * dragging when shown, and closes its host activity from the OK button. setStyle must run in
 * onCreate, before onCreateDialog builds the dialog, for the style to apply.
 */
package com.app.nobrokerhood.trainingfeedback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.nobrokerhood.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeedbackDoneBottomSheet : BottomSheetDialogFragment() {


    interface ItemClickListener {
        fun onItemClick(item: String)
    }

    companion object {
        /**
         * Creates the sheet with an empty argument bundle; no arguments are read anywhere in this
         * class.
         */
        @JvmStatic fun newInstance() : FeedbackDoneBottomSheet {
            val args = Bundle()
            val fragment = FeedbackDoneBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.myStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet frame is looked up only once the dialog is shown; if the frame
        // is missing, the sheet stays draggable.
        bottomSheetDialog.setOnShowListener {
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // Keep the sheet from being dragged away once shown
            parentLayout?.let { it ->
                val behaviour = BottomSheetBehavior.from(it)
                behaviour.isDraggable = false
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback_done_bottom_sheet, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishing the host activity also closes this sheet; if the fragment is detached,
        // activity is null and the tap does nothing.
        view.findViewById<View>(R.id.tvOk)!!.setOnClickListener {
            activity?.finish()
        }
    }



}
