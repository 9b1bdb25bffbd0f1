/*
 * When reading the download URL fails, dismisses the video upload dialog again unless mediaType is
 * 4; the error itself is not shown.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

class UploadUrlFailureListener implements OnFailureListener {
    final ImageUploadListener listener;

    UploadUrlFailureListener(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        if (this.listener.mediaType != 4) {
            this.listener.activity.videoUploadDialog.dismiss();
        }

    }
}
