package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.SocietyDocumentsActivity;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * The society's documents: its folders (with their counts) and files, a search by title, and a file opened in
 * the phone's viewer. No screen of the app opens this one by its class (nor a drawer item, deeplink or remote
 * default), so it is opened by its class.
 */
@RunWith(RobolectricTestRunner.class)
public class SocietyDocumentsTest {

    @Test
    public void searchAndOpenAFile() throws Exception {
        Resident.signUp("9400000007", "Rahul Desai");
        SocietyDocumentsActivity documents = Robolectric.buildActivity(SocietyDocumentsActivity.class).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(documents, "Bye-laws") != null);
        assertTrue(OnScreen.texts(documents).containsAll(java.util.List.of("Documents", "1 folders, 2 files", "AGM minutes")));

        ((EditText) documents.findViewById(R.id.etSearch)).setText("agm");
        StubBackend.idleUntil(() -> OnScreen.find(documents, "Bye-laws") == null);
        OnScreen.tap(documents, "AGM minutes");
        Intent viewer = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        String text = new String(new URL(viewer.getData().toString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("Minutes of the annual general meeting of Maple Heights", text);
    }
}
