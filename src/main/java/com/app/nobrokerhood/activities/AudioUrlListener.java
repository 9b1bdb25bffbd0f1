/*
 * Takes the download URL of an uploaded audio file and adds it under "audioUrl" to the handler's
 * JSON payload. It then sends that JSON as a reply through the activity with code 11. Any
 * exception is only logged.
 */
package com.app.nobrokerhood.activities;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

class AudioUrlListener implements OnSuccessListener<android.net.Uri>
{

    final AudioUploadHandler handler;

    AudioUrlListener(AudioUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(android.net.Uri uri)
    {
        try
        {
            handler.json.put("audioUrl", uri.toString());
            handler.activity.sendReply("", null, null,
                    null, handler.json.toString(),
                    11);
        } catch (Exception e)
        {
            AppLogger.e(e);
        }
    }

}
