/*
 * Runs when an image has finished uploading to Firebase Storage: it closes the progress dialog,
 * logs the stored size and time, then requests the download URL from the same storage reference.
 * The URL goes to ImageUrlSuccessListener, which sends the chat message, and a lookup failure goes
 * to ImageUploadFailureListener. The json field carries the message body from the caller to that
 * final step.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import org.json.JSONObject;

import util.AppLogger;

 class ImageUploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final ChatActivity chatActivity;
    final ProgressDialog progressDialog;
    final StorageReference uploadTask;
    final JSONObject json;

    ImageUploadSuccessListener(ChatActivity chatActivity, ProgressDialog progressDialog, StorageReference uploadTask, JSONObject json) {
        this.chatActivity = chatActivity;
        this.progressDialog = progressDialog;
        this.uploadTask = uploadTask;
        this.json = json;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // The dialog is checked for null and for being shown so that dismiss is called only on a
        // visible dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The snapshot's metadata describes the object now stored, so size and update time come
        // from the upload result.
        AppLogger.verbose("uploading_piicture", "Image size" + taskSnapshot.getMetadata().getSizeBytes());
        AppLogger.verbose("uploading_piicture", "time:" + taskSnapshot.getMetadata().getUpdatedTimeMillis() + ",URL:" + uploadTask.getDownloadUrl());
        // The listener passes itself so the URL callbacks can later read chatActivity and json.
        uploadTask.getDownloadUrl().addOnSuccessListener(new ImageUrlSuccessListener(this)).addOnFailureListener(new ImageUploadFailureListener(this));
    }
}
