/*
 * Lists facility bookings mixed with section headers, and runs a countdown on cards that carry a
 * timer. updateBookings refills the backing list on the main thread. getItemViewType maps each
 * entry to a header or booking type, and create and bind branch on the same two values. A booking
 * card fills its data-binding variables and sizes its date text after layout. Its arrow toggles
 * the text between collapsed and expanded, and its timer is observed until it reaches "00:00".
 * Card taps reach the BookingActionListener from setListener, routed by whether the current user
 * made the booking.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractBookingBinding
import app.databinding.TextViewBinding
import app.util.AmountFormatter
import app.util.DebouncedClickListener
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.FacilityBookingView
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.models.MyBookingsHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FacilityBookingAdapter(
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These two values only need to differ from each other: getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    private val bookingViewType = 564
    private val headerViewType = 837

    private var bookings: MutableList<FacilityBookingView> = ArrayList()
    private var listener: BookingActionListener? = null

    /**
     * An entry that is neither a wrapper nor a header still gets the booking type.
     * BookingViewHolder.bind then returns without filling the card.
     */
    override fun getItemViewType(position: Int): Int {
        val item = bookings[position]
        return when (item) {
            is FacilityBookingWrapper -> bookingViewType
            is MyBookingsHeader -> headerViewType
            else -> bookingViewType
        }
    }

    override fun getItemCount(): Int = bookings.size

    fun updateBookings(newBookings: List<FacilityBookingView>?) {
        // The list is cleared and refilled on the main thread, where the adapter reads it, and
        // the notify call follows. A null argument leaves the list empty.
        CoroutineScope(Dispatchers.Main).launch {
            // launch dispatches this block to run later on the main thread. Right after
            // updateBookings returns, the list still holds the old entries.
            bookings.clear()
            if (newBookings != null) {
                bookings.addAll(newBookings)
            }
            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    fun setListener(listener: BookingActionListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The type is recomputed from the current entry. The casts below therefore depend on the
        // holder having been created for that same type.
        val viewType = getItemViewType(position)
        when (viewType) {
            bookingViewType -> {
                (viewHolder as BookingViewHolder).bind(bookings, position, listener)
            }

            headerViewType -> {
                val header = bookings[position] as MyBookingsHeader
                (viewHolder as HeaderViewHolder).apply {
                    bindTitle(header.title)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            // getItemViewType returns only these two values, so the else branch builds every
            // header holder.
            bookingViewType -> {
                AbstractBookingBinding
                    .inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false,
                    ).run {
                        BookingViewHolder(this)
                    }
            }

            else -> {
                TextViewBinding
                    .inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false,
                    ).run {
                        HeaderViewHolder(this)
                    }
            }
        }

    inner class BookingViewHolder(
        private val binding: AbstractBookingBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Removes the timer observer this holder added on its previous bind. bind calls it first
         * so a recycled holder stops reacting to another booking's timer.
         */
        private var clearTimerObserver: (() -> Unit)? = null
        /**
         * itemCount is the adapter position. It is used both to look up the entry and to refresh
         * that row when its timer ends.
         */
        fun bind(
            items: List<FacilityBookingView>?,
            itemCount: Int,
            listener: BookingActionListener?,
        ) {
            clearTimerObserver?.invoke()
            clearTimerObserver = null
            // A missing list or a non-wrapper entry ends binding here, after the old observer has
            // already been removed.
            val item: FacilityBookingWrapper = items?.get(itemCount) as? FacilityBookingWrapper ?: return
            val holder = this
            val wrapper = item
            // formattedAmount comes from invoice.amount and becomes the heading. formatedAmount
            // comes from invoice.totalAmount and becomes the subtitle. Each stays empty when there
            // is no invoice or its value is exactly 0.0.
            var formattedAmount = ""
            if ((item.booking?.invoice != null)) {
                formattedAmount =
                    if (item.booking?.invoice?.amount != 0.0) {
                        AmountFormatter.formatAmount(item.booking?.invoice!!.amount, true)
                    } else {
                        ""
                    }
            }
            var formatedAmount = ""
            if ((item.booking?.invoice != null)) {
                formatedAmount =
                    if (item.booking?.invoice?.totalAmount != 0.0) {
                        AmountFormatter.formatFloatAmount(item.booking!!.invoice.totalAmount.toFloat(), true)
                    } else {
                        ""
                    }
            }
            // The card always starts unselected. setLifecycleOwner lets LiveData bound in the
            // layout update under the adapter's owner.
            with(binding) {
                setBookingData(item)
                setHeading(formattedAmount)
                setSubtitle(formatedAmount)
                setBookingStatus(listener)
                setSelectedState(false)
                setLifecycleOwner(lifecycleOwner)
                setItemCount(itemCount)
                // lineCount is only known once the text view is laid out, so the check is posted
                // to run after layout.
                dateText.post {
                    updateTextLines(holder, wrapper)
                }
                // The flag is local to this bind and the new click listener replaces the old one,
                // so every rebind starts collapsed.
                var isExpanded = false
                actionIcon.setOnClickListener(
                    object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View) {
                            // Collapsing restores the two-line, end-ellipsized form that
                            // updateTextLines uses; expanding removes the line limit.
                            if (isExpanded) {
                                holder.binding.dateText.ellipsize = TextUtils.TruncateAt.END
                                holder.binding.dateText.setHorizontallyScrolling(false)
                                holder.binding.dateText.maxLines = 2
                                val rotateAntiClockwise =
                                    AnimationUtils.loadAnimation(
                                        holder.binding.root.context,
                                        R.anim.rotate_down,
                                    )
                                holder.binding.actionIcon.startAnimation(rotateAntiClockwise)
                                // fillAfter is set before the animation's first frame, so the icon
                                // stays at its final angle instead of snapping back.
                                rotateAntiClockwise.fillAfter = true
                                isExpanded = false
                            } else {
                                holder.binding.dateText.setMaxLines(Int.MAX_VALUE)
                                holder.binding.dateText.ellipsize = null
                                val rotateClockWise =
                                    AnimationUtils.loadAnimation(
                                        holder.binding.root.context,
                                        R.anim.rotate_up,
                                    )
                                holder.binding.actionIcon.startAnimation(rotateClockWise)
                                rotateClockWise.fillAfter = true
                                isExpanded = true
                            }
                        }
                    },
                )
                // The countdown needs the timer, an additional state, a facility with extra config
                // and a booking. If any of these is null, the card gets no observer.
                if (wrapper.myTimer != null) {
                    if ((wrapper.additionalState != null)) {
                        if ((wrapper.facility != null)) {
                            if ((wrapper.facility?.facilityAdditionalConfig != null)) {
                                if ((wrapper.booking != null)) {
                                    // Stopping first means a timer already running from an earlier
                                    // bind restarts from the freshly computed value.
                                    val timer = wrapper.myTimer!!
                                    timer.stop()
                                    // Seconds left of the facility's time period since the booking was created
                                    val secondsUntilRefresh =
                                        wrapper.facility
                                            ?.facilityAdditionalConfig!!
                                            .timePeriod -
                                            ((System.currentTimeMillis() - wrapper.booking!!.createdOn).div(1000)).toInt()

                                    // Example: a timePeriod of 300 with a booking created 120000
                                    // ms ago gives 300 - 120 = 180 seconds. The same period with a
                                    // booking 400 seconds old gives -100, so the timer starts at 0
                                    // instead of a negative count.
                                    if (secondsUntilRefresh > 0) {
                                        timer.start(secondsUntilRefresh, autoStart = true)
                                    } else {
                                        timer.start(0, autoStart = true)
                                    }
                                    // This observer is tied to the adapter's lifecycleOwner, and
                                    // the holder removes it on its next bind.
                                    timer.timeLiveData.observe(
                                        this@FacilityBookingAdapter.lifecycleOwner,
                                        FunctionObserver { time: String? ->
                                            if (time.toString() == "00:00") {
                                                if ((wrapper.booking != null)) {
                                                    if ((wrapper.booking!!.party != null)) {
                                                        // The booking becomes TIMED_OUT only when its party
                                                        // is someone other than the current user. In either
                                                        // case the timer is then stopped and cleared from
                                                        // the wrapper, so later binds skip the countdown
                                                        // block.
                                                        if ((wrapper.booking!!.party.id != null) &&
                                                            (wrapper.booking!!.party.id != DoorUtilities.getInstance().getPersonId(DoorAppController.getAppContext()))
                                                        ) {
                                                            wrapper.additionalState = "TIMED_OUT"
                                                        }
                                                    }
                                                }
                                                if (wrapper.myTimer != null) {
                                                    wrapper.myTimer!!.stop()
                                                    wrapper.myTimer = null
                                                }
                                                // This refreshes the position captured at bind time,
                                                // and the rebind shows the updated state.
                                                this@FacilityBookingAdapter.notifyItemChanged(itemCount)
                                            }
                                        }.also { observer -> clearTimerObserver = { timer.timeLiveData.removeObserver(observer) } },
                                    )
                                }
                            }
                        }
                    }
                }

                // The listener captured here is the one passed to this bind. A listener set later
                // through setListener takes effect only after the row is rebound.
                root.setOnClickListener {
                    onCardClick(wrapper, listener, it)
                }
            }
        }

        private fun updateTextLines(
            holder: BookingViewHolder,
            wrapper: FacilityBookingWrapper,
        ) {
            // Text of zero or one line needs no toggle, so the arrow is hidden and all lines are
            // allowed. Longer text is shown in full without the arrow when payment is pending.
            // Otherwise it is cut to two ellipsized lines and the arrow is shown.
            when (holder.binding.dateText.lineCount) {
                0, 1 -> {
                    holder.binding.dateText.maxLines = Integer.MAX_VALUE
                    holder.binding.actionIcon.visibility = View.GONE
                }

                else -> {
                    // The status is compared ignoring case. A null or empty status falls to the
                    // collapsed case.
                    if ((!TextUtils.isEmpty(wrapper.booking?.paymentStatus)) &&
                        (
                            wrapper.booking?.paymentStatus.equals(
                                "PAYMENT_PENDING",
                                ignoreCase = true,
                            )
                        )
                    ) {
                        holder.binding.dateText.maxLines = Integer.MAX_VALUE
                        holder.binding.actionIcon.visibility = View.GONE
                    } else {
                        holder.binding.dateText.ellipsize = TextUtils.TruncateAt.END
                        holder.binding.dateText.setHorizontallyScrolling(false)
                        holder.binding.dateText.maxLines = 2
                        holder.binding.actionIcon.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * For the booker, a tap requests approval when shouldInvokeApproval is true and the
         * booking is not past. For anyone else, including a booking whose party id is null, it
         * also needs additionalState to be exactly "PENDING". A null shouldInvokeApproval does
         * nothing. Each request is followed by a tracking event for that side, and with no
         * listener set nothing is called.
         */
        private fun onCardClick(
            wrapper: FacilityBookingWrapper,
            listener: BookingActionListener?,
            it: View?,
        ) {
            // True when the current user is the one who made the booking
            when (wrapper.booking?.party?.id?.equals(DoorUtilities.getInstance().getPersonId(DoorAppController.getAppContext())) == true) {
                true -> {
                    when (wrapper.shouldInvokeApproval) {
                        true -> {
                            if (wrapper.isPastBooking) return
                            listener?.onApprovalRequest(wrapper)
                            listener?.onTrack("inviter_mybking_card_tap")
                        }
                        else -> {}
                    }
                }
                false -> {
                    when (wrapper.shouldInvokeApproval) {
                        true -> {
                            when (wrapper.additionalState != null && wrapper.additionalState == "PENDING") {
                                true -> {
                                    listener?.onApprovalRequest(wrapper)
                                    listener?.onTrack("invitee_mybking_card_tap")
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    class HeaderViewHolder(
        private val binding: TextViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(txt: String) {
            binding.textView.text = txt
        }
    }

    /**
     * The adapter calls only onApprovalRequest and onTrack directly. The same listener is also
     * handed to the card layout through setBookingStatus.
     */
    interface BookingActionListener {
        fun onViewDetails(item: FacilityBookingWrapper)

        fun onCancelBooking(item: FacilityBookingWrapper)

        fun onPayClick(item: FacilityBookingWrapper)

        fun onInvoiceAction(
            item: FacilityBookingWrapper?,
            invoiceState: String?,
            paymentStatus: String?,
            viewType: Int,
        )

        fun onTrack(event: String)

        fun onApprovalRequest(item: FacilityBookingWrapper)
    }
}
