/*
 * Shows a list of group threads in a RecyclerView. The first entry is drawn as a create-group
 * card, the last as a view-all card and every entry between them as a group card that can be
 * joined or skipped. getItemViewType picks the layout by position, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder hands off through bindHolder to the binding for that kind
 * of card. Taps go to the ThreadActionListener given to setListener. Join and skip taps look up
 * the entry by its adapter position at the moment of the tap. A join tap also swaps the card's
 * buttons for a loader, and the next bind of that holder undoes the swap.
 */
package app.chat.threads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import app.databinding.CardItemBinding3
import app.databinding.IconCardBinding
import app.ui.ClickDebouncer
import app.ui.ToastHelper
import app.util.DoorUtilities
import com.airbnb.lottie.LottieAnimationView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.ThreadDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

class ThreadListAdapter : ListAdapter<ThreadDetails, RecyclerView.ViewHolder>(ThreadDiffCallback()) {

    /**
     * Read when a click happens, not when a card is bound, so setting it after binding still takes
     * effect. While it is null, every tap does nothing.
     */
    private var listener: ThreadActionListener? = null

    // View types are the layout ids of the three card kinds
    private val RVIEW = R.layout.card_item
    /**
     * These ids double as view types, and onCreateViewHolder matches on them. Any other type value
     * falls through to the group card layout.
     */
    private val CREATE_GROUP = R.layout.icon_card
    private val VIEW_ALL = R.layout.card_item_3

    /**
     * Callbacks fire on the main thread from click listeners. onJoined and onSkip receive the
     * entry at the holder's current position, not the entry it was bound with.
     */
    interface ThreadActionListener {
        fun onProfileClick(url: String)
        fun onViewAllCardClick()
        fun onCreateGroupCardClick()

        fun onJoined(item: ThreadDetails)
        fun onSkip(item: ThreadDetails)
    }

    // ------------------ ViewHolders ------------------
    inner class ThreadDetailsViewHolder(val binding: CardItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    inner class CreateGroupViewHolder(val binding: IconCardBinding) :
            RecyclerView.ViewHolder(binding.root)

    inner class ViewAllViewHolder(val binding: CardItemBinding3) :
            RecyclerView.ViewHolder(binding.root)

    // ------------------ RecyclerView Overrides ------------------
    override fun getItemCount(): Int = currentList.size

    /**
     * The choice depends only on position, so the list must hold entries for the two end cards
     * too. For size 5: position 0 is create-group, 4 is view-all, and 1 to 3 are group cards. With
     * a single entry, position 0 matches first and becomes create-group. With two entries, no
     * group card is shown.
     */
    override fun getItemViewType(position: Int): Int =
            when (position) {
                0 -> CREATE_GROUP
                currentList.size - 1 -> VIEW_ALL
                else -> RVIEW
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Returns early when no position exists, and also when getItem yields null.
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position) ?: return
        // Uses the shared application instance rather than the parent view's context. The same
        // instance is used for Glide and the drawables.
        val context = DoorAppController.getSharedInstance()
        bindHolder(holder, item, context)
    }

    /**
     * Click handlers use this to read the list current at tap time, so a list submitted after
     * binding is the one that is read.
     */
    fun getItems(): List<ThreadDetails> = currentList

    // ------------------ Animation Helpers ------------------
    private fun applyAnimationColor(view: LottieAnimationView?, colorRes: Int) {
        // runCatching keeps any failure here from reaching the caller, so a failed tint leaves the
        // loader in its own colours.
        view?.runCatching {
            val color = ContextCompat.getColor(DoorAppController.getSharedInstance(), colorRes)
            val filter = SimpleColorFilter(color)
            // The "**" path matches every layer of the animation, so the colour filter tints all
            // of it.
            val keyPath = KeyPath(
                    "**",
            )
            addValueCallback(
                    keyPath,
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(filter)
            )
        }
    }

    private fun showAnimation(
            view: LottieAnimationView?,
            show: Boolean,
            colorRes: Int = R.color.white
    ) {
        // The tint is applied on every call, whether the loader is shown or hidden. Hiding sets
        // GONE before cancelling.
        if (view == null) return
        applyAnimationColor(view, colorRes)
        if (show) {
            view.setAnimation(R.raw.loader)
            view.playAnimation()
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
            view.cancelAnimation()
        }
    }

