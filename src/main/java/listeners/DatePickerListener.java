package listeners;

/** Receives the date chosen in a date picker dialog; month is zero-based, as Calendar takes it. */
public interface DatePickerListener {

    void setDate(int dayOfMonth, int month, int year);
}
