package calendar;

import android.view.View;

import java.util.Date;

/** Hears a tap on an enabled date of a {@link CalendarFragment}: the date, its cell and the type set for it (0 if none). */
public interface ActionEvent {

    void onSelectDate(Date date, View dayView, int type);
}
