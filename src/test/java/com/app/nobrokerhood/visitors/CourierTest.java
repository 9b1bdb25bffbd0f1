/*
 * Robolectric test of a delivery at the gate. The resident answers a BUTTON push by choosing to
 * leave the parcel with the guard on the approval card. The parcel must then appear on the
 * Visitors screen's Packages tab and among the stored visits. ApprovalTest.opened turns the push
 * into the card's launch Intent, and Gate helpers set up the home screen and wait for work to
 * settle.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.fragments.CollectCourierFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.Gate;
import stubserver.StubBackend;

/** Job 7: a courier at the gate; the resident has the guard keep the parcel, and finds it on the Packages tab. */
@RunWith(RobolectricTestRunner.class)
public class CourierTest {

    @Test
    public void leavesAParcelWithTheGuard() {
        HomeActivity home = Gate.home("9100000008", "Priya Host");
        String visit = Gate.arrives("9100000008", "DELIVERY", "Amazon courier", "Amazon");
        Intent push = new Intent();
        push.putExtra("messageType", "BUTTON");
        push.putExtra("identifier", visit);
        // Both payloads carry manage_courier set to true; the card built from them offers
        // collect_alt_layout, which is clicked next.
        push.putExtra("uiData", "{\"manage_courier\":true}");
        push.putExtra("profile", "{\"manage_courier\":true,\"profile\":[{\"person\":{\"name\":\"Amazon courier\","
                + "\"phone\":\"9100000199\"},\"visitorType\":\"DELIVERY\",\"company\":\"Amazon\"}],"
                + "\"visit\":{\"visitorName\":\"Amazon courier\"}}");
        push.putExtra("google.message_id", "0:visitors-3");
        Activity card = Robolectric.buildActivity(NotificationActivityForApproval.class, ApprovalTest.opened(push)).setup().get();
        // collect_alt_layout is the card option that has the guard keep the parcel.
        card.findViewById(R.id.collect_alt_layout).performClick();
        Gate.settle();
        // The stored visits are read here but asserted only at the end, after the Packages tab
        // check.
        List<String> kept = Gate.kept("9100000008");

        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        Gate.settle();
        ((View) Gate.textView(visitors, "Packages", true).getParent()).performClick();
        ViewPager pages = visitors.findViewById(R.id.pager);
        // Polls until the pager's current page is a CollectCourierFragment whose view exists and
        // shows the company name; the page is asked of the adapter by the current index.
        StubBackend.idleUntil(() -> {
            Fragment shown = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
            return shown instanceof CollectCourierFragment && shown.getView() != null
                    && Gate.textView(visitors, shown.getView(), "Amazon", true) != null;
        });
        assertTrue(kept.toString(), kept.stream().anyMatch(line -> line.startsWith("DELIVERY Amazon courier")));
    }
}
