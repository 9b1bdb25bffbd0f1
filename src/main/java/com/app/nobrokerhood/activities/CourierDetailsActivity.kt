/*
 * Shows the details of one courier delivery passed as the Parcelable "courierData" extra. onStart
 * reads the extra and then binds views, so the screen is filled again every time the activity
 * starts. bindViews fills the header, the parcel count, the status line and one of three status
 * layouts, and copies the courier's items into items. populateItemLists then splits those items by
 * status into collected and not-collected lists. Exceptions thrown inside the binding block are
 * logged rather than rethrown.
 */
package com.app.nobrokerhood.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CourierAdapter
import app.adapters.ItemAdapter
import com.app.nobrokerhood.R
import util.AppLogger
import util.AppHelper
import com.app.nobrokerhood.models.CourierData
import com.app.nobrokerhood.models.Item

class CourierDetailsActivity : PromotionBaseActivity() {

    override fun getActivityName(): String {
        return CourierDetailsActivity::class.java.simpleName
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_courier_details
    }

    private var courierData: CourierData? = null
    /**
     * Starts empty and is replaced by courier.items in bindViews; populateItemLists reads it, so
     * it must run after that assignment.
     */
    private var items = arrayListOf<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Called from onStart rather than onCreate, so both steps repeat whenever the activity
        // becomes visible again.
        readCourierData()
        bindViews()
    }

    private fun readCourierData() {
        val intent = intent
        if (intent != null) {
            // Null when the extra is missing; bindViews then skips the courier section and
            // populateItemLists hides both groups.
            courierData = intent.getParcelableExtra("courierData")
        }
    }


    private fun populateItemLists() {
        val notCollectedGroup = findViewById<Group>(R.id.groupNotCollected)!!
        val notCollectedRecyclerView = findViewById<RecyclerView>(R.id.recyclerNotCollected)!!
        // Items whose status matches neither constant appear in neither list.
        val notCollectedItems = items.filter { it.status == CourierAdapter.STATUS_NOT_COLLECTED }

        val collectedGroup = findViewById<Group>(R.id.groupCollected)!!
        val collectedRecyclerView = findViewById<RecyclerView>(R.id.recyclerCollected)!!
        val collectedItems = items.filter { it.status == CourierAdapter.STATUS_COLLECTED }

        // An empty group is hidden and its adapter is left unchanged.
        if (collectedItems.isNotEmpty()) {
            collectedGroup.visibility = View.VISIBLE
            collectedRecyclerView.adapter = ItemAdapter(collectedItems)
        } else {
            collectedGroup.visibility = View.GONE
        }

        if (notCollectedItems.isNotEmpty()) {
            notCollectedGroup.visibility = View.VISIBLE
            notCollectedRecyclerView.adapter = ItemAdapter(notCollectedItems)
        } else {
            notCollectedGroup.visibility = View.GONE
        }
    }


    private fun bindViews() {
        val txtTitleName = findViewById<TextView>(R.id.txtTitleName)!!
        val btnBack = findViewById<ImageView>(R.id.btn_back)!!
        val ivCompanyLogo = findViewById<ImageView>(R.id.ivCompanyLogo)!!
        val tvCompanyName = findViewById<TextView>(R.id.tvCompanyName)!!
        val tvCollectedBy = findViewById<TextView>(R.id.tvCollectedBy)!!
        val tvCollectedOn = findViewById<TextView>(R.id.tvCollectedOn)!!
        val tvGate = findViewById<TextView>(R.id.tvGate)!!
        val viewDivider = findViewById<View>(R.id.viewDivider)!!
        val viewFooterSpace = findViewById<View>(R.id.viewFooterSpace)!!
        val viewCourierPrefix = findViewById<View>(R.id.viewCourierPrefix)!!
        val tvCourierPrefix = findViewById<TextView>(R.id.tvCourierPrefix)!!

        val tvParcelsCount = findViewById<TextView>(R.id.tvParcelsCount)!!
        val ivCourierLogo = findViewById<ImageView>(R.id.ivCourierLogo)!!
        val tvParcelsLabel = findViewById<TextView>(R.id.tvParcelsLabel)!!
        val tvStatusText = findViewById<TextView>(R.id.tvStatusText)!!
        val ivStatusIcon = findViewById<ImageView>(R.id.ivStatusIcon)!!
        val approvedLayout = findViewById<View>(R.id.approvedLayout)!!
        val securityLayout = findViewById<View>(R.id.securityLayout)!!
        val otpLayout = findViewById<View>(R.id.otpLayout)!!
        val otpText = findViewById<TextView>(R.id.otp_text)!!
        // Refers to groupNotCollected, the same group that populateItemLists sets again
        // afterwards, so that later visibility is the one that takes effect.
        val guideline = findViewById<Group>(R.id.groupNotCollected)!!

        // If an exception occurs before the last step, it is logged and populateItemLists is
        // skipped.
        try {
            txtTitleName.text = getString(R.string.parcel_status)
            btnBack.setOnClickListener { onBackPressed() }
            ivCompanyLogo.visibility = View.VISIBLE

            courierData?.let { courier ->
                tvCompanyName.text = courier.companyName

                // Wrapped in parentheses when present, for example "Express" becomes "(Express)";
                // otherwise it stays empty and the label ends with a trailing space.
                var serviceType = ""
                if(!TextUtils.isEmpty(courier.serviceType)) {
                    serviceType = "(" + courier.serviceType + ")"
                }

                tvCollectedBy.text = "Collected By : ${courier.collectedBy} $serviceType"
                tvCollectedOn.text = "${AppHelper.getInstance().formatDateTime(courier.collectedOn)}"
                tvGate.text = "Gate : ${courier.collectedAt}"

                viewDivider.visibility = View.GONE
                viewFooterSpace.visibility = View.GONE
                viewCourierPrefix.visibility = View.GONE
                tvCourierPrefix.visibility = View.GONE

                AppHelper.getInstance().loadStoreIconOptional(ivCourierLogo, courier.companyName, true)

                if (courier.items != null) {
                    guideline.visibility = View.VISIBLE
                    // This cast expects the courier's list to be an ArrayList.
                    items = courier.items as ArrayList<Item>
                    tvParcelsCount.text = "${courier.items!!.size}"
                    // The singular label is used only for exactly one item; 0 or 2 and more give
                    // "Parcels".
                    tvParcelsLabel.text = if (courier.items!!.size == 1) "Parcel" else "Parcels"
                    tvParcelsCount.visibility = View.VISIBLE
                    tvParcelsLabel.visibility = View.VISIBLE
                } else {
                    guideline.visibility = View.GONE
                    tvParcelsCount.visibility = View.GONE
                    tvParcelsLabel.visibility = View.GONE
                }

                // distinctBy keeps the first item for each receivedBy value, so each receiver is
                // counted once.
                val collectedReceivers = items
                    ?.filter { it.status == CourierAdapter.STATUS_COLLECTED }
                    ?.distinctBy { it.receivedBy }

                // For example, receivers A, B and C give "A & 2 others", A and B give "A & 1
                // other", and A alone gives "A".
                val receiverText = when {
                    collectedReceivers.isNullOrEmpty() -> ""
                    collectedReceivers.size == 1 -> collectedReceivers.first().receivedBy
                    else -> "${collectedReceivers[0].receivedBy} & ${collectedReceivers.size - 1} other${if (collectedReceivers.size - 1 == 1) "" else "s"}"
                }

                // Reuses the parenthesized serviceType as a suffix, but only when the courier was
                // approved by security.
                val approvedBy: String = if (courier.approvedBySecurity) serviceType else ""

                // A receiver name takes precedence over the approval text.
                if (!receiverText.isNullOrBlank()) {
                    tvStatusText.text = "Received By : $receiverText"
                } else {
                    tvStatusText.text = if (courier.preApproved) {
                        "Pre-Approved By : ${courier.approvedBy} $approvedBy"
                    } else {
                        "Approved By : ${courier.approvedBy} $approvedBy"
                    }
                }

                ivStatusIcon.setImageResource(R.drawable.icon_check_circle)

                // These are substring checks, so a status containing both constants takes the
                // first branch, because STATUS_COLLECTED is tested first.
                if (courier.status?.contains(CourierAdapter.STATUS_COLLECTED) == true) {
                    approvedLayout.visibility = View.GONE
                    securityLayout.visibility = View.VISIBLE
                    otpLayout.visibility = View.GONE
                } else if (courier.status?.contains(CourierAdapter.STATUS_PARTIALLY_COLLECTED) == true) {
                    securityLayout.visibility = View.GONE
                    otpLayout.visibility = View.VISIBLE
                    approvedLayout.visibility = View.GONE
                    otpLayout.findViewById<TextView>(R.id.otp_text)!!.text = "OTP - ${courier.otp}"
                } else {
                    // The OTP text is filled even though otpLayout is hidden in this branch.
                    otpText.text = "OTP - ${courier.otp}"
                    securityLayout.visibility = View.GONE
                    otpLayout.visibility = View.GONE
                    approvedLayout.visibility = View.VISIBLE
                }
            }
            populateItemLists()
        } catch (exception: Exception) {
            AppLogger.e(exception)
        }
    }

}
