/*
 * Shows each prepaid meter bill state as a card with a recharge amount field, reading rows, a
 * balance section and a bill download link, and reports taps to one BillActionListener.
 * ListAdapter holds the list and diffs it with ItemDiffCallback. onBindViewHolder hands each item
 * to bindItem, which sizes the card and then runs updateVisibilities, bindDetails and bindActions
 * in that order. The amount the user types is stored on the list item in currentCurrency: a
 * TextWatcher on each holder writes it, and bindDetails clears it on every bind. Click handlers
 * read the listener at tap time, so it may be set after the list is shown, and taps do nothing
 * while it is null.
 */
package app.maintenance.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CardItemBinding5
import app.payment.PrepaidBillsState
import app.util.AmountFormatter
import com.app.nobrokerhood.app.DoorAppController
import util.ViewReenabler

class BillSummaryAdapter :
    ListAdapter<PrepaidBillsState, BillSummaryAdapter.BillViewHolder>(ItemDiffCallback()) {

    /**
     * Read-only view of the list last submitted; the text watcher and bindDetails look items up
     * here by position.
     */
    val currentItems: List<PrepaidBillsState>
        get() = currentList
    private var listener: BillActionListener? = null
    inner class BillViewHolder(val binding: CardItemBinding5) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Width read once, when the holder is created, so bindItem can restore it after a
         * single-item bind has widened the card; it is null when the container has no layout
         * params.
         */
        val layoutWidth = binding.cardContainer.layoutParams?.width
        /**
         * The watcher now attached to searchInput, kept so the next bind can remove it before
         * adding a new one.
         */
        var watcher: TextWatcher? = null
    }

    /**
     * Most arguments are copied straight from PrepaidBillsState fields, while onSubmitRequest
     * receives the typed amount first.
     */
    interface BillActionListener {
        fun onSubmitRequest(
            requestAmount: String?,
            amtMultipleOf: String?,
            maxAmount: String?,
            minAmount: String?,
            showAbCodePaymentPage: Int?,
            scSocietyCustomerId: String?,
            configKey: String?,
            customerId: String?,
            mciId: String?,
            comKey: String?,
            billType: String?
        )

        fun onPrimaryAction()
        fun onDownloadBillClicked(
            billUrl: String?,
            customerId: String?,
            billConfigId: String?,
            label: String,
            billType: String? = "",
            extra: String? = ""
        )
    }

    fun setBillActionListener(listener: BillActionListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        // -1 equals RecyclerView.NO_POSITION; the views are then left untouched.
        if (position == -1) {
            return
        }
        currentList[position]?.let { billItem ->
            bindItem(holder, billItem, position)
        }
    }


    private fun bindItem(holder: BillViewHolder, item: PrepaidBillsState, position: Int) {
        val binding = holder.binding
        // With exactly one item the card fills the parent; with any other count it goes back to
        // its creation width, or keeps its current width when that was null. A holder bound while
        // the list held one card and then reused for three cards returns to its layout width.
        if (currentItems.size == 1) {
            binding.cardContainer.layoutParams?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.cardContainer.layoutParams = params
            }
        } else {
            binding.cardContainer.layoutParams?.let { params ->
                params.width = holder.layoutWidth ?: params.width
                binding.cardContainer.layoutParams = params
            }
        }

        // Handle visibility
        updateVisibilities(binding, item)

        // Set static values
        bindDetails(binding,item,position)
        // bindDetails has already cleared the item's currentCurrency, and bindActions then empties
        // the field, so after any bind the typed amount is empty in both the view and the model.
        bindActions(binding, item, holder)
    }

    private fun bindActions(
        binding: CardItemBinding5,
        item: PrepaidBillsState,
        holder: BillViewHolder
    ) {
        // The header, the download link and the submit button each disable their view on the first
        // tap and post a ViewReenabler built on it for 1000 ms later; the isEnabled check drops a
        // quick second tap.
        binding.includedHeader.textView3.let { header ->
            val enableHeaderRunnable = ViewReenabler(header)
            header.setOnClickListener {
                if (header.isEnabled) {
                    header.isEnabled = false
                    header.postDelayed(enableHeaderRunnable, 1000L)
                    listener?.onPrimaryAction()
                }
            }
        }
        binding.detailsText?.let { detailsText ->
            val enableDetailsRunnable = ViewReenabler(detailsText)
            detailsText.setOnClickListener {
                if (detailsText.isEnabled) {
                    detailsText.isEnabled = false
                    detailsText.postDelayed(enableDetailsRunnable, 1000L)
                    // Passes meter_type in the customerId slot and the link's current label, or an
                    // empty string when it is null; extra keeps its default.
                    listener?.onDownloadBillClicked(
                        item.billUrl,
                        item.meter_type,
                        item.bill_config_id,
                        binding.detailsText.text?.toString() ?: "",
                        item.bill_type
                    )
                }
            }
        }
        binding.apply {
            // Clearing the text before adding the watcher keeps the reset from writing into
            // currentCurrency. The previous watcher is removed first, so a recycled holder
            // keeps only one.
            holder.watcher?.let { searchInput.removeTextChangedListener(it) }
            searchInput.setText("")
            searchInput.clearFocus()
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Uses the holder's position at the time of the edit, not the bound position,
                    // so a row that has moved writes to the right item; NO_POSITION or a position
                    // past the list end skips the write.
                    holder.absoluteAdapterPosition.let { pos ->
                        if (pos != RecyclerView.NO_POSITION && pos < currentItems.size) {
                            // Writes into the item held in currentList; ItemDiffCallback leaves
                            // this field out of both comparisons, so typing alone does not make a
                            // later submitted list rebind the row.
                            currentItems.getOrNull(pos)?.currentCurrency = binding.searchInput.text?.toString() ?: ""
                        }
                    }
                }
            }.also { holder.watcher = it })
            // footnote is the submit button; bindDetails has already set whether it is enabled.
            footnote?.let { submitButton ->
                val submitActionRunnable = ViewReenabler(submitButton)
                submitButton.setOnClickListener {

                    if (submitButton.isEnabled) {
                        submitButton.isEnabled = false
                        submitButton.postDelayed(submitActionRunnable, 1000L)
                        // Sends the field's text at tap time, not currentCurrency; a null
                        // config_key becomes an empty string, and meter_type again fills the
                        // customerId slot.
                        listener?.onSubmitRequest(
                            binding.searchInput.text?.toString() ?: "",
                            item.amt_multipleof,
                            item.max_amount,
                            item.min_amount,
                            item.show_AbCode_paymentPage,
                            item.sc_society_customer_id,
                            item.config_key ?: "",
                            item.meter_type,
                            item.mci_id,
                            item.com_key,
                            item.bill_type
                        )
                    }
                }
            }
        }

    }

    /**
     * Each item flag drives one or two rows. header shows when either the balance or the last
     * recharge is shown, and footer shows when either reading row is.
     */
    private fun updateVisibilities(binding: CardItemBinding5, item: PrepaidBillsState) {
        binding.apply{
            actionBar.isVisible = item.showContentView
            filterRow.isVisible = item.showGridReading
            detailsRow.isVisible = item.showDgReading
            includedHeader.root.isVisible = item.showErrorView
            content.isVisible = item.showBalanceView
            statusRow.isVisible = item.showLastRecharge
            detailsText.isVisible = item.showDownloadBill
            divider.isVisible = item.showDownloadBill
            header.isVisible = item.showBalanceView || item.showLastRecharge

            footer.isVisible = item.showDgReading || item.showGridReading
            // The value "DG" gives detailsRow the details-row shape and filterRow the filter-row
            // shape and shows helper. Any other value swaps the two shapes and shows error. Null
            // or the text "null" hides both and gives both rows the filter-row shape.
            if(item.power_source!=null && item.power_source!="null"){
                if(item.power_source=="DG") {
                    binding.detailsRow.background = ContextCompat.getDrawable(DoorAppController.sharedInstance, R.drawable.shape_background_details_row)
                    binding.filterRow.background = ContextCompat.getDrawable(DoorAppController.sharedInstance, R.drawable.shape_background_filter_row)
                    binding.error.isVisible=false
                    binding.helper.isVisible=true
                }
                else{
                    binding.filterRow.background = ContextCompat.getDrawable(DoorAppController.sharedInstance, R.drawable.shape_background_details_row)
                    binding.detailsRow.background = ContextCompat.getDrawable(DoorAppController.sharedInstance, R.drawable.shape_background_filter_row)
                    binding.error.isVisible=true
                    binding.helper.isVisible=false

                }
            }
            else{
                binding.error.isVisible=false
                binding.helper.isVisible=false
                binding.detailsRow.background = ContextCompat.getDrawable(DoorAppController.sharedInstance, R.drawable.shape_background_filter_row)
                binding.filterRow.background = ContextCompat.getDrawable(
                    DoorAppController.sharedInstance,
                    R.drawable.shape_background_filter_row
                )
            }

        }
    }

    /**
     * rechargeDisabled disables the submit button and shows actionRow with rechargeDisabledMsg.
     * Otherwise, meterRechargeActive enables the button and hides actionRow, and when it is false
     * the button is disabled and the same message shows. Every case sets meterId, customerId and
     * the icon.
     */
    private fun bindDetails(binding: CardItemBinding5, item: PrepaidBillsState, position: Int) {
        if(item.rechargeDisabled){
            binding.footnote?.apply {
                isClickable = false
                isEnabled = false
            }
            binding.actionRow.isVisible=true
            binding.extra.text=item.rechargeDisabledMsg
            binding.amount.text = item.meterId
            binding.label.text = item.customerId
            binding.icon.setImageResource(R.drawable.ic_meter_recharge_disabled)

        }
        else if(!item.rechargeDisabled){

            binding.amount.text = item.meterId
            binding.label.text = item.customerId


            if (item.meterRechargeActive) {
                binding.footnote?.apply {
                    isClickable = true
                    isEnabled = true
                }
                binding.actionRow.isVisible=false
                binding.icon.setImageResource(R.drawable.ic_meter_recharge)
            } else {
                binding.footnote?.apply {
                    isClickable = false
                    isEnabled = false
                }
                binding.actionRow.isVisible=true
                binding.extra.text=item.rechargeDisabledMsg
                binding.icon.setImageResource(R.drawable.ic_meter_recharge_disabled)

            }
        }

        // An empty or null message clears the text from a previous bind on a recycled
        // view.
        if(item.infoMessage!=null && item.infoMessage.length!=0){
            binding.count.text=item.infoMessage
        } else {
            binding.count.text=""
        }

        binding.value.text = item.dgReadingValue.toString()
        binding.hint.text = item.gridReadingValue.toString()
        // Unparseable amounts show as zero: a balanceAmount of "abc" gives null from
        // toFloatOrNull, so 0f is formatted.
        binding.title.text = AmountFormatter.format(item.balanceAmount.toFloatOrNull() ?: 0f, true)
        binding.date.text = AmountFormatter.format(item.lastRechargeAmount.toFloatOrNull() ?: 0f, true)
        binding.time.text = item.lastRechargeDate
        binding.caption.text = item.meterTitle
        binding.detailsText.text=item.downloadButtonLabel

        // Drops any amount typed for this item before the rebind; getOrNull changes nothing when
        // position is past the list end.
        val billItem = currentItems.getOrNull(position)
        billItem?.currentCurrency=""

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BillViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = CardItemBinding5.inflate(inflater, parent, false)
        return BillViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return currentItems.size
    }
}
