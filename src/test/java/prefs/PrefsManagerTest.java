/*
 * Writes values through the manager's several accessor names and its typed and object setters,
 * then checks that the stored file and the readers agree.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void savedValuesAreReadBackFromTheStoredFile() {
        Context context = ApplicationProvider.getApplicationContext();
        // getInstance, get and getSingleTonInstance are used in turn; the assertions below need
        // them all to reach the same file.
        PrefsManager.getInstance().putString(context, "JSESSIONID", "abc");
        PrefsManager.get().putBoolean(context, "userVerifiedPref", true);
        PrefsManager.getInstance().putObject(context, "partial_payment_limit", 5000L);
        // A map is saved as JSON text and reads back as that string.
        PrefsManager.getInstance().saveObject(context, "society_type_map", Collections.singletonMap("s1", "CLUB"));

        // A fresh read of the preferences file sees every value, whichever name wrote it.
        Map<String, ?> stored = context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).getAll();
        assertEquals("abc", stored.get("JSESSIONID"));
        assertTrue(PrefsManager.getSingleTonInstance().readPreferenceData(context, "userVerifiedPref", false));
        // A number stored as a long reads as the int its readers ask for.
        assertEquals(5000, PrefsManager.getInstance().getInt(context, "partial_payment_limit", 0));
        assertEquals("{\"s1\":\"CLUB\"}", PrefsManager.getInstance().getString(context, "society_type_map", ""));

        // Once the key is removed, the reader's default comes back.
        PrefsManager.getInstance().remove(context, "userVerifiedPref");
        assertFalse(PrefsManager.getInstance().getBoolean(context, "userVerifiedPref", false));
    }
}
