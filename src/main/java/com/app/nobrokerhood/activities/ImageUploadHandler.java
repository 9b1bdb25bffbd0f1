/*
 * Handles a finished Firebase Storage image upload for a forum reply. It clears the activity's
 * uploading state, or for upload type 4 dismisses the upload dialog instead. It then requests the
 * file's download URL for ImageUrlListener, and the upload type and file path are kept so that
 * listener can pass them on with the attachment.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

class ImageUploadHandler implements OnSuccessListener<UploadTask.TaskSnapshot>
{

    final ForumDetailOrReplyActivity activity;
    final int uploadType;
    final StorageReference storageRef;
    final String filePath;

    ImageUploadHandler(ForumDetailOrReplyActivity activity, int uploadType,
                       StorageReference storageRef, String filePath)
    {
        this.activity = activity;
        this.uploadType = uploadType;
        this.storageRef = storageRef;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
    {
        if (uploadType != 4) {
            ForumDetailOrReplyActivity.setUploading(activity, false);
        } else {
            ForumDetailOrReplyActivity.getUploadDialog(activity).dismiss();
        }
        storageRef.getDownloadUrl()
                .addOnSuccessListener(new ImageUrlListener(this))
                .addOnFailureListener(new ImageUploadFailureListener(this));
    }

}
