/*
 * Shows directory entries as an icon with a title and passes each tap to a listener. The listener
 * method is chosen by whether the entry has a url. An icon value containing "http" is loaded with
 * Glide; any other value is mapped to a built-in drawable. setItems swaps the list and redraws
 * every row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageLabelItemBinding
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.models.DirectoryItem
import com.bumptech.glide.Glide

class DirectoryAdapter(
    private var context: Context,
    directoryItems: List<DirectoryItem>,
    private val listener: DirectoryActionListener,
) : RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder>() {

    private var items: List<DirectoryItem> = directoryItems

    inner class DirectoryViewHolder(val binding: ImageLabelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface DirectoryActionListener {
        fun onOpenUrl(item: DirectoryItem)
        fun onOpenExternal(item: DirectoryItem)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        try {
            val modal = items[position]
            // Any non-blank value containing "http" is treated as a remote image. Everything else,
            // including an empty value, goes to getDirectoryIcon, and its result is used as a
            // drawable resource id.
            if (!modal.iconUrl.isBlank() && modal.iconUrl.contains("http")) {
                Glide.with(holder.binding.imageView)
                    .load(modal.iconUrl)
                    .into(holder.binding.imageView)
            } else {
                // Clearing Glide first stops a load started for an earlier row in this recycled
                // view from replacing the local image when it finishes.
                Glide.with(holder.binding.imageView).clear(holder.binding.imageView)
                holder.binding.imageView.setImageResource(
                    DoorUtilities.getInstance().getDirectoryIcon(modal.iconUrl)
                )
            }

            holder.binding.titleView.text = modal.title

            holder.binding.layoutContainer.setOnClickListener { dispatchClick(modal) }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        val binding = ImageLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DirectoryViewHolder(binding)
    }

    /**
     * A url that is null, empty or only whitespace goes to onOpenExternal; any other url goes to
     * onOpenUrl.
     */
    private fun dispatchClick(item: DirectoryItem) {
        val url = item.url
        if (!url.isNullOrBlank()) {
            listener.onOpenUrl(item)
        } else {
            listener.onOpenExternal(item)
        }
    }

    /**
     * The given list is kept by reference and every row is rebound.
     */
    fun setItems(navItems: List<DirectoryItem>) {
        items = navItems
        notifyDataSetChanged()
    }
}
