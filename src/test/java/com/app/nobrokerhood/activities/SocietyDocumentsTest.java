/*
 * Walks the society documents screens, opened from the home drawer, against the stub backend. The
 * test reads the root list, opens a folder on its detail screen and taps a file there, then
 * filters the root list by search and taps another file. No file opens inside the app: each tap is
 * checked through the Intent it starts. The helper read turns that Intent into the file's text by
 * fetching its data URI, so the stub backend must serve the document contents at that address.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.SocietyDocumentsActivity;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailActivity;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * The society's documents, opened from the home screen's drawer: its folders (with their counts) and files, a folder
 * opened on its detail screen with what it holds, a search by title, and files opened in the phone's viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SocietyDocumentsTest {

    @Test
    public void folderSearchAndFiles() throws Exception {
        HomeActivity home = OnScreen.home("9400000007", "Rahul Desai");
        OnScreen.drawer(home, "Society documents");
        SocietyDocumentsActivity documents = Resident.next(home, SocietyDocumentsActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(documents, "Bye-laws") != null);
        // The counts line is compared as displayed text, so its wording has to match exactly,
        // including "1 folders".
        assertTrue(OnScreen.texts(documents).containsAll(java.util.List.of("Documents", "1 folders, 2 files", "AGM minutes")));

        OnScreen.tap(documents, "Bye-laws");
        DocumentDetailActivity folder = Resident.next(documents, DocumentDetailActivity.class);
        StubBackend.idleUntil(() -> OnScreen.find(folder, "Parking rules") != null);
        // The nested folder appears on the detail screen with its own counts line, which shows "0
        // folders, 0 files".
        assertTrue(OnScreen.texts(folder).containsAll(java.util.List.of("Bye-laws", "Amendments", "0 folders, 0 files", "Registered bye-laws")));
        OnScreen.tap(folder, "Parking rules");
        // getNextStartedActivity takes the Intent that the folder screen started off the queue.
        assertEquals("Each flat parks in its own slot", read(shadowOf(folder).getNextStartedActivity()));

        ((EditText) documents.findViewById(R.id.etSearch)).setText("agm");
        // Once the folder row is gone, the "agm" filter has been applied.
        StubBackend.idleUntil(() -> OnScreen.find(documents, "Bye-laws") == null);
        OnScreen.tap(documents, "AGM minutes");
        assertEquals("Minutes of the annual general meeting of Maple Heights", read(shadowOf(documents).getNextStartedActivity()));
    }

    /** What the phone's viewer that the Intent opens reads. */
    private static String read(Intent viewer) throws Exception {
        // Only an ACTION_VIEW Intent passes; any other action fails the test before anything is
        // fetched.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The data URI is opened as a java.net.URL, so its scheme must be one that URL can open;
        // the bytes are decoded as UTF-8.
        return new String(new URL(viewer.getData().toString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
