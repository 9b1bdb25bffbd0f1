/*
 * Takes the download URL of an uploaded document and adds it under "docUrl" to the handler's JSON
 * payload. It then sends that JSON as a reply through the activity with code 9. Any exception is
 * only logged.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

class DocUrlListener implements OnSuccessListener<Uri>
{

    final DocUploadHandler handler;

    DocUrlListener(DocUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Uri uri)
    {
        try
        {
            handler.json.put("docUrl", uri.toString());
            handler.activity.sendReply("", null, null,
                    null, handler.json.toString(),
                    9);
        } catch (Exception e)
        {
            AppLogger.e(e);
        }
    }

}
