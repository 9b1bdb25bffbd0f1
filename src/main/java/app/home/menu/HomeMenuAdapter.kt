/*
 * Renders the home menu card's list from HomeMenuItem data, with every view built in code.
 * getItemViewType sorts each item into header, web or entry. onCreateViewHolder builds a
 * horizontal row holding only the views that type needs, and onBindViewHolder fills them from the
 * item and the card settings. Entry taps go to the one listener set through
 * setOnItemClickListener. DIFF lets ListAdapter work out which rows change when a new list is
 * submitted.
 */
package app.home.menu

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.BridgeWebView
import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuCardScreenDetails
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuItem
import com.bumptech.glide.Glide

/**
 * The rows of the home menu card: section headers, entries (icon and name, clickable) and web
 * entries (viewType other than "native" with a webUrl), which show the page in a BridgeWebView whose
 * links go to pageListener. Colours and sizes come from cardScreenDetails.
 */
class HomeMenuAdapter(
    private val cardScreenDetails: HomeMenuCardScreenDetails,
    private val pageListener: BridgeWebView.WebCallBackListener?
) : ListAdapter<HomeMenuItem, HomeMenuAdapter.RowHolder>(DIFF) {

    /**
     * Stays null until setOnItemClickListener is called, and entry taps do nothing until then. Web
     * rows never reach this listener, because their bind returns early.
     */
    private var onItemClick: ((HomeMenuItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (HomeMenuItem) -> Unit) {
        onItemClick = listener
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Order matters here. A header stays a header even if it has a webUrl. An item whose
        // viewType is "native", or that has no webUrl, becomes an entry.
        return when {
            item.headerItem -> TYPE_HEADER
            item.viewType != "native" && !item.webUrl.isNullOrEmpty() -> TYPE_WEB
            else -> TYPE_ENTRY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val padding = DoorUtilities.dpToPx(12).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // padding / 2 is integer division, so a 25 px padding gives 12 px at the top and
            // bottom.
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (viewType == TYPE_WEB) {
            val webView = BridgeWebView(context)
            webView.setWebCallBackListener(pageListener)
            row.addView(webView)
            return RowHolder(row, null, null, webView)
        }
        // Headers get no icon, so their holder has a null icon and only the name TextView.
        var icon: ImageView? = null
        if (viewType == TYPE_ENTRY) {
            val size = DoorUtilities.dpToPx(cardScreenDetails.iconDimension).toInt()
            icon = ImageView(context)
            row.addView(icon, LinearLayout.LayoutParams(size, size).apply { marginEnd = padding })
        }
        val name = TextView(context)
        row.addView(name)
        return RowHolder(row, icon, name, null)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        holder.webView?.let { webView ->
            val width = item.width?.let { DoorUtilities.dpToPx(it).toInt() } ?: ViewGroup.LayoutParams.MATCH_PARENT
            val height = item.height?.let { DoorUtilities.dpToPx(it).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            webView.layoutParams = LinearLayout.LayoutParams(width, height)
            // A web row's bind ends here, so it gets no text styling and no click handler. The !!
            // holds because only items with a non-empty webUrl are given this view type.
            webView.loadUrl(item.webUrl!!)
            return
        }
        holder.name?.apply {
            text = item.name
            // The type is checked again for each position. Headers take headerColor and
            // headerTextSize, and other rows take textColor and textSize.
            val header = getItemViewType(position) == TYPE_HEADER
            setTextColor(parseColor(if (header) cardScreenDetails.headerColor else cardScreenDetails.textColor))
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                (if (header) cardScreenDetails.headerTextSize else cardScreenDetails.textSize).toFloat()
            )
        }
        holder.icon?.let { icon ->
            Glide.with(icon).load(item.iconUrl).into(icon)
        }
        if (item.headerItem) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    /**
     * Colours go through DoorUtilities.colorOrDefault with "#363636" as the fallback.
     * Color.parseColor throws IllegalArgumentException on any string it cannot parse.
     */
    private fun parseColor(color: String?): Int =
        Color.parseColor(DoorUtilities.colorOrDefault(color, "#363636"))

    class RowHolder(
        row: LinearLayout,
        val icon: ImageView?,
        val name: TextView?,
        val webView: BridgeWebView?
    ) : RecyclerView.ViewHolder(row)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ENTRY = 1
        const val TYPE_WEB = 2

        val DIFF = object : DiffUtil.ItemCallback<HomeMenuItem>() {
            // Two items are treated as the same row when name and headerItem both match. Two
            // entries sharing a name therefore count as one item to the diff. Contents are
            // compared with HomeMenuItem's equals.
            override fun areItemsTheSame(oldItem: HomeMenuItem, newItem: HomeMenuItem) =
                oldItem.name == newItem.name && oldItem.headerItem == newItem.headerItem

            override fun areContentsTheSame(oldItem: HomeMenuItem, newItem: HomeMenuItem) = oldItem == newItem
        }
    }
}
