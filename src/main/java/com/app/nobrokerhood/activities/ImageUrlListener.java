/*
 * Runs when an uploaded image's download URL arrives. It clears the uploading state for every
 * upload type, finishes the image upload in the activity, and sends the URL as an attachment with
 * the handler's upload type and file path.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnSuccessListener;

class ImageUrlListener implements OnSuccessListener<android.net.Uri>
{

    final ImageUploadHandler handler;

    ImageUrlListener(ImageUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(android.net.Uri uri)
    {
        ForumDetailOrReplyActivity.setUploading(handler.activity, false);
        ForumDetailOrReplyActivity.finishImageUpload(handler.activity);
        handler.activity.sendAttachment(uri.toString(),
                handler.uploadType, handler.filePath);
    }

}
