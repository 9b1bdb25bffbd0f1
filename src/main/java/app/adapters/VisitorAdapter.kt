/*
 * Shows upcoming visits in a RecyclerView, one row per GetFrequentResponse, and wires each row's
 * actions. onBindViewHolder does all the per-row work. It fills in the name, type label, photo or
 * company logo, vehicle, date and time, then picks which action buttons to show from the visitor
 * type, sub type, frequent flag and approval state. Reschedule starts NotifyGateOptionActivity for
 * a result on the hosting VisitorsActivity, or shows InviteGuestFragment for guests. Cancel either
 * confirms and posts a visit update or opens the frequent cancel dialog, and pause or resume goes
 * through ApiRepository with this adapter as callback. Those frequent results come back to
 * onCallBack, which makes UpcomingVisitorFragment reload, and the many context casts mean the
 * adapter must live inside a VisitorsActivity.
 */
package app.adapters

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRepository
import app.api.ApiRepository.ApiCallback
import app.databinding.ItemFrequentVisitorBinding
import imaging.ImageRequestOptions
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppLogger
import app.util.DoorUtilities
import app.util.ItemClickListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.NotifyGateOptionActivity
import com.app.nobrokerhood.activities.SharePasscodeActivity
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.InviteGuestFragment
import com.app.nobrokerhood.fragments.UpcomingVisitorFragment
import com.app.nobrokerhood.models.Contact
import com.app.nobrokerhood.models.GetFrequentResponse
import com.app.nobrokerhood.models.NotifyGateRemoteConfig
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.models.Visitor
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * Rows are bound from GetFrequentResponse entries. This class is also the ApiCallback for pause,
 * resume and cancel results, so those refresh the list through the fragment. visitId names a visit
 * whose share screen opens when its row first binds.
 */
