/*
 * Shows a read-only list of RFID entries. Each row copies the gate name and action straight from
 * its entry and formats the timestamp through AppHelper. Rows have no click handling, and the
 * adapter never changes the list it was given.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.models.RfidListModel
import com.app.nobrokerhood.R
import util.AppHelper

/** The RFID gate log of one vehicle, one row per pass: the gate, in or out, and when. */
class VehicleLogAdapter(
    private val context: Context,
    private val entries: List<RfidListModel>
) : RecyclerView.Adapter<VehicleLogAdapter.EntryViewHolder>() {

    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gate: TextView = view.findViewById(R.id.tv_vehicle_log_gate)!!
        val action: TextView = view.findViewById(R.id.tv_vehicle_log_action)!!
        val time: TextView = view.findViewById(R.id.tv_vehicle_log_time)!!
    }

    /**
     * Inflates with the constructor's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder =
        EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_log, parent, false))

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = entries[position]
        holder.gate.text = entry.gateName
        holder.action.text = entry.action
        // Formatting goes through the shared AppHelper formatter, the same one used for the
        // subscription dates.
        holder.time.text = AppHelper.getInstance().formatDateTime(entry.timestamp)
    }

    override fun getItemCount(): Int = entries.size
}
