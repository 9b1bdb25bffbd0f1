package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ApiUrls;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 5: the polls page asks for a new poll, which is created, then edited by its creator. */
@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    @Test
    public void createsAndEditsPoll() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000005", "Anil Shah")).setup().get();
        HybridWebFragment pollsPage = HybridWebFragment.getInstance(ApiUrls.DEFAULT_POLLS_URL);
        home.getSupportFragmentManager().beginTransaction().add(pollsPage, "polls").commitNow();

        pollsPage.createOrEditPolls(false, "{}");
        ActivityCreatePolls create = Resident.next(home, ActivityCreatePolls.class);
        create.findViewById(R.id.submitButton).performClick();
        assertEquals(create.getString(R.string.enter_poll_title), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.titleEditText)).setText("Gym timings");
        ((EditText) create.findViewById(R.id.descriptionEditText)).setText("When should the gym open?");
        option(create, 0).setText("6 am");
        option(create, 1).setText("7 am");
        create.findViewById(R.id.submitButton).performClick();
        StubBackend.idleUntil(create::isFinishing);
        assertEquals("Poll created", ShadowToast.getTextOfLatestToast());
        String[] poll = Community.lastPoll();
        assertEquals("Gym timings", poll[1]);
        assertTrue(poll[3].contains("6 am") && poll[3].contains("7 am"));

        // The page hands the poll it shows to the edit screen.
        pollsPage.createOrEditPolls(true, "{\"q_id\":\"" + poll[0] + "\",\"q_title\":\"Gym timings\",\"description\":\"When should the gym open?\","
                + "\"expire_date\":\"" + poll[4] + "\",\"is_editable_all\":\"1\",\"option_data\":" + poll[3] + "}");
        ActivityCreatePolls edit = Resident.next(home, ActivityCreatePolls.class);
        ((EditText) edit.findViewById(R.id.titleEditText)).setText("Gym opening time");
        edit.findViewById(R.id.submitButton).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertEquals("Poll updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Gym opening time", Community.lastPoll()[1]);
    }

    private static EditText option(ActivityCreatePolls screen, int position) {
        Community.laidOut(screen);
        RecyclerView options = screen.findViewById(R.id.optionsRecycler);
        return options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.poll_option_edit_text);
    }
}
