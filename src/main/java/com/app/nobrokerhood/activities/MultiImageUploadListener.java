/*
 * Dismisses the given progress dialog, then reads the download URL from the activity's uploadTask
 * field rather than from the snapshot, so that field must still hold this upload; the result goes
 * to MultiUrlSuccessListener or MultiUrlFailureLogger.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;

/**
 * After an image upload, reads the download url of the uploaded file and
 * continues with the remaining images.
 */
class MultiImageUploadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final StartNewForumActivity activity;
    final ProgressDialog progressDialog;
    /**
     * Images still to upload, in order; the success listener removes index 0, so the head must be
     * the image just uploaded.
     */
    final ArrayList pendingImages;

    MultiImageUploadListener(StartNewForumActivity activity, ProgressDialog progressDialog, ArrayList pendingImages) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.pendingImages = pendingImages;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
        this.progressDialog.dismiss();
        this.activity.uploadTask.getDownloadUrl().addOnSuccessListener(new MultiUrlSuccessListener(this)).addOnFailureListener(new MultiUrlFailureLogger(this));
    }
}
