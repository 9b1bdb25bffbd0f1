/*
 * Shows courier deliveries as cards in a list. The adapter holds a list of CourierData, and each
 * CourierViewHolder fills its card from one entry and sends taps on the card to the
 * ItemClickListener with the entry, the view and the position. In one bind pass it sets the text
 * lines, the parcel count, who received or approved the delivery, the OTP section chosen by the
 * delivery status, and a grid of up to four item thumbnails. addItems and replaceItems change the
 * data and redraw every row with notifyDataSetChanged.
 */
package app.adapters

import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GridLayoutBinding
import util.AppLogger
import app.util.DoorUtilities
import app.util.ItemClickListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.CourierData
import com.app.nobrokerhood.models.Item
import com.bumptech.glide.Glide

/**
 * Adapter to populate courier items in recycler view.
 * Binds the data from the model to the view.
 */

class CourierAdapter(
    private var items: ArrayList<CourierData>,
    private var listener: ItemClickListener<Any?>?
) : RecyclerView.Adapter<CourierAdapter.CourierViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Appends to the list the adapter holds, which is the one passed to the constructor or to
     * replaceItems, so the caller's list is changed too. Every row is redrawn, not only the new
     * ones.
     */
    fun addItems(list: java.util.ArrayList<CourierData>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CourierViewHolder, position: Int) {
        // Every holder gets the same listener. A null listener makes taps do nothing.
        holder.bind(items[position], listener)
    }

    /**
     * Each row inflates its own GridLayoutBinding without attaching it to parent, because
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourierViewHolder {
        val binding =
            GridLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourierViewHolder(binding)
    }

    /**
     * Binds one CourierData to a GridLayoutBinding card. The binding lasts as long as the holder
     * and is reused as RecyclerView recycles the holder for other entries.
     */
    class CourierViewHolder(private val binding: GridLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            data: CourierData,
            listener: ItemClickListener<Any?>?
        ) {

            // Any exception while binding is logged and leaves the card partly bound from earlier
            // data.
            try {
                val receivedDate =
                    DoorUtilities.getInstance2().formatDateTime(data.collectedOn)
                // The item list may be null. Below it is read through orEmpty, so a null list acts
                // as an empty one.
                val items = data.items

                val status = data.status
                DoorUtilities.getInstance2().loadStoreIconOptional(
                    binding.imageSix, data.companyName, true
                )
                // The service type is wrapped in parentheses only when present, so "Cab" reads
                // "(Cab)" and an empty or null one adds nothing.
                var serviceType = ""
                if (!TextUtils.isEmpty(data.serviceType)) {
                    serviceType = "(${data.serviceType})"
                }
                binding.textNine.text = data.companyName
                binding.textThree.text = "Collected By : ${data.collectedBy} $serviceType"
                binding.textFour.text = receivedDate
                binding.textTwo.text = "Gate : ${data.collectedAt}"
                // A null item list counts as zero parcels.
                binding.textSeven.text = (data.items?.size ?: 0).toString()
                // The word is singular only for exactly one item; zero items and a null list both
                // read "Parcels".
                binding.textFive.text = if (data.items?.size == 1) "Parcel" else "Parcels"
                binding.viewTwo.visibility = View.GONE
                // The service type is cleared only after textThree has used it. It still shows
                // after "Collected By" but drops out of the approval line below when security did
                // not approve.
                if (!data.approvedBySecurity) {
                    serviceType = ""
                }

                // Keeps only collected items and counts each receiver once, so items received by
                // A, A and B give a list of two.
                val itemsCollectedList = items.orEmpty().filter {
                    it.status == STATUS_COLLECTED
                }.distinctBy { it.receivedBy }

                // Names the first receiver and counts the rest. Two receivers give "A & 1 other",
                // four give "A & 3 others", and none gives an empty string.
                val text = when (itemsCollectedList.size) {
                    0 -> ""
                    1 -> itemsCollectedList.first().receivedBy
                    else -> "${itemsCollectedList[0].receivedBy} & ${
                        itemsCollectedList.size.minus(
                            1
                        )
                    } ${if (itemsCollectedList.size.minus(1) == 1) "other" else "others"}"
                }
                // With no collected item, the line falls back to who approved the delivery,
                // prefixed "Pre-Approved By" when preApproved is set.
                if (!text.isNullOrBlank())
                    binding.textEight.text = "Received By : $text"
                else {
                    binding.textEight.text =
                        if (data.preApproved) "Pre-Approved By : ${data.approvedBy} $serviceType" else "Approved By : ${data.approvedBy} $serviceType"
                }

                binding.imageFour.setImageResource(R.drawable.ic_illustration)
                binding.imageFive.visibility = View.GONE
                binding.includedItemOne.root.visibility = View.VISIBLE
                // The count comes first and the word second, so the indicates_parcel_s resource
                // must take them in that order. With 3 items it is formatted with 3 and "Parcels".
                val parcelOrParcelsString = String.format(
                    itemView.context
                        .getString(R.string.indicates_parcel_s),
                    data.items?.size ?: 0,
                    if (data.items?.size == 1) "Parcel" else "Parcels"
                )
                binding.textTen.text = parcelOrParcelsString


                // A null or empty status skips this block, and a status matching none of the three
                // constants falls through the when. Either way, no section's visibility changes.
                if (!TextUtils.isEmpty(status)) {
                    val itemStatus = status

                    // Each known status shows exactly one of sections two, three and four and
                    // hides the other two.
                    when {
                        // Collected deliveries show section two, which gets no OTP text here.
                        itemStatus.equals(STATUS_COLLECTED) -> {
                            binding.includedItemFour.root.visibility = View.GONE
                            binding.includedItemThree.root.visibility = View.GONE
                            binding.includedItemTwo.root.visibility = View.VISIBLE
                        }
                        // For deliveries not yet collected, section three shows the OTP and the
                        // active label.
                        itemStatus.equals(STATUS_NOT_COLLECTED) -> {
                            binding.includedItemFour.root.visibility = View.GONE
                            binding.includedItemThree.root.visibility = View.VISIBLE
                            binding.includedItemTwo.root.visibility = View.GONE
                            binding.includedItemThree.labelText.text = "OTP - ${data.otp}"
                            binding.includedItemThree.valueText.text =
                                binding.includedItemThree.valueText.context.getString(R.string.active)
                        }
                        itemStatus.equals(STATUS_PARTIALLY_COLLECTED) -> {
                            // Sets the OTP and status text on the partially-collected section,
                            // which is the only one shown.
                            binding.includedItemFour.otpLayout.labelText.text = "OTP - ${data.otp}"
                            binding.includedItemFour.otpLayout.valueText.text =
                                binding.includedItemFour.otpLayout.valueText.context.getString(R.string.active)
                            binding.includedItemTwo.root.visibility = View.GONE
                            binding.includedItemThree.root.visibility = View.GONE
                            binding.includedItemFour.root.visibility = View.VISIBLE
                        }
                    }


                }

                binding.includedItemOne.root.setBackgroundDrawable(
                    DoorUtilities.getInstance2()
                        .createRoundedBorderDrawable(
                            binding.includedItemOne.root.context,
                            R.color.white,
                            R.color.colorOrangee
                        )
                )


                // Show the item images in the images grid.
                showImages(items.orEmpty(), itemView)
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // moves in the list. RecyclerView gives NO_POSITION (-1) if the holder no longer
                // has a position.
                itemView.setOnClickListener {
                    listener?.onItemClick(data, itemView, adapterPosition)
                }

            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }

        /**
         * Sets which parts of includedItemOne are visible from the item count, then loads images
         * in list order into the shown ones. layoutOne shows from one item, layoutThree from
         * three, and frameContainer with imageFour from four.
         */
        private fun showImages(
            items: List<Item>,
            itemView: View
        ) {

            // Shows at most four thumbnails; five or more items put "+N" over the fourth, so 7
            // items show "+3". Zero items hides the thumbnails.
            when (items.size) {
                0 -> {
                    binding.includedItemOne.layoutOne.visibility = View.GONE
                    binding.includedItemOne.layoutThree.visibility = View.GONE
                    binding.includedItemOne.frameContainer.visibility = View.GONE
                }
                1 -> {
                    binding.includedItemOne.layoutOne.visibility = View.VISIBLE
                    binding.includedItemOne.layoutThree.visibility = View.GONE
                    binding.includedItemOne.imageOne.visibility = View.VISIBLE
                    binding.includedItemOne.imageTwo.visibility = View.GONE
                    binding.includedItemOne.imageThree.visibility = View.GONE
                    binding.includedItemOne.frameContainer.visibility = View.GONE
                    loadImage(items[0].imageUrl.toString(), binding.includedItemOne.imageOne)
                }
                2 -> {
                    binding.includedItemOne.layoutOne.visibility = View.VISIBLE
                    binding.includedItemOne.layoutThree.visibility = View.GONE
                    binding.includedItemOne.imageOne.visibility = View.VISIBLE
                    binding.includedItemOne.imageTwo.visibility = View.VISIBLE
                    binding.includedItemOne.imageThree.visibility = View.GONE
                    binding.includedItemOne.frameContainer.visibility = View.GONE
                    loadImage(items[0].imageUrl.toString(), binding.includedItemOne.imageOne)
                    loadImage(items[1].imageUrl.toString(), binding.includedItemOne.imageTwo)
                }
                3 -> {
                    binding.includedItemOne.layoutOne.visibility = View.VISIBLE
                    binding.includedItemOne.layoutThree.visibility = View.VISIBLE
                    binding.includedItemOne.imageOne.visibility = View.VISIBLE
                    binding.includedItemOne.imageTwo.visibility = View.VISIBLE
                    binding.includedItemOne.imageThree.visibility = View.VISIBLE
                    binding.includedItemOne.frameContainer.visibility = View.GONE
                    loadImage(items[0].imageUrl.toString(), binding.includedItemOne.imageOne)
                    loadImage(items[1].imageUrl.toString(), binding.includedItemOne.imageTwo)
                    loadImage(items[2].imageUrl.toString(), binding.includedItemOne.imageThree)
                }
                4 -> {
                    binding.includedItemOne.layoutOne.visibility = View.VISIBLE
                    binding.includedItemOne.layoutThree.visibility = View.VISIBLE
                    binding.includedItemOne.imageOne.visibility = View.VISIBLE
                    binding.includedItemOne.imageTwo.visibility = View.VISIBLE
                    binding.includedItemOne.imageThree.visibility = View.VISIBLE
                    binding.includedItemOne.frameContainer.visibility = View.VISIBLE
                    binding.includedItemOne.titleText.visibility = View.GONE
                    loadImage(items[0].imageUrl.toString(), binding.includedItemOne.imageOne)
                    loadImage(items[1].imageUrl.toString(), binding.includedItemOne.imageTwo)
                    loadImage(items[2].imageUrl.toString(), binding.includedItemOne.imageThree)
                    loadImage(items[3].imageUrl.toString(), binding.includedItemOne.imageFour)
                }
                else -> {
                    binding.includedItemOne.layoutOne.visibility = View.VISIBLE
                    binding.includedItemOne.layoutThree.visibility = View.VISIBLE
                    binding.includedItemOne.imageOne.visibility = View.VISIBLE
                    binding.includedItemOne.imageTwo.visibility = View.VISIBLE
                    binding.includedItemOne.imageThree.visibility = View.VISIBLE
                    binding.includedItemOne.frameContainer.visibility = View.VISIBLE
                    binding.includedItemOne.titleText.visibility = View.VISIBLE
                    binding.includedItemOne.titleText.text = "+${items.size - 4}"
                    loadImage(items[0].imageUrl.toString(), binding.includedItemOne.imageOne)
                    loadImage(items[1].imageUrl.toString(), binding.includedItemOne.imageTwo)
                    loadImage(items[2].imageUrl.toString(), binding.includedItemOne.imageThree)
                    loadImage(items[3].imageUrl.toString(), binding.includedItemOne.imageFour)
                }
            }

        }


        /**
         * Loads one image URL into imageView through Glide, tied to the view's context, with
         * default request options from imaging.ImageRequestOptions given R.drawable.ic_avatar.
         * Glide drops any earlier load into the same view, so a recycled card does not keep an
         * older entry's request.
         */
        fun loadImage(imageUrl: String, imageView: ImageView) {
            Glide.with(imageView.context)
                .setDefaultRequestOptions(
                    imaging.ImageRequestOptions().e0(R.drawable.ic_avatar)
                )
                .load(imageUrl).into(imageView)
        }
    }

    companion object {
        const val maxImages = 8
        private val boldSpan = StyleSpan(Typeface.BOLD)
        /**
         * These strings are compared with both CourierData.status and each Item.status using
         * case-sensitive equals. A value that differs only in case matches none of them.
         */
        val STATUS_COLLECTED = "COLLECTED_BY_RESIDENT"
        val STATUS_NOT_COLLECTED = "NOT_COLLECT_BY_RESIDENT"
        val STATUS_PARTIALLY_COLLECTED = "PARTIALLY_COLLECTED_BY_RESIDENT"
    }

    /**
     * Keeps the given list itself rather than a copy, so later addItems calls append to this
     * caller's list. Every row is redrawn.
     */
    fun replaceItems(list: ArrayList<CourierData>) {
        items = list
        notifyDataSetChanged()
    }
}
