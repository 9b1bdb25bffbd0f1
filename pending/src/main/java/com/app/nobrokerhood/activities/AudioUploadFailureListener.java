package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

 /**
  * Handles a failed download-URL lookup after an audio upload; it only logs, so no chat message is
  * sent.
  */
 class AudioUploadFailureListener implements OnFailureListener {
    final AudioUploadSuccessListener audioListener;

    AudioUploadFailureListener(AudioUploadSuccessListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void onFailure(Exception exception) {
        AppLogger.debug("uploading_piicture", "faileeeeeeeeeeeeeeee ");
    }
}
