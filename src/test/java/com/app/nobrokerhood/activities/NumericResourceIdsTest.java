package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubBackend;

/** A number that the code gives where a resource id goes names the resource the code means. */
@RunWith(RobolectricTestRunner.class)
public class NumericResourceIdsTest {

    /** FamilySosActivity's layout is the number 2131558464: the screen finds the views it looks up in it. */
    @Test
    public void familySosLayoutNumberHoldsItsViews() {
        StubBackend.start();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FamilySosActivity.class).putExtra("sosId", "sos1");
        FamilySosActivity screen = Robolectric.buildActivity(FamilySosActivity.class, intent).setup().get();
        assertTrue(screen.findViewById(R.id.activity_family_sos_call_button).isShown());
        screen.findViewById(R.id.activity_family_sos_close_img).performClick();
        assertTrue(screen.isFinishing());
    }
}
