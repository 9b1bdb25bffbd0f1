package com.app.nobrokerhood.activities;

import com.app.nobrokerhood.R;
import com.google.android.gms.tasks.OnFailureListener;

import app.util.DoorUtilities;
import util.AppLogger;

/**
 * On a URL failure the error is logged and the user told, as when picking the images fails; the
 * remaining images are not uploaded.
 */
class MultiUrlFailureLogger implements OnFailureListener {
    final MultiImageUploadListener listener;

    MultiUrlFailureLogger(MultiImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        AppLogger.error(e);
        DoorUtilities.getInstance2().showUniqueAlert(listener.activity.getResources().getString(R.string.opps_something_went_wrong), listener.activity);
    }
}
