/*
 * Two tests drive the daily-help list screen, reached once from the home tile and once from the
 * notify-gate screen, and check both the screen and the stub backend's records. The first mutes
 * one help through its confirmation dialog and removes another through the row's overflow menu.
 * The second removes every listed help in turn and expects the empty view only after the last is
 * gone. Both helpers find rows by scanning the list's laid-out children for a matching name text,
 * so a help must be laid out to be acted on.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Daily help: the flat's helps from the home tile, their entries muted, one removed from the flat; from the notify-gate
 * screen, the empty state once the last is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyHelpTest {

    @Test
    public void helpMutedThenRemovedFromFlat() {
        HomeActivity home = OnScreen.home("9400000016", "Farah Khan");
        OnScreen.tap(home, "Daily help");
        MySolreMexActivity helps = Resident.next(home, MySolreMexActivity.class);
        // The loaded first row is awaited before the screen's texts are read, so the containsAll
        // check does not see an empty list.
        StubBackend.idleUntil(() -> OnScreen.find(helps, "Lakshmi") != null);
        assertTrue(OnScreen.texts(helps).containsAll(List.of("Anil", "Add daily help")));

        View lakshmi = row(helps, "Lakshmi");
        lakshmi.findViewById(R.id.Unmute_Button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The mute is first confirmed in the backend for this resident; the toast ending in the
        // help's name is awaited only after that.
        StubBackend.idleUntil(() -> PeopleBackend.mutedHelps("9400000016").size() == 1);
        StubBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("Lakshmi"));

        removeFromFlat(helps, "Anil");
        // Removal goes through the backend asynchronously, so the row's disappearance is awaited
        // before the backend count is read.
        StubBackend.idleUntil(() -> OnScreen.find(helps, "Anil") == null);
        assertEquals(1, PeopleBackend.removedHelps("9400000016").size());
        assertFalse(OnScreen.texts(helps).contains("Anil"));
    }

    /** Opened from the notify-gate screen (a list with no add-help row), the empty state shows once no help is left. */
    @Test
    public void helpsFromNotifyGateShowEmptyOnlyWhenNoneIsLeft() {
        HomeActivity home = Gate.home("9427000021", "Tanvi Joshi");
        NotifyGateActivity notify = Gate.openTile(home, "Notify gate", NotifyGateActivity.class);
        Gate.settle();
        ((View) Gate.textView(notify, "My Helps", true).getParent()).performClick();
        MySolreMexActivity helps = Resident.next(notify, MySolreMexActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(helps, "Lakshmi") != null);
        View empty = helps.findViewById(R.id.empty_view);
        // The names are captured once, before any removal, so the loop walks a fixed list while
        // rows vanish from the screen.
        List<String> names = names(helps);
        assertTrue(names.containsAll(List.of("Lakshmi", "Anil")));
        for (String name : names) {
            // The empty view must stay hidden while at least one help is still listed, including
            // just before the last removal.
            assertFalse(empty.isShown());
            removeFromFlat(helps, name);
            StubBackend.idleUntil(() -> OnScreen.find(helps, name) == null);
        }
        StubBackend.idleUntil(empty::isShown);
        // One backend removal per captured name; with the two expected helps, the count is 2.
        assertEquals(names.size(), PeopleBackend.removedHelps("9427000021").size());
    }

    /** The names of the helps listed (the society may hold other tests' helps too). */
    private static List<String> names(MySolreMexActivity helps) {
        RecyclerView list = helps.findViewById(R.id.myServicesList);
        OnScreen.texts(helps);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameText = list.getChildAt(i).findViewById(R.id.nameText);
            // Children without a name text view are skipped.
            if (nameText != null) {
                names.add(nameText.getText().toString());
            }
        }
        return names;
    }

    private static void removeFromFlat(MySolreMexActivity helps, String name) {
        row(helps, name).findViewById(R.id.DailyHelperMore).performClick();
        // Idling the main looper lets the overflow menu show, so it can be found as the first
        // ListView of the top window.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.ListView menu = OnScreen.first(OnScreen.topWindow(), android.widget.ListView.class);
        menu.performItemClick(OnScreen.find(menu, "Remove from flat"), 0, 0);
    }

    /** The row of the help named name (the society may hold other tests' helps too). */
    private static View row(MySolreMexActivity helps, String name) {
        RecyclerView list = helps.findViewById(R.id.myServicesList);
        OnScreen.texts(helps);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameText = list.getChildAt(i).findViewById(R.id.nameText);
            // contentEquals compares the CharSequence held by the view directly; the method
            // returns null when no laid-out row carries that name.
            if (nameText != null && name.contentEquals(nameText.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
