package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.app.nobrokerhood.R;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * A daily help who uses the app (signed in as any user is, to the same home screen) opens "My attendance" from
 * the drawer and sees the month of its attendance that the gate recorded: present days ticked, the others crossed.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceEmployeeTest {

    @Test
    public void previousMonthShowsPresentAndAbsentDays() {
        String help = Gate.dailyHelp("9400000004", "Sunita Devi");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String monthYear = "/" + (last.get(Calendar.MONTH) + 1) + "/" + last.get(Calendar.YEAR);
        Gate.mark(help, "1" + monthYear, "PRESENT");
        Gate.mark(help, "2" + monthYear, "ABSENT");
        HomeActivity home = OnScreen.home("9400000004", "Sunita Devi");
        OnScreen.drawer(home, "My attendance");
        ActivityAttendanceEmployee screen = Resident.next(home, ActivityAttendanceEmployee.class);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("My Attendance", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Sunita Devi (A-101 )", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        OnScreen.tap(screen, "<");
        StubBackend.idleUntil(() -> background(screen, "1") != null);
        assertSame(screen.getDrawable(R.drawable.greentick).getConstantState(), background(screen, "1").getConstantState());
        assertSame(screen.getDrawable(R.drawable.redcross).getConstantState(), background(screen, "2").getConstantState());
    }

    @Test
    public void marksShowAgainWhenTheScreenIsReturnedTo() {
        String help = Gate.dailyHelp("9400000024", "Kamala Bai");
        Calendar now = Calendar.getInstance();
        Gate.mark(help, "1/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), "ABSENT");
        HomeActivity home = OnScreen.home("9400000024", "Kamala Bai");
        OnScreen.drawer(home, "My attendance");
        ActivityController<ActivityAttendanceEmployee> shown = Resident.nextShown(home, ActivityAttendanceEmployee.class);
        ActivityAttendanceEmployee screen = shown.get();
        // An absent day is crossed; on the first of the month it is today, which shows the calendar mark.
        Drawable absent = screen.getDrawable(now.get(Calendar.DAY_OF_MONTH) == 1 ? R.drawable.ic_calendar_monthly : R.drawable.redcross);
        StubBackend.idleUntil(() -> background(screen, "1") != null
                && background(screen, "1").getConstantState() == absent.getConstantState());

        // The resident leaves the screen and comes back to it: the month shows its marks again.
        shown.pause().stop().restart().start().resume();
        StubBackend.idleUntil(() -> background(screen, "1") != null
                && background(screen, "1").getConstantState() == absent.getConstantState());
    }

    /** The background of the calendar's cell of day. */
    private static Drawable background(ActivityAttendanceEmployee screen, String day) {
        GridView grid = (GridView) OnScreen.find(screen, day).getParent();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell).getText().toString().equals(day)) {
                return cell.getBackground();
            }
        }
        return null;
    }
}