class VisitorAdapter(private val list: MutableList<Any>, private val callback: ItemClickListener<Any?>?, private val context: Context,
                     val upcomingVisitorFragment: UpcomingVisitorFragment, private val visitId: String) : RecyclerView.Adapter<VisitorAdapter.VisitorViewHolder>(),
    ApiCallback {
    /**
     * Holds the menu built on the most recent ivMenu tap. It is replaced on each tap, readable
     * from outside and set only inside this adapter.
     */
    var popupMenu: PopupMenu? = null
        private set
    /**
     * Set before the automatic share click so later rebinds of the same row do not reopen the
     * share screen. It lives per adapter instance, so a new adapter with the same visitId opens
     * the screen again.
     */
    private var sharePasscodeOpened = false
    /**
     * Appends to the backing list and redraws every row. A null argument throws at the non-null
     * assertion, and every element must be a GetFrequentResponse or binding that row will fail its
     * cast.
     */
    fun addItems(items: List<Any?>?) {
        list.addAll(items!! as Collection<Any>)
        notifyDataSetChanged()
    }

    /**
     * Empties the backing list and redraws, leaving getItemCount at zero until addItems is called
     * again.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Every view's visibility, text and listener is set again on each bind, because RecyclerView
     * reuses row views and would otherwise show a previous visit's state. When visitor is null,
     * only the frequency views handled before the visitor check are updated.
     */
    override fun onBindViewHolder(holder: VisitorViewHolder, position: Int) {
        // The unchecked cast throws ClassCastException if the list holds anything other than
        // GetFrequentResponse.
        val frequentVisitorResponse = list[position] as GetFrequentResponse
        val visitor = frequentVisitorResponse.visitor
        if (frequentVisitorResponse.frequentVisit == true && frequentVisitorResponse.frequentVisit != null) {
            // The remaining-visits label shows only for counts above one. A count of 3 shows the
            // total_visits_left string with 3, while 1, 0 or null hides it.
            if (frequentVisitorResponse.totalVisitsLeft != null && frequentVisitorResponse.totalVisitsLeft!! > 1) {
                holder.binding.tvVisitsLeft.visibility = View.VISIBLE
                holder.binding.tvVisitsLeft.setText(DoorAppController.getInstance().getString(R.string.total_visits_left,frequentVisitorResponse.totalVisitsLeft))
            } else {
                holder.binding.tvVisitsLeft.visibility = View.GONE
            }
            holder.binding.layoutFrequentDays.visibility = View.VISIBLE
            holder.binding.tvDays.setText(frequentVisitorResponse.days)
            holder.binding.viewSingleVisit.visibility = View.GONE
            // When status is null, the pause/resume views and status label are hidden.
            if (frequentVisitorResponse.frequentVisit == true && frequentVisitorResponse.status != null && frequentVisitorResponse.status!!) {
                // Active frequent pass: the row offers pause, and the status chip reads active
                // with the chip text colour tint.
                holder.binding.layoutPauseResume.visibility = View.VISIBLE
                holder.binding.dividerPauseResume.visibility = View.VISIBLE
                holder.binding.tvPauseResume.visibility = View.VISIBLE
                holder.binding.ivPauseResume.setImageResource(R.drawable.chevron_grey)
                holder.binding.tvPauseResume.setText(context.getString(R.string.pause_entry))
                holder.binding.tvStatus.setText(context.getString(R.string.active))
                holder.binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.mtrl_chip_text_color))
                holder.binding.tvStatus.visibility = View.VISIBLE
            } else if (frequentVisitorResponse.frequentVisit == true && frequentVisitorResponse.status != null && !frequentVisitorResponse.status!!) {
                // Paused frequent pass: the row offers resume with the red info icon, and the
                // status chip reads inactive with the inactive colour tint.
                holder.binding.layoutPauseResume.visibility = View.VISIBLE
                holder.binding.dividerPauseResume.visibility = View.VISIBLE
                holder.binding.tvPauseResume.visibility = View.VISIBLE
                holder.binding.ivPauseResume.setImageResource(R.drawable.ic_info_icon_red)
                holder.binding.tvPauseResume.setText(context.getString(R.string.resume_entry))
                holder.binding.tvStatus.setText(context.getString(R.string.in_active))
                holder.binding.tvStatus.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.app_inactive_text_color))
                holder.binding.tvStatus.visibility = View.VISIBLE
            } else {
                holder.binding.layoutPauseResume.visibility = View.GONE
                holder.binding.dividerPauseResume.visibility = View.GONE
                holder.binding.tvPauseResume.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.GONE
            }
        } else {
            // Single visits hide every frequency view, including the visits-left label, so a
            // recycled frequent row does not leak its chips into this row.
            holder.binding.viewSingleVisit.visibility = View.VISIBLE
            holder.binding.layoutFrequentDays.visibility = View.GONE
            holder.binding.layoutPauseResume.visibility = View.GONE
            holder.binding.dividerPauseResume.visibility = View.GONE
            holder.binding.tvPauseResume.visibility = View.GONE
            holder.binding.tvStatus.visibility = View.GONE
            holder.binding.tvVisitsLeft.visibility = View.GONE
        }
        if (visitor != null) {
            // Builds the shown name as "company, name" when both are present. Company "A" with
            // name "B" gives "A, B", company alone gives "A", and an empty company keeps just the
            // name or an empty string.
            var countVisitors = if (TextUtils.isEmpty(visitor.visitorName)) "" else visitor.visitorName
            if (visitor.company != null) {
                if (visitor.company!!.isNotEmpty() && !TextUtils.isEmpty(countVisitors)) {
                    countVisitors = "${visitor.company}, $countVisitors"
                } else if (!TextUtils.isEmpty(visitor.company)) {
                    countVisitors = visitor.company
                }
            }
            holder.binding.tvVisitorName.text = countVisitors
            holder.binding.tvVisitorType.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(visitor.visitorSubType)) {
                // Uppercasing with Locale.ROOT keeps the label independent of the device locale,
                // which matters for letters whose case mapping differs by language.
                holder.binding.tvVisitorType.text = DoorUtilities.getInstance().getActualSolreMex(visitor.visitorSubType).uppercase(
                    Locale.ROOT
                )
                val background = holder.binding.tvVisitorType.background
                // The tint is looked up with the Locale.ROOT uppercase of the sub type, like the
                // label text.
                background.setTint(DoorUtilities.getRoleColor(visitor.visitorSubType!!.uppercase(Locale.ROOT), holder.itemView.context))
            } else if (!TextUtils.isEmpty(visitor.visitorType)) {
                // Without a sub type, the raw visitorType is shown as is, with no uppercasing or
                // tint. If both are empty, the label keeps the text it had before this bind.
                holder.binding.tvVisitorType.text = visitor.visitorType
            }
            // The cast needs the row's context to be a BaseMediaActivity, or it throws.
            DoorUtilities.getInstance().bindDefaultTapAction(
                null,
                holder.itemView.context as BaseMediaActivity,
                holder.binding.ivVisitorPhoto,
                false
            )
            // Photo source priority is the profile's picture, then the visitor's own profilePic,
            // then the nested visitor photo. The last one is taken whenever it is non-null, even
            // if empty, and an empty value then fails the check below and falls through to the
            // company logo path.
            val iconUrl: String? = when {
                !TextUtils.isEmpty(visitor.visitorProfile?.profilePic) -> visitor.visitorProfile?.profilePic
                !TextUtils.isEmpty(visitor.profilePic) -> visitor.profilePic
                visitor.visitor?.photo != null -> visitor.visitor?.photo
                else -> null
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.binding.ivCompanyLogo.visibility = View.VISIBLE
                iconUrl?.let { url ->
                    Glide.with(context)
                        .setDefaultRequestOptions(
                            ImageRequestOptions()
                                .placeholder(R.drawable.guest_user)
                                .error(R.drawable.guest_user)
                        )
                        .load(url)
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(holder.binding.ivVisitorPhoto)

                    // Tapping the photo previews the same URL that Glide loaded into it.
                    holder.binding.ivVisitorPhoto.setOnClickListener(View.OnClickListener {
                        DoorUtilities.getInstance().showImagePreview(context,
                            url)
                    })
                }
            } else if (visitor.company != null) {
                // Looks the company up in the cab or delivery list for this visitor type by
                // case-insensitive display name. The loop does not stop at the first match, so the
                // last matching entry's logo is the one that stays loaded.
                var found = false
                for (config in getCompanies(visitor.visitorType)) {
                    if (config.displayName.equals(visitor.company ,ignoreCase = true)) {
                        // The logo goes into the main photo view here, so the small company logo
                        // view is hidden to avoid showing it twice.
                        Glide.with(holder.itemView)
                            .load(DoorUtilities.getInstance().logoBaseUrl + config.iconName)
                            .apply(ImageRequestOptions.defaultOptions())
                            .into(holder.binding.ivVisitorPhoto)

                        holder.binding.ivCompanyLogo.visibility = View.GONE
                        found = true
                    }
                }

                // No match, or a type with no company list, loads the guest_user drawable into the
                // photo and leaves the small logo view visible.
                if (!found) {
                    Glide.with(holder.itemView)
                        .setDefaultRequestOptions(
                            ImageRequestOptions()
                                .placeholder(R.drawable.guest_user)
                                .error(R.drawable.guest_user)
                        ).load(R.drawable.guest_user)
                        .apply(ImageRequestOptions.defaultOptions())
                        .into(holder.binding.ivVisitorPhoto)
                    holder.binding.ivCompanyLogo.visibility = View.VISIBLE
                }

            }else{
                // With no photo URL and no company, the guest_user drawable is set directly
                // without Glide.
                holder.binding.ivVisitorPhoto.setImageResource(R.drawable.guest_user)
            }

            if (!TextUtils.isEmpty(visitor.vehicleNo) && visitor.vehicleNo!!.isNotEmpty()) {
                holder.binding.layoutVehicle.visibility = View.VISIBLE
                holder.binding.tvVehicleNo.text = visitor.vehicleNo
            } else {
                holder.binding.layoutVehicle.visibility = View.GONE
            }
            // Cab and delivery visits match on either type or sub type, case-insensitively. They
            // get cancel and reschedule instead of call and share.
            if (visitor.visitorSubType.equals("cab", ignoreCase = true) ||
                visitor.visitorSubType.equals("delivery", ignoreCase = true) ||
                visitor.visitorType.equals("delivery", ignoreCase = true) ||
                visitor.visitorType.equals("cab", ignoreCase = true)
            ) {
                holder.binding.btnCall.visibility = View.GONE
                holder.binding.btnSharePasscode.visibility = View.GONE
                holder.binding.btnCancel.visibility = View.VISIBLE
                holder.binding.btnReschedule.visibility = View.VISIBLE
                holder.binding.btnApprove.visibility = View.GONE
                holder.binding.btnReject.visibility = View.GONE
                // Frequent visits cancel through the shared frequent-cancel dialog, whose result
                // is routed to onCallBack. Single visits get a confirm dialog whose OK posts the
                // cancel request.
                holder.binding.btnCancel.setOnClickListener { v: View? ->
                    if (frequentVisitorResponse.frequentVisit == true) {
                        DoorUtilities.getInstance().showCancelFrequentDialog(holder.itemView.context, visitor.company,
                            { o: Any?, s: String? -> onCallBack(o, s) }, frequentVisitorResponse.id,
                            (context as BaseMediaActivity).supportFragmentManager)
                    } else {
                        val builder = AlertDialog.Builder(holder.itemView.context)
                        builder.setMessage("This will cancel the Invitation.")
                        builder.setPositiveButton(
                            "OK"
                        ) { dialog: DialogInterface?, which: Int -> cancelVisit(visitor, context) }
                        builder.setNegativeButton(
                            "Cancel"
                        ) { dialog: DialogInterface?, which: Int -> }
                        val alertDialog = builder.create()
                        // Button colours are set in the show listener because AlertDialog creates
                        // its buttons only when shown, so getButton would return null earlier.
                        alertDialog.setOnShowListener { dialog: DialogInterface? -> styleCancelDialogHolder(alertDialog, holder) }
                        alertDialog.show()
                    }
                }

                // Only the exact uppercase values DELIVERY and CAB start an activity here. The
                // button is shown on a case-insensitive match that also looks at the sub type, so
                // other spellings or types show the button but do nothing when tapped.
                holder.binding.btnReschedule.setOnClickListener { view: View? ->
                    DoorUtilities.getInstance()
                        .logEventWithExtras("Visitors", "RescheduleVisit", HashMap<String, Any>())
                    when (visitor.visitorType) {
                        "DELIVERY" -> {
                            val rescheduleIntent = Intent(context, NotifyGateOptionActivity::class.java)
                            rescheduleIntent.putExtra("bundleTitleKey", "delivery")
                            rescheduleIntent.putExtra("is_private", frequentVisitorResponse.privateVisit)
                            rescheduleIntent.putExtra("flag", true)
                            // Frequent deliveries send position 1 with the recurring days, daily
                            // window, date range and allowed visit count. Single deliveries send
                            // the expected in and out times and position 0.
                            if (frequentVisitorResponse.frequentVisit == true) {
                                rescheduleIntent.putExtra("position", 1)
                                rescheduleIntent.putExtra("days", frequentVisitorResponse.days)
                                rescheduleIntent.putExtra("startTime", frequentVisitorResponse.startTime)
                                rescheduleIntent.putExtra("endTime", frequentVisitorResponse.endTime)
                                rescheduleIntent.putExtra("delivery_in_time", frequentVisitorResponse.startDate)
                                rescheduleIntent.putExtra("delivery_out_time", frequentVisitorResponse.endDate)
                                rescheduleIntent.putExtra("id", frequentVisitorResponse.id)
                                rescheduleIntent.putExtra("total_visits", frequentVisitorResponse.totalAllowedVisits?.toInt())
                            } else {
                                rescheduleIntent.putExtra("delivery_in_time", visitor.expectedInTime)
                                rescheduleIntent.putExtra("delivery_out_time", visitor.expectedOutTime)
                                rescheduleIntent.putExtra("position", 0)
                            }
                            // On this path the id extra is the response id for both frequent and
                            // single deliveries, while the menu path sends visitor.id for single
                            // visits.
                            rescheduleIntent.putExtra("id", frequentVisitorResponse.id)
                            // Passes a preformatted time range such as "10:00AM - 11:00AM", built
                            // with the hh:mma pattern from the expected times.
                            rescheduleIntent.putExtra(
                                "delivery_time",
                                DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " + DoorUtilities.getFormatDate(
                                    visitor.expectedOutTime,
                                    "hh:mma"
                                )
                            )
                            rescheduleIntent.putExtra("selected_delivery", visitor.company)
                            rescheduleIntent.putExtra("delivery_pickup_courier", visitor.toCollectAtGate())
                            if (!TextUtils.isEmpty(visitor.phone)) {
                                rescheduleIntent.putExtra("delivery_phone_number", visitor.phone)
                            }
                            rescheduleIntent.putExtra("delivery_phone_name", visitor.visitorName)
                            (context as VisitorsActivity).startActivityForResult(rescheduleIntent, 300)
                        }
                        "CAB" -> {
                            val rescheduleCab = Intent(context, NotifyGateOptionActivity::class.java)
                            rescheduleCab.putExtra("bundleTitleKey", "cab")
                            rescheduleCab.putExtra("flag", true)
                            rescheduleCab.putExtra("id", frequentVisitorResponse.id)
                            rescheduleCab.putExtra("cab_number", visitor.vehicleNo)
                            rescheduleCab.putExtra("selected_cab", visitor.company)
                            rescheduleCab.putExtra("cab_in_time", visitor.expectedInTime)
                            rescheduleCab.putExtra("cab_out_time", visitor.expectedOutTime)
                            rescheduleCab.putExtra(
                                "cab_time",
                                DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " + DoorUtilities.getFormatDate(
                                    visitor.expectedOutTime,
                                    "hh:mma"
                                )
                            )
                            (context as VisitorsActivity).startActivityForResult(rescheduleCab, 300)
                        }
                    }
                }
            } else if (visitor.visitorSubType.equals("VISIT_PASS", ignoreCase = true) &&
                frequentVisitorResponse.approvalRequired != null
            ) {
                // A VISIT_PASS that needs approval shows only approve and reject. Each sends its
                // status through the fragment's draneRenViewModel, and nothing is sent when the
                // response id or the view model is null.
                if (frequentVisitorResponse.approvalRequired == true) {
                    holder.binding.btnApprove.visibility = View.VISIBLE
                    holder.binding.btnReject.visibility = View.VISIBLE
                    holder.binding.btnReschedule.visibility = View.GONE
                    holder.binding.btnSharePasscode.visibility = View.GONE
                    holder.binding.btnCancel.visibility = View.GONE
                    holder.binding.btnCall.visibility = View.GONE
                    holder.binding.btnApprove.setOnClickListener { view: View? ->
                        frequentVisitorResponse.id?.let { id ->
                            upcomingVisitorFragment.draneRenViewModel?.updateApprovalStatus(id, "APPROVED")
                        }
                    }
                    holder.binding.btnReject.setOnClickListener { view: View? ->
                        frequentVisitorResponse.id?.let { id ->
                            upcomingVisitorFragment.draneRenViewModel?.updateApprovalStatus(id, "REJECTED")
                        }
                    }
                } else {
                    // A VISIT_PASS that no longer needs approval gets the same share and call
                    // buttons as an ordinary guest.
                    holder.binding.btnApprove.visibility = View.GONE
                    holder.binding.btnReject.visibility = View.GONE
                    holder.binding.btnReschedule.visibility = View.GONE
                    holder.binding.btnCancel.visibility = View.GONE
                    holder.binding.btnSharePasscode.visibility = View.VISIBLE
                    holder.binding.btnCall.visibility = View.VISIBLE
                }
            } else {
                // Every other visitor, including a VISIT_PASS whose approvalRequired is null, gets
                // call and share passcode.
                holder.binding.btnApprove.visibility = View.GONE
                holder.binding.btnReject.visibility = View.GONE
                holder.binding.btnCall.visibility = View.VISIBLE
                holder.binding.btnSharePasscode.visibility = View.VISIBLE
                holder.binding.btnCancel.visibility = View.GONE
                holder.binding.btnReschedule.visibility = View.GONE
            }
            // The WhatsApp button is hidden on every bind.
            holder.binding.btnWhatsapp.visibility = View.GONE
            // Builds the invitation text and opens SharePasscodeActivity. Without a passcode, it
            // shows the generic error alert instead.
            holder.binding.btnSharePasscode.setOnClickListener { v: View? ->
                DoorUtilities.getInstance().logEventWithExtras("Visitors", "SharePasscode", HashMap<String, Any>())
                if (visitor.passCode != null) {
                    val guestName: String = if (TextUtils.isEmpty(visitor.visitingApartment.name)) "" else visitor.visitingApartment.name.toString()
                    val expectedInTime = visitor.expectedInTime.let { DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy") }
                    val expectedOutTime = visitor.expectedOutTime.let { DoorUtilities.getFormatDate(visitor.expectedOutTime, "dd MMM, yyyy") }
                    holder.binding.tvVisitorName.text.toString()
                    val s = DoorUtilities.getInstance().getSocietyName(context)
                    val code = visitor.passCode
                    val sb = StringBuilder()
                    // Both times are formatted to day precision, so a visit that starts and ends
                    // on the same day reads "on <day>", and a multi-day visit reads " from <day>
                    // to <day>".
                    if (expectedInTime.equals(expectedOutTime, ignoreCase = true)) {
                        sb.append("on ").append(expectedInTime)
                    } else {
                        sb.append(" from ").append(expectedInTime).append(" to ").append(expectedOutTime)
                    }
                    var sharing =
                        "Hey, I have invited you to my apartment " + guestName + ", " + s + " using GateCircle App. Please use " + code + " as your passcode at the entry gate for your visit " + sb
                    // Commercial societies replace the whole text, dropping the apartment name and
                    // keeping only the society, passcode and dates.
                    if (isCurrentSocietyCommercial) {
                        sharing = "Hey, I have invited you to " + s + " using GateCircle App. Please use " + visitor.passCode + " as your passcode at the entry gate for your visit "
                        sharing += if (expectedInTime.equals(expectedOutTime, ignoreCase = true)) {
                            "on $expectedInTime"
                        } else {
                            "from $expectedInTime to $expectedOutTime"
                        }
                    }
                    // The map link suffix is appended in both cases, and it is empty when the
                    // feature flag is off or no coordinates are known.
                    sharing += buildLocationSuffix()
                    val passcodeIntent = Intent(context, SharePasscodeActivity::class.java)
                    // VISITOR_NAME carries the name from DoorUtilities.getUserName, not the
                    // visitor's name.
                    passcodeIntent.putExtra("VISITOR_NAME", DoorUtilities.getInstance().getUserName(context))
                    passcodeIntent.putExtra("APARTMENT", guestName)
                    passcodeIntent.putExtra("SOCIETY", if (visitor.society != null) visitor.society.name else "")
                    passcodeIntent.putExtra("PASSCODE", visitor.passCode)
                    passcodeIntent.putExtra("TIME", visitor.expectedInTime)
                    passcodeIntent.putExtra("TIME_END", visitor.expectedOutTime)
                    passcodeIntent.putExtra("SHARE_TEXT", sharing)
                    context.startActivity(passcodeIntent)
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(context.resources.getString(R.string.something_went_wrong), context)
                }
            }
            // The small logo is cleared on every bind so a reused row never keeps an earlier logo.
            // Only the CAB and DELIVERY branches below set it again.
            holder.binding.ivCompanyLogo.setImageDrawable(null)
            // Opens the share screen once for the visit this adapter was created for
            if (visitId == visitor.id && !sharePasscodeOpened) {
                sharePasscodeOpened = true
                try {
                    holder.binding.btnSharePasscode.performClick()
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
            // These rounded backgrounds replace the tinted background set earlier for the sub
            // type, so for GUEST (except VISIT_PASS), CAB and DELIVERY the colour comes from this
            // switch.
            if (visitor.visitorType != null) {
                when (visitor.visitorType) {
                            "GUEST" -> {
                                if (!visitor.visitorSubType.equals("VISIT_PASS", ignoreCase = true)) {
                                    holder.binding.tvVisitorType.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(
                                        context, R.color.visitor_guest_bg
                                    ))
                                }
                            }
                            "CAB" -> {
                                holder.binding.tvVisitorType.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(
                                    context, R.color.visitor_cab_bg
                                ))
                                // Fills the small logo view from the cab company list by
                                // case-insensitive name, falling back to the company placeholder
                                // when nothing matches. Without a company, the view stays cleared.
                                if (visitor.company != null) {
                                    var found = false
                                    for (config in DoorUtilities.getInstance().cabCompanyList) {
                                        if (config.displayName.equals(visitor.company, ignoreCase = true)) {
                                            Glide.with(context)
                                                .load(DoorUtilities.getInstance().logoBaseUrl + config.iconName)
                                                .apply(ImageRequestOptions.defaultOptions())
                                                .into(holder.binding.ivCompanyLogo)
                                            found = true
                                        }
                                    }
                                    if (!found) {
                                        Glide.with(context).load(R.drawable.ic_company_logo_placeholder)
                                            .apply(ImageRequestOptions.defaultOptions())
                                            .into(holder.binding.ivCompanyLogo)
                                    }
                                }
                            }
                            "CARPENTER", "SERVICES", "OTHER", "BEAUTY" -> {
                            }
                            "DELIVERY" -> {
                                holder.binding.tvVisitorType.setBackgroundDrawable(DoorUtilities.getInstance().createRoundedBackground(
                                    context, R.color.visitor_delivery_bg
                                ))
                                // Same lookup as for cabs, but against the delivery company list.
                                if (visitor.company != null) {
                                    var found = false
                                    for (config in DoorUtilities.getInstance().deliveryCompanyList) {
                                        if (config.displayName.equals(visitor.company , ignoreCase = true)) {
                                            Glide.with(context)
                                                .load(DoorUtilities.getInstance().logoBaseUrl + config.iconName)
                                                .apply(ImageRequestOptions.defaultOptions())
                                                .into(holder.binding.ivCompanyLogo)
                                            found = true
                                        }
                                    }
                                    if (!found) {
                                        Glide.with(context).load(R.drawable.ic_company_logo_placeholder)
                                            .apply(ImageRequestOptions.defaultOptions())
                                            .into(holder.binding.ivCompanyLogo)
                                    }
                                }
                            }
                        }
            }
            val visitorType: String = visitor.visitorType
            // Guests show only a date, and layoutTime is hidden. The dd/MM/yy forms decide whether
            // in and out fall on one day, which gives a single date; otherwise a range is shown.
            if (visitor.visitorType.equals("Guest", ignoreCase = true)) {
                holder.binding.layoutTime.visibility = View.GONE
                val expectedInTime = DoorUtilities.getFormatDate(visitor.expectedInTime, "dd/MM/yy")
                val expectedOutTime = DoorUtilities.getFormatDate(visitor.expectedOutTime, "dd/MM/yy")
                if (expectedInTime.equals(expectedOutTime, ignoreCase = true)) {
                    AppLogger.logInfo("upcoming time",
                        DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy") + " :: " + frequentVisitorResponse.timeSlot)
                    holder.binding.tvDate.text =
                        DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy")
                } else {
                    holder.binding.tvDate.text =
                        DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy") + " - " +
                                DoorUtilities.getFormatDate(visitor.expectedOutTime, "dd MMM, yyyy")
                }
            } else {
                holder.binding.layoutTime.visibility = View.VISIBLE
                // Frequent visits take the daily window from startTime and endTime and the date
                // range from startDate and endDate. Each text is written only when both of its
                // values are non-null.
                if (frequentVisitorResponse.frequentVisit == true) {
                    if (frequentVisitorResponse.startTime != null && frequentVisitorResponse.endTime != null) {
                        holder.binding.tvTime.text =
                            DoorUtilities.getFormatDate(frequentVisitorResponse.startTime, "hh:mma") + " - " +
                                    DoorUtilities.getFormatDate(frequentVisitorResponse.endTime, "hh:mma")
                    }
                    if (frequentVisitorResponse.startDate != null && frequentVisitorResponse.endDate != null) {
                        holder.binding.tvDate.text =
                            DoorUtilities.getFormatDate(frequentVisitorResponse.startDate, "dd MMM, yyyy") + " - " + DoorUtilities.getFormatDate(
                                frequentVisitorResponse.endDate,
                                "dd MMM, yyyy"
                            )
                    }
                } else {
                    val expectedInTime = DoorUtilities.getFormatDate(visitor.expectedInTime, "dd/MM/yy")
                    val expectedOutTime = DoorUtilities.getFormatDate(visitor.expectedOutTime, "dd/MM/yy")
                    if (expectedInTime.equals(expectedOutTime, ignoreCase = true)) {
                        holder.binding.tvDate.text = DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy")
                    } else {
                        holder.binding.tvDate.text =
                            DoorUtilities.getFormatDate(visitor.expectedInTime, "dd MMM, yyyy") + " - " +
                                    DoorUtilities.getFormatDate(visitor.expectedOutTime, "dd MMM, yyyy")
                    }
                    // When the in and out timestamps are identical, the end is shown one minute
                    // earlier. An in and out of 10:00 displays "10:00AM - 09:59AM".
                    if (visitor.expectedInTime.toString().equals(visitor.expectedOutTime.toString(), ignoreCase = true)) {
                        holder.binding.tvTime.text = DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " +
                                DoorUtilities.getFormatDate(visitor.expectedOutTime - 60000, "hh:mma")
                    } else {
                        holder.binding.tvTime.text = DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " +
                                DoorUtilities.getFormatDate(visitor.expectedOutTime, "hh:mma")
                    }
                }
            }
            holder.binding.btnWhatsapp.setOnClickListener { view: View? ->
                if (DoorUtilities.isPackageInstalled(context, "com.whatsapp")) {
                    val sendIntent = Intent(Intent.ACTION_MAIN)
                    sendIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("910000000000") + "@s.whatsapp.net")
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "hello")
                    context.startActivity(sendIntent)
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Whatsapp in not installed.", context)
                }
            }
            // The menu is built fresh on each tap. Reschedule is left out for VISIT_PASS, pause or
            // resume is added according to status for frequent visits, and Cancel is always
            // present.
            holder.binding.ivMenu.setOnClickListener { v: View? ->
                popupMenu = PopupMenu(context, holder.binding.ivMenu)
                if (!visitor.visitorSubType.equals("VISIT_PASS", ignoreCase = true)) {
                    popupMenu!!.menu.add("Reschedule")
                }
                if (frequentVisitorResponse.frequentVisit == true && frequentVisitorResponse.status == true) {
                    popupMenu!!.menu.add(context.getString(R.string.pause_entry))
                } else if (frequentVisitorResponse.frequentVisit == true && frequentVisitorResponse.status == false) {
                    popupMenu!!.menu.add(context.getString(R.string.resume_entry))
                }
                popupMenu!!.menu.add("Cancel")
                // Items are matched by title text, so the pause and resume titles must equal the
                // same string resources used when adding them. Every branch reports the click as
                // handled.
                popupMenu!!.setOnMenuItemClickListener { item: MenuItem ->
                    val title = item.title.toString()
                    if (title == "Reschedule") {
                        // Matched with exact-case values. A type outside the listed ones falls to
                        // the else branch and does nothing.
                        when (visitorType) {
                            "CAB" -> {
                                val rescheduleCab = Intent(context, NotifyGateOptionActivity::class.java)
                                rescheduleCab.putExtra("bundleTitleKey", "cab")
                                rescheduleCab.putExtra("flag", true)
                                rescheduleCab.putExtra("id", visitor.id)
                                rescheduleCab.putExtra("cab_number", visitor.vehicleNo)
                                rescheduleCab.putExtra("selected_cab", visitor.company)
                                rescheduleCab.putExtra("cab_in_time", visitor.expectedInTime)
                                rescheduleCab.putExtra("cab_out_time", visitor.expectedOutTime)
                                rescheduleCab.putExtra(
                                    "cab_time",
                                    DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " + DoorUtilities.getFormatDate(
                                        visitor.expectedOutTime,
                                        "hh:mma"
                                    )
                                )
                                (context as VisitorsActivity).startActivityForResult(rescheduleCab, 300)
                                return@setOnMenuItemClickListener true
                            }
                            "DELIVERY" -> {
                                val rescheduleIntent = Intent(context, NotifyGateOptionActivity::class.java)
                                rescheduleIntent.putExtra("bundleTitleKey", "delivery")
                                rescheduleIntent.putExtra("flag", true)
                                rescheduleIntent.putExtra("id", visitor.id)
                                rescheduleIntent.putExtra("is_private", frequentVisitorResponse.privateVisit)
                                // Frequent deliveries overwrite the id extra with the response id.
                                // Single ones keep visitor.id and send the expected times with
                                // position 0.
                                if (frequentVisitorResponse.frequentVisit != null && frequentVisitorResponse.frequentVisit == true) {
                                    rescheduleIntent.putExtra("position", 1)
                                    rescheduleIntent.putExtra("days", frequentVisitorResponse.days)
                                    rescheduleIntent.putExtra("startTime", frequentVisitorResponse.startTime)
                                    rescheduleIntent.putExtra("endTime", frequentVisitorResponse.endTime)
                                    rescheduleIntent.putExtra("delivery_in_time", frequentVisitorResponse.startDate)
                                    rescheduleIntent.putExtra("delivery_out_time", frequentVisitorResponse.endDate)
                                    rescheduleIntent.putExtra("id", frequentVisitorResponse.id)
                                } else {
                                    rescheduleIntent.putExtra("delivery_in_time", visitor.expectedInTime)
                                    rescheduleIntent.putExtra("delivery_out_time", visitor.expectedOutTime)
                                    rescheduleIntent.putExtra("position", 0)
                                }
                                rescheduleIntent.putExtra(
                                    "delivery_time",
                                    DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " + DoorUtilities.getFormatDate(
                                        visitor.expectedOutTime,
                                        "hh:mma"
                                    )
                                )
                                rescheduleIntent.putExtra("selected_delivery", visitor.company)
                                rescheduleIntent.putExtra("delivery_pickup_courier", visitor.isPickup)
                                // An absent phone is sent as an empty string so the target screen
                                // always receives the extra.
                                if (visitor.phone == null) {
                                    rescheduleIntent.putExtra("delivery_phone_number", "")
                                } else {
                                    rescheduleIntent.putExtra("delivery_phone_number", visitor.phone)
                                }
                                rescheduleIntent.putExtra("delivery_phone_name", visitor.visitorName)
                                (context as VisitorsActivity).startActivityForResult(rescheduleIntent, 300)
                                return@setOnMenuItemClickListener true
                            }
                            "CARPENTER", "PLUMBER", "ELECTRICIAN", "OTHER", "GARDENER", "SERVICES", "BEAUTY" -> {
                                val rescheduleOthers = Intent(context, NotifyGateOptionActivity::class.java)
                                rescheduleOthers.putExtra("bundleTitleKey", "others")
                                rescheduleOthers.putExtra("flag", true)
                                rescheduleOthers.putExtra("others_name", visitor.visitorType)
                                rescheduleOthers.putExtra("id", visitor.id)
                                rescheduleOthers.putExtra("others_in_time", visitor.expectedInTime)
                                rescheduleOthers.putExtra("others_out_time", visitor.expectedOutTime)
                                rescheduleOthers.putExtra(
                                    "others_time",
                                    DoorUtilities.getFormatDate(visitor.expectedInTime, "hh:mma") + " - " + DoorUtilities.getFormatDate(
                                        visitor.expectedOutTime,
                                        "hh:mma"
                                    )
                                )
                                rescheduleOthers.putExtra("bundle_company", visitor.company)
                                rescheduleOthers.putExtra("phone", visitor.phone)
                                rescheduleOthers.putExtra("user_name", visitor.visitorName)
                                (context as VisitorsActivity).startActivityForResult(rescheduleOthers, 300)
                                return@setOnMenuItemClickListener true
                            }
                            "GUEST" -> {
                                // Guests are rescheduled in place. The contact is stored on
                                // VisitorsActivity before InviteGuestFragment is shown, and here
                                // bundleTitleKey is a boolean, unlike the string used for the
                                // activity paths.
                                val contact = Contact()
                                contact.setName(visitor.visitorName)
                                val phoneList: MutableList<String?> = ArrayList()
                                phoneList.add(visitor.phone)
                                contact.setPhoneList(phoneList)
                                (context as VisitorsActivity).selectedContact = contact
                                val inviteFragment = InviteGuestFragment()
                                val reschedule = Bundle()
                                reschedule.putString("id", visitor.id)
                                reschedule.putBoolean("bundleTitleKey", true)
                                reschedule.putLong("guest_in_time", visitor.expectedInTime)
                                reschedule.putLong("guest_out_time", visitor.expectedOutTime)
                                // is_private is added only when known, so the fragment sees no key
                                // at all for a null value.
                                if (frequentVisitorResponse.privateVisit != null) {
                                    reschedule.putBoolean("is_private", frequentVisitorResponse.privateVisit!!)
                                }
                                inviteFragment.arguments = reschedule
                                (context as VisitorsActivity).showInviteGuest(inviteFragment)
                                return@setOnMenuItemClickListener true
                            }
                            else -> {
                                return@setOnMenuItemClickListener true
                            }
                        }
                    } else if (title == "Cancel") {
                        // Cancel mirrors the row button: frequent visits use the frequent-cancel
                        // dialog, and single visits confirm, then post the cancel if the response
                        // still has a visitor.
                        if (frequentVisitorResponse.frequentVisit != null && frequentVisitorResponse.frequentVisit == true) {
                            DoorUtilities.getInstance().showCancelFrequentDialog(
                                holder.itemView.context, visitor.company,
                                { o: Any?, s: String? ->
                                    onCallBack(o, s)
                                }, frequentVisitorResponse.id,
                                (context as BaseMediaActivity).supportFragmentManager
                            )
                        } else {
                            val builder = AlertDialog.Builder(context)
                            builder.setMessage("This will cancel the Invitation.")
                            builder.setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
                                if (frequentVisitorResponse.visitor != null) {
                                    cancelVisit(frequentVisitorResponse.visitor!!, context)
                                }
                            }
                            builder.setNegativeButton(
                                "Cancel"
                            ) { dialog: DialogInterface?, which: Int -> }
                            val alertDialog = builder.create()
                            alertDialog.setOnShowListener { dialog: DialogInterface? -> styleCancelDialog(alertDialog) }
                            alertDialog.show()
                        }
                    } else if (title == context.getString(R.string.pause_entry)) {
                        // Both titles go to toggleEntry, which chooses pause or resume from the
                        // current status rather than from the title.
                        toggleEntry(frequentVisitorResponse)
                    } else if (title == context.getString(R.string.resume_entry)) {
                        toggleEntry(frequentVisitorResponse)
                    }
                    true
                }
                popupMenu!!.show()
            }
            // A null or empty phone shows an alert. Otherwise the fragment places the call.
            holder.binding.btnCall.setOnClickListener { view: View? ->
                DoorUtilities.getInstance().logEventWithExtras("Visitors", "Call-expectedVisitor", HashMap<String, Any>())
                if (frequentVisitorResponse.visitor != null) {
                    if (visitor.phone == null || visitor.phone!!.isEmpty()) {
                        DoorUtilities.getInstance().showUniqueAlert("Phone Number Not Available", context)
                    } else {
                        upcomingVisitorFragment.doCall(visitor.phone)
                    }
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(context.resources.getString(R.string.something_went_wrong), context)
                }
            }
            // This layout is visible only for frequent visits with a known status, so the toggle
            // is reachable only for those rows.
            holder.binding.layoutPauseResume.setOnClickListener { view: View? -> toggleEntry(frequentVisitorResponse) }
        }
    }

    /**
     * Posts visitId with status "false" to the visit update endpoint. The response goes to
     * CancelVisitCallback, which is given this adapter, the visitor and the context.
     */
    private fun cancelVisit(visitor: Visitor, context: Context) {
        val callBack = CancelVisitCallback(visitor, context, this)
        val requestBody = HashMap<String, String>()
        requestBody["visitId"] = visitor.id
        requestBody["status"] = "false"
        ApiRequest(ApiUrls.BASE_URL + "api/v1/secured/visit/update", requestBody, 1, callBack, Response::class.java)
            .execute()
    }

    /**
     * Chooses the company list for a visitor type by exact value. Any other type, including
     * lowercase spellings, gets an empty list, so callers find no match and fall back to a
     * placeholder.
     */
    private fun getCompanies(type: String): List<NotifyGateRemoteConfig> {
        return when (type) {
            "CAB" -> DoorUtilities.getInstance().cabCompanyList
            "DELIVERY" -> DoorUtilities.getInstance().deliveryCompanyList
            else -> ArrayList()
        }
    }

    /**
     * Read fresh on each access, so the share text follows the society selected at the time of the
     * click.
     */
    private val isCurrentSocietyCommercial: Boolean
        get() = DoorUtilities.isCurrentSocietyCommercial()

    /**
     * Returns an empty string unless the preapproval_map_link_enabled flag is on (off by default).
     * A coordinate of exactly 0.0 is treated as unknown, and the link is produced when at least
     * one coordinate is known.
     */
    private fun buildLocationSuffix(): String {
        if (!DoorUtilities.isFeatureEnabled("preapproval_map_link_enabled", false)) return ""
        val selectedApartment = DoorUtilities.getInstance().selectedApartment
        val lat = selectedApartment?.society?.latitude?.takeIf { it != 0.0 }
        val lon = DoorUtilities.getInstance().selectedApartment?.society?.longitude?.takeIf { it != 0.0 }
        DoorUtilities.encodeText(DoorUtilities.getInstance().getSocietyName(context))

        return if (lat != null || lon != null) {
            ". Google map link: http://maps.google.com/maps?q=$lat,$lon"
        } else ""
    }

    /**
     * Colours the confirm dialog's OK red and Cancel gray using the row's context. It must be
     * called from the show listener, once the buttons exist.
     */
    private fun styleCancelDialogHolder(alertDialog: AlertDialog, holder: VisitorViewHolder) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(holder.itemView.context.resources.getColor(R.color.app_red))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(holder.itemView.context.resources.getColor(R.color.dark_gray_color))
    }

    /**
     * Same colouring as styleCancelDialogHolder, but using the adapter's context, for dialogs
     * opened from the popup menu.
     */
    private fun styleCancelDialog(alertDialog: AlertDialog) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(context.resources.getColor(R.color.app_red))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(context.resources.getColor(R.color.dark_gray_color))
    }

    /**
     * A status of true sends a pause request. False or null sends a resume request. The tag given
     * to ApiRepository comes back to onCallBack, which reloads the list.
     */
    private fun toggleEntry(visitorResponse: GetFrequentResponse) {
        if (visitorResponse.status != null && visitorResponse.status!!) {
            ApiRepository(context, this,"PauseEntry").pauseVisitorFrequent((context as BaseMediaActivity).supportFragmentManager, visitorResponse.id)
        } else {
            ApiRepository(context, this,"ResumeEntry").resumeVisitorFrequent((context as BaseMediaActivity).supportFragmentManager, visitorResponse.id)
        }
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorViewHolder {
        return VisitorViewHolder(ItemFrequentVisitorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches each view without lookups.
     */
    class VisitorViewHolder(val binding: ItemFrequentVisitorBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any of the tags PauseEntry, ResumeEntry or cancelFrequent, in any case, makes the fragment
     * reload its expected visitors. Other tags are ignored.
     */
    override fun onCallBack(response: Any?, tag: String?) {
        if (upcomingVisitorFragment != null && tag.equals("PauseEntry", ignoreCase = true) ||
            tag.equals("ResumeEntry", ignoreCase = true) ||
            tag.equals("cancelFrequent", ignoreCase = true)
        ) {
            upcomingVisitorFragment.getExpectedVisitors("PauseEntry", "")
        }
    }

    /** The rows play no media, so there is no player for the screen to pause. */
    fun getPlayer(): android.media.MediaPlayer? = null
}
