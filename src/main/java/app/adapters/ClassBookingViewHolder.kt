/*
 * Binds one class booking to a facility booking card by first converting it to a
 * FacilityBookingWrapper, then handing that wrapper, the listener and the class details to the
 * card's data binding. Taps on the card and on its subtitle go back to the listener.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.FacilityBookingCardBinding
import com.app.nobrokerhood.models.ClassBookingWrapper
import com.app.nobrokerhood.models.FacilityBookingWrapper
import ui.bookings.MyBookingsAdapter

class ClassBookingViewHolder(private val binding: FacilityBookingCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: ClassBookingWrapper?,
        position: Int?,
        listener: MyBookingsAdapter.MyBookingsListener?
    ) {


        // When transform returns null, nothing below runs, so no data and no click handlers are
        // set.
        val facilityBooking = FacilityBookingWrapper.transform(model)
        facilityBooking?.let {
            binding.setFacilityBooking(facilityBooking)
            binding.setStatusData(listener)
            binding.setEnabled(model?.isCancellable == true)
            binding.setClassModel(model?.classDetails)
            binding.bookingCell?.cardContainer?.setOnClickListener {
                listener?.onActionClick(facilityBooking.booking?.billId)
            }
            binding.bookingCell?.subtitleText?.setOnClickListener {
                // The booking opens only when the class is cancellable and has a booking.
                // Otherwise, including a null model, the class details go to onClassClick.
                if (model != null && model.isCancellable && facilityBooking.booking != null) {
                    listener?.onFacilityBookingClick(facilityBooking)
                } else {
                    listener?.onClassClick(model?.classDetails)
                }
            }
        }


    }

}
