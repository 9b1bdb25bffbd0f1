/*
 * Attaches a PDF as an ID proof and checks that the stub backend stores it under ID_PROOF. A fresh
 * screen built with the same intent then lists it with a "1 File" count. Deleting it through the
 * confirmation dialog empties the backend's list.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.app.nobrokerhood.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.PickedFiles;
import stubserver.StubBackend;

/**
 * The resident's documents, opened from the home screen's drawer: a file attached as an ID proof is uploaded and
 * kept, listed under its type, and deleted again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDocumentsTest {

    @Test
    public void attachListAndDeleteAnIdProof() {
        MyDocumentActivity documents = OnScreen.addDocument(OnScreen.home("9400000006", "Neha Kulkarni"), "ID Proof");
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the source dialog starts an external picker, whose result carries the
        // PDF's uri.
        source.getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(documents).getNextStartedActivity();
        shadowOf(documents).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.pdf("pan-card.pdf", "PAN")));
        StubBackend.idleUntil(() -> !PeopleBackend.documentTypes("9400000006").isEmpty());
        assertEquals(java.util.List.of("ID_PROOF"), PeopleBackend.documentTypes("9400000006"));

        // A new instance with the original intent loads the stored documents from the backend.
        MyDocumentActivity again = Robolectric.buildActivity(MyDocumentActivity.class, documents.getIntent()).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(again, "ID Proof") != null);
        assertTrue(OnScreen.texts(again).contains("1 File"));
        again.findViewById(R.id.expand_icon).performClick();
        OnScreen.texts(again);
        // Tapping the icon opens a confirmation dialog; its positive button deletes the document.
        again.findViewById(R.id.icon_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubBackend.idleUntil(() -> OnScreen.find(again, "ID Proof") == null);
        assertTrue(PeopleBackend.documentTypes("9400000006").isEmpty());
    }
}
