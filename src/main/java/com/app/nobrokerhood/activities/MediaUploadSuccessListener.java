/*
 * Runs when a media file finishes uploading to Firebase Storage: it closes a progress dialog, logs
 * the stored size and time, and requests the download URL from the same storage reference. The URL
 * goes to MediaUrlSuccessListener, which passes it with mediaType and name to
 * ChatActivity.sendAttachmentUrl. A failed lookup goes to MediaUploadFailureListener, which only
 * logs.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import util.AppLogger;

 class MediaUploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final ChatActivity chatActivity;
    /**
     * Chooses which progress dialog to close here and is forwarded unchanged to sendAttachmentUrl.
     */
    final int mediaType;
    final ProgressDialog progressDialog;
    final StorageReference uploadTask;
    final String name;

    MediaUploadSuccessListener(ChatActivity chatActivity, int mediaType, ProgressDialog progressDialog, StorageReference uploadTask, String name) {
        this.chatActivity = chatActivity;
        this.mediaType = mediaType;
        this.progressDialog = progressDialog;
        this.uploadTask = uploadTask;
        this.name = name;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // For mediaType 4 the activity's own progress dialog is closed and the one passed in is
        // left alone; every other type closes the passed dialog.
        if (mediaType != 4) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // The activity's dialog is fetched anew on each check, so a null or already dismissed
            // dialog is skipped.
            if (ChatActivity.getProgressDialog(chatActivity) != null && ChatActivity.getProgressDialog(chatActivity).isShowing()) {
                ChatActivity.getProgressDialog(chatActivity).dismiss();
            }
        }
        // The snapshot's metadata describes the uploaded object, giving its stored size and update
        // time.
        AppLogger.verbose("uploading_piicture", "Image size" + taskSnapshot.getMetadata().getSizeBytes());
        AppLogger.verbose("uploading_piicture", "time:" + taskSnapshot.getMetadata().getUpdatedTimeMillis() + ",URL:" + uploadTask.getDownloadUrl());
        // Passing this lets the URL callback read chatActivity, mediaType and name after this
        // callback has returned.
        uploadTask.getDownloadUrl().addOnSuccessListener(new MediaUrlSuccessListener(this)).addOnFailureListener(new MediaUploadFailureListener(this));
    }
}
