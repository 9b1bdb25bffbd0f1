/*
 * Handles a failed step of the audio upload chain, built either from an AudioUploadSuccessListener
 * when the download-URL lookup fails, or from an AudioUploadHandler. Exactly one of the two fields
 * is set, and onFailure picks its branch by which one.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

 class AudioUploadFailureListener implements OnFailureListener {
    final AudioUploadSuccessListener audioListener;
    final AudioUploadHandler handler;

    AudioUploadFailureListener(AudioUploadSuccessListener audioListener) {
        this.audioListener = audioListener;
        this.handler = null;
    }

    AudioUploadFailureListener(AudioUploadHandler handler) {
        this.audioListener = null;
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception exception) {
        // The handler case logs the exception itself. The listener case drops the exception and
        // writes only a fixed debug line.
        if (handler != null) {
            AppLogger.e(exception);
            return;
        }
        AppLogger.debug("uploading_piicture", "faileeeeeeeeeeeeeeee ");
    }
}
