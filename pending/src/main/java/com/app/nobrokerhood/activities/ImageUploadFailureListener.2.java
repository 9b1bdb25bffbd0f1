package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

class ImageUploadFailureListener implements OnFailureListener
{

    final ImageUploadHandler handler;

    ImageUploadFailureListener(ImageUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e)
    {
        ForumDetailOrReplyActivity.setUploading(handler.activity, false);
        AppLogger.e(e);
    }

}
