/*
 * Failure callback for the download-URL lookup in the media upload chain; it ignores both the
 * exception and the stored listener and writes only a fixed debug line.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

 class MediaUploadFailureListener implements OnFailureListener {
    final MediaUploadSuccessListener mediaListener;

    MediaUploadFailureListener(MediaUploadSuccessListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void onFailure(Exception exception) {
        AppLogger.debug("uploading_piicture", "faileeeeeeeeeeeeeeee ");
    }
}
