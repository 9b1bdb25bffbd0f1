package app.maintenance.adapters

import androidx.recyclerview.widget.DiffUtil
import app.payment.PrepaidBillsState

class ItemDiffCallback: DiffUtil.ItemCallback<PrepaidBillsState>(){
    override fun areItemsTheSame(oldItem: PrepaidBillsState, newItem: PrepaidBillsState): Boolean {
        // Only the old item's currentCurrency is checked, for being null or blank, and it is never
        // compared with the new item's, so a typed amount makes items count as different.
        return oldItem.mci_id==newItem.mci_id && oldItem.currentCurrency.isNullOrBlank() &&oldItem.meterRechargeActive== newItem.meterRechargeActive&&oldItem.power_source==newItem.power_source
    }

    /**
     * This uses the same test as areItemsTheSame, so a change to any other field, such as balance,
     * does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: PrepaidBillsState, newItem: PrepaidBillsState): Boolean {
        return oldItem.mci_id==newItem.mci_id &&oldItem.currentCurrency.isNullOrBlank() && oldItem.meterRechargeActive== newItem.meterRechargeActive&&oldItem.power_source==newItem.power_source
    }

}
