/*
 * Logs the exception when fetching an uploaded document's download URL fails, so in that case no
 * reply is sent.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnFailureListener;

import util.AppLogger;

class DocUploadFailureListener implements OnFailureListener
{

    final DocUploadHandler handler;

    DocUploadFailureListener(DocUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onFailure(Exception e)
    {
        AppLogger.e(e);
    }

}
