/*
 * Handles failure in the image upload chain, built either from an ImageUploadSuccessListener for
 * the download-URL lookup or from an ImageUploadHandler. Only one field is non-null, and onFailure
 * branches on handler.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

 class ImageUploadFailureListener implements OnFailureListener {
    final ImageUploadSuccessListener uploadListener;
    final ImageUploadHandler handler;

    ImageUploadFailureListener(ImageUploadSuccessListener uploadListener) {
        this.uploadListener = uploadListener;
        this.handler = null;
    }

    ImageUploadFailureListener(ImageUploadHandler handler) {
        this.uploadListener = null;
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception exception) {
        // In the handler case the forum activity's uploading flag is cleared before logging, so
        // that screen isn't left marked as still uploading.
        if (handler != null) {
            ForumDetailOrReplyActivity.setUploading(handler.activity, false);
            AppLogger.e(exception);
            return;
        }
        AppLogger.debug("uploading_piicture", "faileeeeeeeeeeeeeeee ");
    }
}
