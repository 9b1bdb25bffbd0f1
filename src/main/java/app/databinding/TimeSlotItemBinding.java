/*
 * Binds one time-slot row and fills it from a TimeSlot. setTimeSlot keeps the slot and writes its
 * time range, plus the note for an unavailable slot that has one. bind requires both text views
 * before the binding is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.TimeSlot;

/**
 * Binding for R.layout.time_slot_item, one bookable time slot: setting the slot shows its start
 * and end time, and its unavailability text when it cannot be booked.
 */
public final class TimeSlotItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView slotTimeText;
    @NonNull
    public final TextView slotNoteText;

    /**
     * Written only by setTimeSlot; getTimeSlot returns it as last set, including null.
     */
    @Nullable
    private TimeSlot timeSlot;

    private TimeSlotItemBinding(@NonNull View rootView, @NonNull TextView slotTimeText,
            @NonNull TextView slotNoteText) {
        this.rootView = rootView;
        this.slotTimeText = slotTimeText;
        this.slotNoteText = slotNoteText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @Nullable
    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(@Nullable TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
        // A null slot clears both texts and hides the note, so nothing from a previously set slot
        // remains on screen.
        if (timeSlot == null) {
            slotTimeText.setText("");
            slotNoteText.setText("");
            slotNoteText.setVisibility(View.GONE);
            return;
        }
        // Start and end are joined with a spaced hyphen, for example 09:00 and 10:00 give 09:00 -
        // 10:00. A null string from either getter appears as the text null through string
        // concatenation.
        slotTimeText.setText(timeSlot.getStartTimeStr() + " - " + timeSlot.getEndTimeStr());
        String note = timeSlot.getUnavailabilityText();
        // The note shows only for an unavailable slot with a non-empty note. isAvailability false
        // with the note Full gives VISIBLE with that text, while isAvailability true hides the
        // note whatever it says. An unavailable slot with a null or empty note is also hidden,
        // with its text cleared.
        boolean showNote = !timeSlot.isAvailability() && note != null && !note.isEmpty();
        slotNoteText.setText(showNote ? note : "");
        slotNoteText.setVisibility(showNote ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static TimeSlotItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_slot_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeSlotItemBinding bind(@NonNull View rootView) {
        TextView slotTimeText = ViewBindings.findChildViewById(rootView, R.id.slotTimeText);
        TextView slotNoteText = ViewBindings.findChildViewById(rootView, R.id.slotNoteText);
        // Both lookups run before the check, and the message names only the layout, not which ID
        // was absent. The root stays a plain View, so it is never cast.
        if (slotTimeText == null || slotNoteText == null) {
            throw new NullPointerException("Missing required view in time_slot_item");
        }
        return new TimeSlotItemBinding(rootView, slotTimeText, slotNoteText);
    }
}
