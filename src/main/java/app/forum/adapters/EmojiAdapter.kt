/*
 * Shows a row of emoji reactions in a RecyclerView, inflating each item from the caller's layout.
 * The constructor list is cut to the first emoji of each emojiType before any row exists, and
 * onBindViewHolder hands each remaining emoji to EmojiViewHolder.bind. With showCounts on, rows
 * show an image or the shared count and take no clicks. With it off, each row sends clicks to
 * listener along with showCounts and highlighted.
 */
package app.forum.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import util.AppLogger
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.forum.models.Emoji

class EmojiAdapter(
    emojis: List<Emoji>,
    private val layoutResId: Int,
    private var showCounts: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface EmojiReactionListener {
        fun onEmojiClick(emoji: Emoji, showCounts: Boolean, isCurrentUserReaction: Boolean)
    }

    private var emojis: List<Emoji> = emojis
        private set

    var listener: EmojiReactionListener? = null
    /**
     * A single number shown by every row whose emojiType is "count"; rows pick up a new value only
     * when they are rebound.
     */
    var count: Int = 0
    /**
     * Passed to the listener as isCurrentUserReaction on any click, whichever emoji was tapped.
     */
    var highlighted: Boolean = false

    init {
        // Keep only the first emoji of each emojiType
        this.emojis = deduplicate(emojis)
        AppLogger.log(TAG, "init : ${this.emojis}")
    }

    inner class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout given as layoutResId must contain emojiIcon, or the !! throws when the holder
         * is created; with showCounts it also needs a count view, otherwise countView stays null
         * and the count is not shown.
         */
        private val imageView: ImageView = view.findViewById(R.id.emojiIcon)!!
        private var countView: TextView? = if (showCounts) view.findViewById(R.id.count) else null

        private fun onClick(emoji: Emoji, adap: EmojiAdapter, view: View) {
            AppLogger.log(TAG, "bind: $emoji")
            adap.listener?.onEmojiClick(emoji, adap.showCounts, adap.highlighted)
        }


        fun bind(emoji: Emoji) {
            AppLogger.log(TAG, "bind: $emoji")
            imageView.setImageResource(emoji.resImage)

            if (showCounts) {
                if (emoji.emojiType == "count") {
                    countView?.visibility = View.VISIBLE
                    countView?.text = count.toString()
                    imageView.visibility = View.INVISIBLE
                } else {
                    countView?.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                }
            } else {
                // Only rows without counts react to clicks; listener is read at click time, so it
                // may be set after binding.
                itemView.setOnClickListener { v ->
                    onClick(emoji, this@EmojiAdapter, v)
                }
            }
        }

    }

    override fun getItemCount(): Int = emojis.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmojiViewHolder) {
            holder.bind(emojis[position])
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    companion object {
        private const val TAG = "EmojiAdapter"

        /**
         * Keeps the first emoji of each emojiType in input order, dropping repeats when
         * HashSet.add returns false; for types like, love, like it returns the first like and then
         * love.
         */
        fun deduplicate(list: List<Emoji>): List<Emoji> {
            val seen = HashSet<String>()
            val out = ArrayList<Emoji>()
            for (e in list) {
                if (seen.add(e.emojiType)) out.add(e)
            }
            return out.toList()
        }

        /** The emojis to show as chips: one per type, in input order, in a list the caller may extend. */
        fun normalizeEmojis(list: List<Emoji>): MutableList<Emoji> = ArrayList(deduplicate(list))
    }
}
