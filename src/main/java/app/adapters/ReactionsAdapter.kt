/*
 * Shows each Reaction in the row layout given to the constructor. Each of the three views is
 * optional, and any the layout lacks is skipped on bind.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.Reaction
import com.bumptech.glide.Glide

/**
 * Who reacted to a post or message, one row each in the given row layout: the sender's picture
 * and name with the icon of the reaction.
 */
class ReactionsAdapter(
    private val items: List<Reaction>,
    @LayoutRes private val holder: Int
) : RecyclerView.Adapter<ReactionsAdapter.ReactionViewHolder>() {

    /**
     * The views are nullable because one adapter serves different row layouts, and findViewById
     * gives null where an id is missing.
     */
    class ReactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profile: ImageView? = view.findViewById(R.id.iv_reaction_profile)
        val sender: TextView? = view.findViewById(R.id.tv_reaction_sender)
        val emoji: ImageView? = view.findViewById(R.id.iv_reaction_emoji)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder =
        ReactionViewHolder(LayoutInflater.from(parent.context).inflate(holder, parent, false))

    override fun onBindViewHolder(viewHolder: ReactionViewHolder, position: Int) {
        val reaction = items[position]
        viewHolder.sender?.text = reaction.senderName
        // An imageRes of 0 means no reaction icon, so the image is cleared.
        if (reaction.imageRes != 0) viewHolder.emoji?.setImageResource(reaction.imageRes)
        else viewHolder.emoji?.setImageDrawable(null)
        viewHolder.profile?.let { image ->
            if (reaction.profile.isNotEmpty()) Glide.with(image.context).load(reaction.profile).into(image)
            else Glide.with(image.context).clear(image)
        }
    }

    override fun getItemCount(): Int = items.size
}
