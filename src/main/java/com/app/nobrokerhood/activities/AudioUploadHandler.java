/*
 * Reacts to a finished Firebase Storage audio upload for a forum reply by dismissing the progress
 * dialog and then asking for the uploaded file's download URL. The listeners that follow read the
 * activity, storage reference and JSON payload back through this object's package-visible fields.
 */
package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import org.json.JSONObject;

class AudioUploadHandler implements OnSuccessListener<UploadTask.TaskSnapshot>
{

    final ForumDetailOrReplyActivity activity;
    final ProgressDialog dialog;
    final StorageReference storageRef;
    final JSONObject json;

    AudioUploadHandler(ForumDetailOrReplyActivity activity,
                       ProgressDialog dialog,
                       StorageReference storageRef,
                       JSONObject json)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.storageRef = storageRef;
        this.json = json;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
    {
        dialog.dismiss();
        // The URL is requested only after the upload has succeeded, so the object already exists
        // in storage when its URL is asked for.
        storageRef.getDownloadUrl()
                .addOnSuccessListener(new AudioUrlListener(this))
                .addOnFailureListener(new AudioUploadFailureListener(this));
    }

}
