/*
 * Builds its grid cells in code and binds them from the caller's list, which it changes in place.
 * setItems replaces the contents and redraws every cell. appendItems adds a page after the current
 * end and announces only the inserted range. On a tap, whether the item has a file address decides
 * between an external viewer and the detail screen.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.newnobrokerhood.document_repository.model.DocumentList
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailActivity
import util.AppLogger

/**
 * The society's documents as a grid of cells (title, and the folder's or file's count line); a file
 * with a signed address opens in the viewer the device offers, a folder on its detail screen.
 */
class DocumentFolderAdapter(
    private val activity: Activity,
    private val items: ArrayList<DocumentList>
) : RecyclerView.Adapter<DocumentFolderAdapter.Holder>() {

    class Holder(val cell: LinearLayout, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(cell)

    fun setItems(list: List<DocumentList>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<DocumentList>) {
        val start = items.size
        items.addAll(list)
        // start is the size before adding, so a page of 10 added to 20 items announces positions
        // 20 to 29.
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        val cell = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val title = TextView(activity).apply { textSize = 14f; gravity = Gravity.CENTER }
        val subtitle = TextView(activity).apply { textSize = 12f; gravity = Gravity.CENTER }
        cell.addView(title)
        cell.addView(subtitle)
        return Holder(cell, title, subtitle)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.doc_title ?: ""
        // Any count present marks a folder, and a missing count shows as 0: folder_count 3 with
        // files_count null gives "3 folders, 0 files". An item with neither count shows its
        // doc_type, or nothing.
        holder.subtitle.text = when {
            item.folder_count != null || item.files_count != null ->
                "${item.folder_count ?: 0} folders, ${item.files_count ?: 0} files"
            else -> item.doc_type ?: ""
        }
        holder.cell.setOnClickListener {
            // signed_url is preferred over cloud_file_location. When the chosen address is null or
            // empty, the item opens on DocumentDetailActivity instead, passed whole as the
            // "document" extra.
            val url = item.signed_url ?: item.cloud_file_location
            if (url.isNullOrEmpty()) {
                activity.startActivity(Intent(activity, DocumentDetailActivity::class.java).putExtra("document", item))
            } else {
                // If no installed app handles the address, startActivity throws; the error is
                // logged and the tap has no other effect.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
