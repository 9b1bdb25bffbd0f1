/*
 * Handles a finished single upload by closing a dialog: the video upload dialog unless mediaType
 * is 4, otherwise the activity's progress dialog. It then reads the download URL from the
 * activity's uploadTask field, not from the snapshot, and hands the result to
 * UploadUrlSuccessListener or UploadUrlFailureListener.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

class ImageUploadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final int mediaType;
    final StartNewForumActivity activity;

    ImageUploadListener(StartNewForumActivity activity, int mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
        if (this.mediaType != 4) {
            this.activity.videoUploadDialog.dismiss();
        } else {
            StartNewForumActivity.getProgressDialog(this.activity).dismiss();
        }

        this.activity.uploadTask.getDownloadUrl().addOnSuccessListener(new UploadUrlSuccessListener(this)).addOnFailureListener(new UploadUrlFailureListener(this));
    }
}
