/*
 * Runs when an audio file has finished uploading to Firebase Storage: it closes the progress
 * dialog, logs the stored size and time, then asks the same storage reference for its download
 * URL. That request hands its result to AudioUrlSuccessListener, which sends the chat message, or
 * to AudioUploadFailureListener, which only logs. The json field carries the message body from the
 * caller to that final step.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import org.json.JSONObject;

import util.AppLogger;

 class AudioUploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final ChatActivity chatActivity;
    final ProgressDialog progressDialog;
    final StorageReference uploadTask;
    final JSONObject json;

    AudioUploadSuccessListener(ChatActivity chatActivity, ProgressDialog progressDialog, StorageReference uploadTask, JSONObject json) {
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
        // The task snapshot's metadata describes the object now stored, so size and update time
        // come from the upload result.
        AppLogger.verbose("uploading_piicture", "Image size" + taskSnapshot.getMetadata().getSizeBytes());
        AppLogger.verbose("uploading_piicture", "time:" + taskSnapshot.getMetadata().getUpdatedTimeMillis() + ",URL:" + uploadTask.getDownloadUrl());
        // The listener passes itself so the URL callbacks can reach chatActivity and json after
        // this callback has returned.
        uploadTask.getDownloadUrl().addOnSuccessListener(new AudioUrlSuccessListener(this)).addOnFailureListener(new AudioUploadFailureListener(this));
    }
}
