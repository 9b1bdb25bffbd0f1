package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

class AudioUploadFailureListener implements OnFailureListener
{

    final AudioUploadHandler handler;

    AudioUploadFailureListener(AudioUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e)
    {
        AppLogger.e(e);
    }

}
