/*
 * Adds a car through the My vehicles screens and then reads its gate log. A number that is too
 * short is refused first, with an error shown on the number field and nothing stored. A valid
 * number is then added as a four-wheeler. After that, the rebuilt list shows the car, a recorded
 * passage through Main Gate is added, and the car's log screen is expected to list that gate.
 */
package com.app.nobrokerhood.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.AddVehicleActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.VehicleListActivity;
import com.app.nobrokerhood.activities.VehicleLogsActivity;
import com.google.android.material.textfield.TextInputLayout;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;

/** Job 6: a resident adds a car (a short number refused first), sees it listed, and sees its passes through the gate. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    @Test
    public void addsACarAndReadsItsEntryLog() {
        HomeActivity home = Gate.home("9100000007", "Arun Driver");
        OnScreen.drawer(home, "My vehicles");
        VehicleListActivity list = Resident.next(home, VehicleListActivity.class);
        Gate.settle();
        list.findViewById(R.id.addClick).performClick();
        AddVehicleActivity add = Resident.next(list, AddVehicleActivity.class);
        EditText number = add.findViewById(R.id.numberEditText);
        // Too short to be a valid vehicle number, so the add press is refused.
        number.setText("MH12");
        add.findViewById(R.id.tvAdd).performClick();
        Gate.settle();
        // getError returns a CharSequence, so String.valueOf turns it into a string for the
        // comparison.
        assertEquals("Please enter a valid vehicle number", String.valueOf(((TextInputLayout) add.findViewById(R.id.input_number_layout)).getError()));
        assertTrue(Gate.vehicles("9100000007").stream().noneMatch(line -> line.startsWith("MH12 ")));

        // The vehicle type is chosen before the valid number is entered and added.
        add.findViewById(R.id.fourWheelerRadio).performClick();
        number.setText("MH12AB4321");
        add.findViewById(R.id.tvAdd).performClick();
        Gate.settle();
        List<String> vehicles = Gate.vehicles("9100000007");
        assertTrue(vehicles.toString(), vehicles.stream().anyMatch(line -> line.startsWith("MH12AB4321")));

        // Rebuilds the list from the same intent so it loads again and includes the new car.
        VehicleListActivity shown = Robolectric.buildActivity(VehicleListActivity.class, list.getIntent()).setup().get();
        Gate.settle();
        assertNotNull(Gate.textView(shown, "MH12AB4321", false));
        // Records a passage into Main Gate for the car, which the log screen should then list.
        Gate.vehiclePasses("MH12AB4321", "Main Gate", "IN");
        shown.findViewById(R.id.actionLayout).performClick();
        // Pressing the action row starts the log screen, and its intent is captured here to build
        // that screen.
        Intent logs = shadowOf(shown).getNextStartedActivity();
        Activity log = Robolectric.buildActivity(VehicleLogsActivity.class, logs).setup().get();
        Gate.settle();
        assertNotNull(Gate.textView(log, "Main Gate", false));
    }
}
