package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

/**
 * On a URL failure only the error is logged; the remaining images are not uploaded.
 */
class MultiUrlFailureLogger implements OnFailureListener {
    final MultiImageUploadListener listener;

    MultiUrlFailureLogger(MultiImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        AppLogger.error(e);
    }
}
