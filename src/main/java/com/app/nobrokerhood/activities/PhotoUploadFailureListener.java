/*
 * Ignores failures to fetch an uploaded photo's download URL. The body is empty, so nothing is
 * logged or shown.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

class PhotoUploadFailureListener implements OnFailureListener
{

    final PhotoUploadHandler handler;

    PhotoUploadFailureListener(PhotoUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e)
    {
    }

}
