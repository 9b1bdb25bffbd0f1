/*
 * Shows a bottom sheet for picking a notice's recipient type from options loaded through
 * DoorUtilities.getFirebaseDynamic and shown by AdminRecipientAdapter. The TITLE argument fills
 * the header. On submit, the first selected option's title and action become the toolbar title and
 * type, and SessionManager keeps the type across sheets. Any type other than FULL_SOCIETY opens
 * SelectApartmentActivity; FULL_SOCIETY instead clears stored selections, reports the title to the
 * registered listener and backs out of the host activity.
 */
package com.app.nobrokerhood.fragments

import app.adapters.AdminRecipientAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.SelectApartmentActivity
import com.app.nobrokerhood.models.AdminRecipientOptionItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.OptionSelectionListener
import app.session.SessionManager
import app.util.DoorUtilities

class PostNoticeBlocksDialog : BottomSheetDialogFragment() {
    private var title: String = ""
    /**
     * Toolbar title sent to SelectApartmentActivity; it stays empty until an option is submitted.
     */
    private var subTitile: String = ""
    private var noticeTypeSelectedListener: OptionSelectionListener? = null
    private lateinit var adapterAdminRecipientOption: AdminRecipientAdapter
    /**
     * Action of the submitted option; while the adapter has no options it stays empty, so an empty
     * TYPE is sent and the activity is launched.
     */
    private var type = ""
    private var adminRecipientOptionItemList: List<AdminRecipientOptionItem> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottom_admin_notice_type_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the header text is set, because title is read right after it.
        this.getBundle()
        val subTitle = view.findViewById<TextView>(R.id.tvNoticeTitle)!!
        val close = view.findViewById<AppCompatImageView>(R.id.imgCloseNotice)!!
        val btnSubmit = view.findViewById<Button>(R.id.btnSubmit)!!
        subTitle.text = title
        close.setOnClickListener { this.dismiss() }
        // A new launcher is registered each time the view is created; it opens
        // SelectApartmentActivity for every type except FULL_SOCIETY.
        val startActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            activityResult.resultCode
        }
        btnSubmit.setOnClickListener {
            SelectApartmentActivity()
            val intent = Intent(
                context,
                SelectApartmentActivity::class.java
            )
            intent.putExtra("TITLE", title)
            // When several options are selected, only the first one in list order counts.
            if (!adapterAdminRecipientOption.options.isNullOrEmpty()) {
                val selectedOption = adapterAdminRecipientOption.options
                    .filter { it.isSelected }
                // With no option selected, submit does nothing and the sheet stays open.
                val selectedType = selectedOption.firstOrNull() ?: return@setOnClickListener
                subTitile = selectedType.title
                type = selectedType.action

                // a different recipient type drops the earlier selection
                if (!TextUtils.isEmpty(SessionManager.getNoticeType())) {
                    if (SessionManager.getNoticeType() != type) {
                        SessionManager.getSelectedItems().clear()
                    }
                }
                SessionManager.setNoticeType(type)
            }
            intent.putExtra("TOOLBAR_TITLE", subTitile)
            intent.putExtra("TYPE", type)
            DoorUtilities.getInstance2()
                .logEvent("NOTICE_RECIPIENT_TYPE_SELECTED_" + type)
            // FULL_SOCIETY skips SelectApartmentActivity: stored selections are cleared, the
            // listener gets the sheet title rather than the option title, and the host activity
            // goes back.
            if (type != "FULL_SOCIETY") {
                startActivityForResult.launch(intent)
            } else {
                SessionManager.getSelectedItems().clear()
                noticeTypeSelectedListener?.onOptionSelected(title)
                requireActivity().onBackPressed()
            }
            // The sheet closes in both branches, after the launch or the listener call.
            dismiss()
        }
        setUpOptions(view)
    }

    private fun setUpOptions(view: View) {

        val recyclerViewSocietyNoticeOption =
            view.findViewById<RecyclerView>(R.id.recyclerViewSocietyNoticeOption)!!
        adminRecipientOptionItemList = DoorUtilities.getFirebaseDynamic(
            context, "admin_recipient_options", "default_admin_recipient_option",
            AdminRecipientOptionItem::class.java
        )
        // The adapter is created after the submit listener is set but before any click can read
        // it, which the lateinit field needs.
        adapterAdminRecipientOption =
            AdminRecipientAdapter(requireActivity(), adminRecipientOptionItemList)
        recyclerViewSocietyNoticeOption.layoutManager = LinearLayoutManager(context)
        recyclerViewSocietyNoticeOption.adapter = adapterAdminRecipientOption
    }

    /**
     * Leaves title empty when there are no arguments or no TITLE key; a TITLE value that is not a
     * String throws on the cast.
     */
    private fun getBundle() {
        val bundle = this.arguments
        if (bundle != null && bundle.containsKey("TITLE")) {
            val data = bundle["TITLE"]
            title = data as String
        }
    }

    /**
     * Only the FULL_SOCIETY path calls this listener; a null listener makes that call a no-op.
     */
    fun setNoticeTypeSelectedListener(noticeTypeSelectedListener: OptionSelectionListener?) {
        this.noticeTypeSelectedListener = noticeTypeSelectedListener
    }

}
