/*
 * Shows either the blocks or the apartments, chosen once by noticeType, as checkable rows. Ticked
 * ids live in selectedIds, and each row reads its check state from that map when bound. A tap
 * toggles the id and hands the map to the listener. The append and replace methods change the
 * lists without redrawing, so the caller must notify the adapter afterwards.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.models.PostNoticeApartment
import com.app.nobrokerhood.models.PostNoticeBlocks

/**
 * The blocks or the apartments (by noticeType "BLOCKS" or "APARTMENT") that a notice can be sent
 * to, as a grid of names the user ticks. After every tap the listener gets the ids ticked so far,
 * each mapped to true.
 */
class ApiConfig(
    private val context: Context,
    blocks: List<PostNoticeBlocks>,
    apartments: List<PostNoticeApartment>,
    private val noticeType: String,
    private val listener: SelectionListener
) : RecyclerView.Adapter<ApiConfig.RecipientViewHolder>() {

    interface SelectionListener {
        fun onSelectionChanged(selectedIds: Map<String, Boolean>)
    }

    class RecipientViewHolder(val nameView: CheckedTextView) : RecyclerView.ViewHolder(nameView)

    private val blocks = ArrayList(blocks)
    private val apartments = ArrayList(apartments)
    /**
     * Only ticked ids are kept, always mapped to true, because unticking removes the entry. The
     * map's size is therefore the number ticked.
     */
    private val selectedIds = HashMap<String, Boolean>()

    fun appendBlocks(list: List<PostNoticeBlocks>?) {
        if (list != null) blocks.addAll(list)
    }

    fun replaceBlocks(list: List<PostNoticeBlocks>?) {
        blocks.clear()
        appendBlocks(list)
    }

    fun appendApartments(list: List<PostNoticeApartment>?) {
        if (list != null) apartments.addAll(list)
    }

    fun replaceApartments(list: List<PostNoticeApartment>?) {
        apartments.clear()
        appendApartments(list)
    }

    /**
     * The match is exact and case-sensitive, so any other value, "blocks" included, shows
     * apartments.
     */
    private fun isBlocks(): Boolean = noticeType == "BLOCKS"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        return RecipientViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val id: String
        if (isBlocks()) {
            val block = blocks[position]
            id = block.id
            holder.nameView.text = block.blockName
        } else {
            val apartment = apartments[position]
            id = apartment.id
            holder.nameView.text = apartment.apartmentName
        }
        // The check is set from the map on every bind, so a recycled row shows its own id's state
        // and not the state of the id it showed before.
        holder.nameView.isChecked = selectedIds[id] == true
        holder.nameView.setOnClickListener { _: View ->
            if (selectedIds[id] == true) selectedIds.remove(id) else selectedIds[id] = true
            holder.nameView.isChecked = selectedIds[id] == true
            // The listener gets this same map, not a copy, so later taps change what it holds.
            listener.onSelectionChanged(selectedIds)
        }
    }

    override fun getItemCount(): Int = if (isBlocks()) blocks.size else apartments.size
}
