/*
 * Handles the completion of one photo's upload in a chain of forum photo uploads. On success it
 * shows the images container and requests the download URL, which PhotoUrlListener records before
 * it passes the remaining list to uploadImages. On failure it logs the exception, dismisses the
 * progress dialog if it is still showing, and tells the user with a toast.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

import util.AppLogger;

class PhotoUploadHandler implements OnCompleteListener<Uri>
{

    final ForumDetailOrReplyActivity activity;
    final StorageReference storageRef;
    final ProgressDialog dialog;
    final ArrayList urls;

    PhotoUploadHandler(ForumDetailOrReplyActivity activity,
                       StorageReference storageRef, ProgressDialog dialog,
                       ArrayList urls)
    {
        this.activity = activity;
        this.storageRef = storageRef;
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public void onComplete(Task<Uri> task)
    {
        // A failed task ends the chain here. PhotoUrlListener is never reached, so the remaining
        // entries in urls are not passed on.
        if (task.isSuccessful()) {
            ForumDetailOrReplyActivity.getImagesContainer(activity).setVisibility(View.VISIBLE);
            storageRef.getDownloadUrl()
                    .addOnSuccessListener(new PhotoUrlListener(this))
                    .addOnFailureListener(new PhotoUploadFailureListener(this));
        } else {
            AppLogger.e(task.getException());
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(activity, "Photo upload failed", Toast.LENGTH_SHORT).show();
        }
    }

}
