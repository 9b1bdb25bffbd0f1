/*
 * Shows notification settings in a RecyclerView as two kinds of row, chosen by each model's
 * getViewType(): type 0 is a toggle row and type 1 is a three-level priority row.
 * onCreateViewHolder inflates the holder for the type, and onBindViewHolder asks for the type
 * again and casts the holder to match. Each holder's bind sets the layout's data-binding variables
 * from the model and wires click listeners that send the row's bind-time position and a string
 * back through onItemClick. Toggle rows log an analytics event and send an empty string. Priority
 * rows send "low", "medium" or "high", depending on which of three icons was tapped.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractDetailBinding
import app.databinding.ItemDataBinding
import app.util.DebouncedClickListener
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingModel

/**
 * Both the list and its entries may be null. A null list gives zero rows, and a null entry is
 * treated as view type 0.
 */
class NotificationSettingsAdapter(private val items: List<NotificationSettingModel?>?, private val onItemClick: ((Int, String) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binds a toggle row. The model's title goes into the layout's subtitle variable and the
     * model's subtitle into title, so the names are crossed over.
     */
    class ToggleViewHolder(private val binding : ItemDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationSettingModel?, position: Int, onItemClick: ((Int, String) -> Unit)?) {
            item?.let {

                binding.subtitle = it.title
                binding.subtitleText.isVisible = !it.subtitle.isNullOrEmpty()
                binding.title = it.subtitle
                // An explicit toggleIcon resource wins. Otherwise enabled == true picks toggleon,
                // and false or null picks toggleoff.
                it.toggleIcon?.let { binding.icon = ContextCompat.getDrawable(binding.root.context, it) }
                    ?: run {
                        if (it.enabled == true) binding.icon = ContextCompat.getDrawable(binding.root.context, R.drawable.toggleon)
                        else binding.icon = ContextCompat.getDrawable(binding.root.context, R.drawable.toggleoff)
                    }
                // With a null icon resource the background variable is set to null, which clears
                // any drawable left from a recycled row.
                binding.background = it.icon?.let { icon -> ContextCompat.getDrawable(binding.root.context, icon) }
                // The model's iconVisible flag drives the binding's isSelected variable.
                binding.isSelected = it.iconVisible
                // The listener captures the position passed to bind, not a position looked up when
                // the click happens.
                binding.root.setOnClickListener { view ->
                    val params : MutableMap<String, String> = LinkedHashMap()
                    // A null title is logged as an empty string. LinkedHashMap keeps the
                    // parameters in the order they are inserted.
                    params["title"] = it.title ?: ""
                    params["onClickAction"] = it.getOnClickAction().name
                    params["position"] = position.toString()
                    DoorUtilities.getInstance2().logEventWithParams("NotificationSettingsClick", params)

                    // The empty second argument tells the callback this click came from a toggle
                    // row rather than a priority choice.
                    onItemClick?.invoke(position, "")
                }
                // Plain let runs even when snoozeDetails is null, so the null check is done
                // inside. The snooze text is shown only when details exist, snoozable is true and
                // snoozedTill is non-empty. For example, snoozable = false with a date set still
                // hides the text.
                it.snoozeDetails.let {snoozeDetails ->
                    if(snoozeDetails == null || snoozeDetails.snoozable.not() || snoozeDetails.snoozedTill.isNullOrEmpty()) binding.titleText.isVisible = false
                    else {
                        binding.titleText.isVisible = true
                        binding.titleText.text = snoozeDetails.snoozedTill
                    }
                }
            }
        }
    }

    /**
     * Binds a priority row, where the iconRight, arrowIcon and badge views stand for low, medium
     * and high.
     */
    class PriorityViewHolder(private val binding: AbstractDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationSettingModel?, position: Int, onItemClick: ((Int, String) -> Unit)?) {
            item?.let {
                binding.subtitle = it.title
                binding.title = it.subtitle
                binding.leftIcon = it.icon?.let { icon -> ContextCompat.getDrawable(binding.root.context, icon) }
                binding.isEnabled = it.iconVisible
                // The subtitle is matched ignoring case. A null subtitle or any other value
                // matches no branch, so no style is applied and earlier drawables and colours
                // stay.
                if (it.subtitle.equals("low", ignoreCase = true)) {
                    // For "low", label2 gets appRed and label3 and label1 get grey_800.
                    applyPriorityStyle(
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_fill_low),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_low),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow),
                        ContextCompat.getColor(binding.root.context, R.color.appRed),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800))
                } else if (it.subtitle.equals("medium", ignoreCase = true)) {
                    // For "Medium", the fifth argument, label3Color, is appRed, so label3 is
                    // highlighted while label2 and label1 stay grey_800.
                    applyPriorityStyle(
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_fill_high),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_high),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800),
                        ContextCompat.getColor(binding.root.context, R.color.appRed),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800))
                } else if (it.subtitle.equals("high", ignoreCase = true)) {
                    // For "high", only the last argument is appRed, which highlights label1.
                    applyPriorityStyle(
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_fill_high),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_low),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.ic_rectangle_high),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800),
                        ContextCompat.getColor(binding.root.context, R.color.grey_800),
                        ContextCompat.getColor(binding.root.context, R.color.appRed)
                    )
                }
                // DebouncedClickListener is used for each choice, so a tap on iconRight reports
                // "low" through onDebouncedClick.
                binding.iconRight.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        onItemClick?.invoke(position, "low")
                    }
                })

                // A tap on arrowIcon reports "medium".
                binding.arrowIcon.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        onItemClick?.invoke(position, "medium")
                    }
                })
                // A tap on badge reports "high".
                binding.badge.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        onItemClick?.invoke(position, "high")
                    }
                })
            }
        }

        // Helper function to apply styles based on priority
        private fun applyPriorityStyle(
            iconRightDrawable: Drawable?,
            arrowDrawable: Drawable?,
            priorityDrawable: Drawable?,
            label2Color: Int,
            label3Color: Int,
            label1Color: Int
        ) {
            // Set drawables
            binding.iconRight.setImageDrawable(iconRightDrawable)
            binding.arrowIcon.setImageDrawable(arrowDrawable)
            binding.badge.setImageDrawable(priorityDrawable)

            // Set text colors
            binding.label2.setTextColor(label2Color)
            // The colour parameters come in the order label2, label3, label1, and every caller
            // passes them in that order by position.
            binding.label3.setTextColor(label3Color)
            binding.label1.setTextColor(label1Color)
        }
    }


    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return items?.size?:0
    }

    /**
     * If the list or the entry is null, the type falls back to 0, the toggle layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items?.get(position)?.getViewType() ?: 0
    }

    /**
     * The casts depend on onCreateViewHolder having built the holder class that matches this same
     * type value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) (holder as ToggleViewHolder).bind(
            item = items?.get(position),
            position = position,
            onItemClick = onItemClick
        )
        if(getItemViewType(position) == 1) (holder as PriorityViewHolder).bind(
            item = items?.get(position),
            position = position,
            onItemClick = onItemClick
        )
    }

    /**
     * Type 0 builds a toggle holder and every other value builds a priority holder. The view is
     * inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 0) return ToggleViewHolder(ItemDataBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else return PriorityViewHolder(AbstractDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
