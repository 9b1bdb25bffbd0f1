package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

 /**
  * Handles a failed download-URL lookup after an image upload; it only logs, so no chat message is
  * sent.
  */
 class ImageUploadFailureListener implements OnFailureListener {
    final ImageUploadSuccessListener uploadListener;

    ImageUploadFailureListener(ImageUploadSuccessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        AppLogger.debug("uploading_piicture", "faileeeeeeeeeeeeeeee ");
    }
}
