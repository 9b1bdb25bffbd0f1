/*
 * Opens Help and support the way the drawer does: it scans the drawer list for that title and
 * starts the item's activity by name. It then checks that the web screen loads the backend's
 * support URL and that the page the stub serves there names the society's office.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import app.util.ApiUrls;
import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.epoxy.drawer.GroupItemsModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.approval.composables.CarouselHelper;
import app.util.DoorUtilities;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Support: the drawer's "Help and support" opens the support page of the backend in the app's web screen: whom to call for help. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void helpAndSupportOpensTheSupportPage() {
        HomeActivity home = OnScreen.home("9400000017", "Tara Menon");
        // Every group and item is checked, and each item titled "Help and support" starts its
        // screen.
        for (DrawerModel group : DoorUtilities.getDrawerList(home)) {
            for (GroupItemsModel item : group.getGroupItems()) {
                if ("Help and support".equals(item.getTitle())) {
                    new CarouselHelper().startActivityByName(item.getActivityToLaunch(), home);
                }
            }
        }
        SupportActivity support = Resident.next(home, SupportActivity.class);
        // The fragment creates its WebView after the screen starts, so the wait ends once one
        // exists in the window.
        StubBackend.idleUntil(() -> OnScreen.first(support.getWindow().getDecorView(), WebView.class) != null);
        assertEquals(ApiUrls.BASE_URL + "support", support.webFragment.getUrl());
        // Community.webPage returns the HTML that the stub backend serves for that URL, and the
        // assertions check it for the heading and the office line.
        String page = Community.webPage(support.webFragment.getUrl());
        assertTrue(page.contains("<h1>Help and support</h1>"));
        assertTrue(page.contains("<p>" + Resident.SOCIETY + " office: "));
    }
}