    // ------------------ Layout Inflation ------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CREATE_GROUP -> {
                val binding = IconCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CreateGroupViewHolder(binding)
            }
            VIEW_ALL -> {
                val binding = CardItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewAllViewHolder(binding)
            }
            else -> {
                val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThreadDetailsViewHolder(binding)
            }
        }
    }

    // ------------------ ViewHolder Binding ------------------
    // Click handlers disable the view and re-enable it after the given delay
    private fun bindHolder(holder: RecyclerView.ViewHolder, item: ThreadDetails, context: Context) {
        when (holder) {
            is ThreadDetailsViewHolder -> bindThreadDetails(holder, item, context)
            is ViewAllViewHolder -> holder.binding.cardView?.apply {
                // Each bind installs a new listener and debouncer, replacing the ones from the
                // holder's earlier bind. cardView may be null, in which case nothing is wired.
                val debounce = ClickDebouncer(this)
                setOnClickListener {
                    if (isEnabled) {
                        this.isEnabled = false; postDelayed(debounce, 500)
                        listener?.onViewAllCardClick()
                    }
                }
            }
            is CreateGroupViewHolder -> holder.binding.cardView?.apply {
                val debounce = ClickDebouncer(this)
                setOnClickListener {
                    if (isEnabled) {
                        this.isEnabled = false; postDelayed(debounce, 500)
                        listener?.onCreateGroupCardClick()
                    }
                }
            }
        }
    }

    private fun bindThreadDetails(holder: ThreadDetailsViewHolder, item: ThreadDetails, context: Context) {
        val binding = holder.binding
        // Hides the loader a join tap may have started on this recycled holder, so a reused card
        // does not keep spinning.
        showAnimation(binding.animationView, false)

        // When details is null, this block is skipped, and the texts, image and listeners keep
        // whatever the recycled holder showed before. Only the badge below is refreshed.
        item.details?.apply {
            binding.dateText.text = name ?: ""
            binding.subtitleText.text = groupDescription ?: ""

            binding.iconImage?.apply {
                // A null or blank pictureURL loads the group drawable instead. The transparent
                // drawable shows while loading and on error, and each image is circle-cropped.
                Glide.with(context)
                        .setDefaultRequestOptions(RequestOptions()
                                .transform(CircleCrop())
                                .error(R.drawable.transparent_01)
                                .placeholder(R.drawable.transparent_01))
                        .load(pictureURL?.takeIf { it.isNotBlank() } ?: R.drawable.group)
                        .into(this)

                val debounce = ClickDebouncer(this)
                setOnClickListener {
                    if (isEnabled) {
                        // The view is disabled even when no URL exists to report, so it stays
                        // inert for the delay.
                        this.isEnabled = false; postDelayed(debounce, 1000)
                        pictureURL?.takeIf { it.isNotBlank() }?.let {
                            listener?.onProfileClick(it)
                        }
                    }
                }
            }

            binding.statusText.apply {
                // Visibility, text, background and the skip button's enabled state are all reset
                // here because a join tap changes them on this holder.
                visibility = View.VISIBLE
                setText(R.string.group_join)
                background = ContextCompat.getDrawable(context, R.drawable.cancel_blue_no_white)
                binding.titleText.isEnabled = true
                val debounce = ClickDebouncer(this)
                setOnClickListener {
                    if (isEnabled) {
                        // The shortest delay of these handlers. If the network check fails, only a
                        // toast is shown and the card is left as it was.
                        this.isEnabled = false; postDelayed(debounce, 100)
                        val doorUtilities = DoorUtilities.getInstance2()
                        if (!doorUtilities.isOnWifiOrMobile(DoorAppController.getSharedInstance())) {
                            ToastHelper.show(
                                DoorAppController.getSharedInstance(),
                                "Please check network connection"
                            , false)
                        } else {
                            val adapterPosition = holder.absoluteAdapterPosition
                            // Guards against a holder that has left the adapter and against a list
                            // that shrank after binding.
                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < getItems().size) {
                                listener?.onJoined(getItems()[adapterPosition])
                                // Marks the same entry after the listener call, then hides the
                                // join button, clears its background, disables skip and shows the
                                // loader in the default white tint.
                                getItems().getOrNull(adapterPosition)?.setRefreshDefaultGroupItem(true)
                                visibility = View.GONE
                                background = null
                                binding.titleText.isEnabled = false
                                showAnimation(binding.animationView, true)
                            }
                        }
                    }
                }
            }

            binding.titleText.apply {
                visibility = View.VISIBLE
                setText(R.string.group_skip)
                val debounce = ClickDebouncer(this)
                setOnClickListener {
                    if (isEnabled) {
                        // Unlike join, a skip tap leaves the card's views unchanged and only
                        // reports the entry.
                        this.isEnabled = false; postDelayed(debounce, 500)
                        val doorUtilities = DoorUtilities.getInstance2()
                        if (!doorUtilities.isOnWifiOrMobile(DoorAppController.getSharedInstance())) {
                            ToastHelper.show(
                                DoorAppController.getSharedInstance(),
                                    "Please check network connection"
                            , false)
                        } else {
                            val adapterPosition = holder.absoluteAdapterPosition
                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < getItems().size) {
                                listener?.onSkip(getItems()[adapterPosition])
                            }
                        }
                    }
                }
            }
        }


        // Counts only users whose deleted field is null; a null user entry is not counted. A null
        // list counts as 0.
        val memberCount = item.usersList?.count { it != null && it.deleted==null } ?: 0
        // For example, 0 gives "Be the first member to join!", 1 gives "1 Member" and 3 gives "3
        // Members".
        binding.badgeText.text = when {
            memberCount == 0 -> "Be the first member to join!"
            memberCount == 1 -> "$memberCount Member"
            else -> "$memberCount Members"
        }
    }

    // ------------------ Helper ------------------
    fun setListener(listener: ThreadActionListener?) {
        // Passing null removes the listener, so later taps are ignored.
        this.listener = listener
    }

}
