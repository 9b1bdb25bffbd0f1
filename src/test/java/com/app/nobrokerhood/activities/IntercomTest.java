/*
 * Runs the intercom flow from the drawer. The primary IVR number is set through a dialog that
 * first rejects a short number, then sends an OTP that the test reads back from the stub backend.
 * A secondary number is added through an alert dialog. A fresh screen then shows the stored
 * primary number and triggers a test call, and the society directory's call log must list that
 * call. dialog polls until a fragment with a given tag has its dialog, and edit finds the first
 * text field in a view tree.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.ChatBackend;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Intercom (from the home screen's drawer): the flat's IVR numbers (confirmed by OTP), a test call from the IVR, and the call log that keeps it (the drawer's society directory). */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    @Test
    public void flatGetsIntercomNumbersAndATestCallIsLogged() {
        HomeActivity home = OnScreen.home("9500000040", "Leela Pillai");
        // The flat id is read up front to look up the stored intercom numbers later.
        String flat = DoorUtilities.getInstance().getApartment().getId();
        ChatBackend.verifiedBySociety("9500000040");
        OnScreen.drawer(home, "Intercom");
        FragmentActivity intercom = Resident.next(home, MobileIntercomActivity.class);
        intercom.findViewById(R.id.PrimaryIvrTextView).performClick();
        DialogFragment edit = dialog(intercom, "DialogEditPrimaryIVR");
        ((EditText) edit.requireView().findViewById(R.id.mEditTextEnterPrimaryNumber)).setText("95000");
        edit.requireView().findViewById(R.id.mBtnUpdate).performClick();
        // A five-digit number is refused with the "Invalid number" toast.
        assertEquals("Invalid number", ShadowToast.getTextOfLatestToast());
        // The cross empties the field.
        edit.requireView().findViewById(R.id.mImageButtonCrossNumber).performClick();
        assertEquals("", ((EditText) edit.requireView().findViewById(R.id.mEditTextEnterPrimaryNumber)).getText().toString());
        ((EditText) edit.requireView().findViewById(R.id.mEditTextEnterPrimaryNumber)).setText("9500000041");
        edit.requireView().findViewById(R.id.mBtnUpdate).performClick();
        // A ten-digit number is accepted, and the OTP the stub backend sent to it is typed into
        // the OTP field.
        StubBackend.idleUntil(() -> StubBackend.otpSentTo("9500000041") != null);
        ((EditText) edit.requireView().findViewById(R.id.mEditTextEnterOTP)).setText(StubBackend.otpSentTo("9500000041"));
        // Waits until the verify button has a click listener, since a tap before that would do
        // nothing.
        StubBackend.idleUntil(() -> edit.requireView().findViewById(R.id.mBtnVerify).hasOnClickListeners());
        edit.requireView().findViewById(R.id.mBtnVerify).performClick();
        StubBackend.idleUntil(() -> "9500000041".contentEquals(((TextView) intercom.findViewById(R.id.PrimaryIvrTextView)).getText()));
        assertEquals("Intercom number changed", ShadowToast.getTextOfLatestToast());

        intercom.findViewById(R.id.addSecondaryIvr).performClick();
        dialog(intercom, "DialogAddSecondaryIVR");
        // The secondary dialog fragment shows a platform AlertDialog, so its field is found by
        // searching that dialog's window views.
        android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        edit(add.getWindow().getDecorView()).setText("9500000042");
        add.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StubBackend.idleUntil(() -> "9500000042".contentEquals(((TextView) intercom.findViewById(R.id.SecondaryIvrTextView)).getText()));
        // The backend keeps both numbers in one string, primary then secondary, separated by a
        // pipe.
        assertEquals("9500000041|9500000042", ChatBackend.intercom(flat));

        // Back on the screen later: the numbers come from the backend; the IVR rings the primary one.
        FragmentActivity again = Robolectric.buildActivity(MobileIntercomActivity.class, intercom.getIntent()).setup().get();
        // A new screen built with the same intent shows the primary number right after setup.
        assertEquals("9500000041", ((TextView) again.findViewById(R.id.PrimaryIvrTextView)).getText().toString());
        again.findViewById(R.id.testPrimaryIvr).performClick();
        StubBackend.idleUntil(() -> "Test IVR is successfully triggered to 9500000041".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        OnScreen.drawer(home, "Society directory");
        Activity directory = Resident.next(home, DirectoryActivity.class);
        directory.findViewById(R.id.rl_callLog).performClick();
        Activity logs = Resident.next(directory, ActivityCallLogs.class);
        RecyclerView list = logs.findViewById(R.id.rv_parking);
        // The list is measured and laid out at 1080 by 1920 on each check, because a RecyclerView
        // creates its rows only during layout. The loop stops once the resident's row with the
        // flat appears.
        StubBackend.idleUntil(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return ChatBackend.withText(list, "Leela Pillai, A-101") != null;
        });
        // The same log must also hold the test call's entry.
        assertEquals(true, ChatBackend.withText(list, "Test IVR call") != null);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        // A one-element array carries the fragment out of the lambda. The wait ends only when the
        // fragment exists and its dialog has been created.
        StubBackend.idleUntil(() -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getDialog() != null);
        return found[0];
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when there is none.
     */
    private static EditText edit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
