/*
 * Keeps a private copy of the log entries, and a null constructor list counts as empty. Each row's
 * text is assembled from optional fields, and any that are null are skipped.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.CallLogData
import util.AppHelper

/**
 * The intercom call log, one row per call: who was called or called (name and flat), the kind of
 * call with its duration, and when. Pages are added with [addItems]; [setItems] starts over.
 */
class CallLogsAdapter(
    private val context: Context,
    items: List<CallLogData>?
) : RecyclerView.Adapter<CallLogsAdapter.CallLogViewHolder>() {

    private val items = ArrayList<CallLogData>(items ?: emptyList())

    class CallLogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_call_log_name)!!
        val detail: TextView = view.findViewById(R.id.tv_call_log_detail)!!
        val time: TextView = view.findViewById(R.id.tv_call_log_time)!!
    }

    /**
     * Neither addItems nor setItems notifies the adapter, so the caller must call a notify method
     * afterwards for the rows to change on screen. A null list adds nothing.
     */
    fun addItems(list: List<CallLogData>?) {
        if (list != null) items.addAll(list)
    }

    fun setItems(list: List<CallLogData>?) {
        items.clear()
        addItems(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder =
        CallLogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_log, parent, false))

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        val call = items[position]
        val flat = call.apartment?.name
        // With a person's name and flat "A-101" the row reads "name, A-101". With no person it
        // reads only "A-101", without a stray comma.
        holder.name.text = listOfNotNull(call.person?.name, flat).joinToString(", ")
        // Null and empty parts are dropped before joining, so a call with a type but a blank
        // duration shows the type alone, with no trailing separator.
        holder.detail.text = listOfNotNull(call.callDetails?.callType, call.callDetails?.callDuration)
            .filter { it.isNotEmpty() }.joinToString(" · ")
        // Without call details the time is set to empty, so a recycled row does not keep another
        // call's time.
        holder.time.text = call.callDetails?.let { AppHelper.getInstance().formatDateTime(it.dateTime) } ?: ""
    }

    override fun getItemCount(): Int = items.size
}
