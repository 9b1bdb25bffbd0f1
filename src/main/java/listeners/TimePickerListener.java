package listeners;

/**
 * Receives the time chosen in the time picker dialog (TimePickerFragment): the hour of the day and
 * minute, and the same time on the 12-hour clock with its AM/PM mark.
 */
public interface TimePickerListener {

    void setTime(int hourOfDay, int minute);

    void setTime(int hour, int minute, String amPm);
}
