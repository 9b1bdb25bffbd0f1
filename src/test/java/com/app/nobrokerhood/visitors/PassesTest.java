/*
 * Covers two kinds of pass through the resident's screens. A gate pass is given from the visitors
 * list to a guest already inside, and an empty submission is refused before a reason is filled in.
 * A visit pass that someone asks of the resident is approved from the visit passes screen. Another
 * visit pass is declined from a card opened by its push message. Each scenario finishes by reading
 * the pass's state back from the stub backend.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 5: a gate pass for a guest inside (an empty pass refused first), and a visit pass asked of the resident, approved. */
@RunWith(RobolectricTestRunner.class)
public class PassesTest {

    @Test
    public void givesAGatePassToAGuestInside() {
        HomeActivity home = Gate.home("9100000005", "Gita Host");
        // Returns the visit's id, which is used later to mark the guest as entered.
        String visit = Gate.arrives("9100000005", "GUEST", "Gopal Inside", null);
        VisitorsActivity visitors = Gate.openTile(home, "Visitors", VisitorsActivity.class);
        Gate.settle();
        // The name's text view sits two levels below its row, and the row holds the buttons.
        View row = (View) Gate.textView(visitors, "Gopal Inside", true).getParent().getParent();
        row.findViewById(R.id.approve_button1).performClick();
        Gate.settle();
        // The guest must be inside before the list offers a gate pass for the row.
        Gate.enters(visit);

        // Rebuilds the list from a copy of its intent so that it shows the guest's new state after
        // entry.
        VisitorsActivity again = Robolectric.buildActivity(VisitorsActivity.class, new Intent(visitors.getIntent())).setup().get();
        Gate.settle();
        row = (View) Gate.textView(again, "Gopal Inside", true).getParent().getParent();
        row.findViewById(R.id.notify_gate_btn).performClick();
        Intent opened = shadowOf(again).getNextStartedActivity();
        GatePassActivity pass = Robolectric.buildActivity(GatePassActivity.class, opened).setup().get();
        Gate.settle();
        // Submits with no text and no reason chosen.
        pass.findViewById(R.id.submit_button).performClick();
        Gate.settle();
        // The empty pass is refused, so nothing is recorded for the flat.
        assertTrue(Gate.gatePasses("9100000005").isEmpty());

        ((EditText) pass.findViewById(R.id.textview_gate_pass)).setText("Old newspapers");
        ((View) Gate.textView(pass, "Parcel", true).getParent().getParent()).performClick();
        // The reason picked turns green, the others stay white.
        assertEquals(pass.getColor(R.color.material_green), chipColour(pass, "Parcel"));
        // Only the chosen chip changes colour.
        assertEquals(pass.getColor(R.color.white), chipColour(pass, "Cash"));
        pass.findViewById(R.id.submit_button).performClick();
        Gate.settle();
        List<String> passes = Gate.gatePasses("9100000005");
        // Exactly one pass is recorded: the refused submission added none.
        assertEquals(passes.toString(), 1, passes.size());
        assertTrue(passes.toString(), passes.get(0).startsWith("Gopal Inside") && passes.get(0).contains("Old newspapers"));
        // A successful submission closes the screen.
        assertTrue(pass.isFinishing());
    }

    /** The colour of the gate pass's reason chip that shows text. */
    private static int chipColour(Activity pass, String text) {
        // The chip's background is a GradientDrawable. getColor returns its ColorStateList, whose
        // default colour is compared.
        return ((GradientDrawable) ((View) Gate.textView(pass, text, true).getParent()).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void approvesAVisitPassAskedOfTheResident() {
        HomeActivity home = Gate.home("9100000006", "Hari Host");
        // Returns the pass's id, which is used later to read its status from the backend.
        String passId = Gate.asksForVisitPass("9100000006", "Farah Friend", "9100000188");
        OnScreen.tap(home, "Visit passes");
        // Keeps the controller instead of only the activity, so the screen can be paused and
        // stopped at the end.
        ActivityController<DraneRenActivity> shown = Resident.nextShown(home, DraneRenActivity.class);
        Activity passes = shown.get();
        Gate.settle();
        Compose.press(passes, "Given");
        // The Given tab loads its passes asynchronously, so this waits until the guest's entry
        // appears.
        StubBackend.idleUntil(() -> Compose.node(passes, "Farah Friend") != null);
        Compose.press(passes, passes.getString(2132017280));
        // Waits until the backend records the approval.
        StubBackend.idleUntil(() -> Gate.visitPass(passId).startsWith("APPROVED "));
        // Leaves the screen: while shown, its animations run without end, and a later test idling the looper would wait on them.
        shown.pause().stop();
    }

    @Test
    public void declinesAVisitPassFromItsPush() {
        // Signs the resident in. The returned screen is not needed, because the card is opened
        // straight from the push.
        Gate.home("9100000066", "Mira Host");
        String passId = Gate.asksForVisitPass("9100000066", "Zoya Friend", "9100000067");
        Intent push = new Intent();
        // These extras make up the push payload the approval card reads. The pass id ties the card
        // to the pass created above.
        push.putExtra("messageType", "VISIT_PASS_APPROVAL_OLD");
        push.putExtra("preApprovalId", passId);
        push.putExtra("title", "Zoya Friend asks for a visit pass");
        push.putExtra("uiData", "{\"visitorName\":\"Zoya Friend\",\"phone\":\"9100000067\"}");
        push.putExtra("google.message_id", "0:passes-1");
        Activity card = Robolectric.buildActivity(NotificationActivityForApproval.class, ApprovalTest.opened(push)).setup().get();
        Gate.settle();
        card.findViewById(R.id.decline_layout).performClick();
        // The decline is checked on the backend, where the pass's status starts with REJECTED.
        StubBackend.idleUntil(() -> Gate.visitPass(passId).startsWith("REJECTED"));
    }
}
