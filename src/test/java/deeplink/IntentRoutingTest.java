package deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.nobrokerhood.models.UserDataWrapper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.UserDataStore;

/** A link for another of the user's flats switches society first; a link for a flat not theirs is not followed. */
@RunWith(RobolectricTestRunner.class)
public class IntentRoutingTest {
    private Context context;

    @Before
    public void storeUserWithTwoFlats() {
        context = RuntimeEnvironment.getApplication();
        String json = "{\"data\":{\"apartments\":["
                + "{\"isSelected\":true,\"society\":{\"id\":\"s1\"},\"apartment\":{\"id\":\"a1\"}},"
                + "{\"isSelected\":false,\"society\":{\"id\":\"s2\"},\"apartment\":{\"id\":\"a2\"}}]}}";
        UserDataStore.save(context, "user_data", new Gson().fromJson(json, UserDataWrapper.class));
    }

    @Test
    public void societyChangeOnlyForAnotherOfTheUsersFlats() {
        assertFalse(IntentRouting.isSocietyChangeNeeded(context, "s1", "a1"));
        assertTrue(IntentRouting.isSocietyChangeNeeded(context, "s2", null));
        assertTrue(IntentRouting.isSocietyChangeNeeded(context, null, "a2"));
        assertFalse(IntentRouting.isSocietyAccessible("s1", "a2", context));
        assertFalse(IntentRouting.isSocietyChangeNeeded(context, "s9", null));
        assertTrue(IntentRouting.isSocietyAccessible(null, null, context));
    }

    @Test
    public void screenNamesResolveToActivitiesOnly() {
        assertNotNull(IntentRouting.getDeeplinkIntent(context, "android.app.Activity"));
        assertNull(IntentRouting.getDeeplinkIntent(context, "java.lang.String"));
        assertNull(IntentRouting.getDeeplinkIntent(context, "no.such.Screen"));
    }
}
