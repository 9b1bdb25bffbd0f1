package app.maintenance.adapters

import androidx.recyclerview.widget.DiffUtil
import app.payment.PrepaidBillsState

class ItemDiffCallback: DiffUtil.ItemCallback<PrepaidBillsState>(){
    override fun areItemsTheSame(oldItem: PrepaidBillsState, newItem: PrepaidBillsState): Boolean {
        // Items are matched by meter id, recharge state and power source; a typed amount does not
        // change which item a row represents.
        return oldItem.mci_id==newItem.mci_id &&oldItem.meterRechargeActive== newItem.meterRechargeActive&&oldItem.power_source==newItem.power_source
    }

    /**
     * This compares the whole items but the typed amount, so a change to any other field, such as
     * balance, rebinds the row.
     */
    override fun areContentsTheSame(oldItem: PrepaidBillsState, newItem: PrepaidBillsState): Boolean {
        return oldItem == newItem.copy(currentCurrency = oldItem.currentCurrency)
    }

}
