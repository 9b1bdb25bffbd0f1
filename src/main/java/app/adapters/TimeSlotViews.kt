/*
 * Styles one time-slot row from its TimeSlot. The range text, its color, the row background and
 * the icon each depend on whether the slot is available and checked. A null slot is drawn like an
 * unavailable one, except that its isEnabled is left as it was.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.TimeSlot
import com.app.nobrokerhood.models.textColor

fun TextView.bindSlotText(
    slot: TimeSlot?
) {
    slot?.let {
        text = "${it.startTime} - ${it.endTime}"
        // The three cases (available and checked, available only, and unavailable) each pass their
        // own color string to textColor.
        if (it.isAvailability) {
            if (it.isChecked) {
                textColor(this, "#0cb88f")
            } else {
                textColor(this, "#363636")
            }
        } else {
            textColor(this, "#EBEBEB")
        }
    } ?: kotlin.run {
        textColor(this, "#EBEBEB")
    }
}


fun ConstraintLayout.bindSlotBackground(
    slot: TimeSlot?
) {
    slot?.let {
        // Only an available, checked slot gets the selected background. Unavailable slots reuse
        // the available drawable and are told apart by isEnabled instead.
        background = if (it.isAvailability) {
            if (it.isChecked) {
                ContextCompat.getDrawable(this.context, R.drawable.background_time_slot_selected)
            } else {
                ContextCompat.getDrawable(this.context, R.drawable.background_time_slot_available)
            }
        } else {
            ContextCompat.getDrawable(this.context, R.drawable.background_time_slot_available)
        }
        isEnabled = it.isAvailability
    } ?: kotlin.run {
        background =
            ContextCompat.getDrawable(this.context, R.drawable.background_time_slot_available)
    }
}

fun ImageView.bindSlotIcon(
    slot: TimeSlot?
) {
    slot?.let {
        // Both conditions are needed, so an unavailable slot still marked as checked shows the
        // cancel icon.
        if (it.isAvailability && it.isChecked)
            setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_checked_filled))
        else
            setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_confirm_cancel))
    } ?: kotlin.run {
        setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_confirm_cancel))
    }
}
