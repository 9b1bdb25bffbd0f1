/*
 * Last step of the media upload chain: it forwards the download URL, with the media type and file
 * name kept by the upload listener, to the chat activity's sendAttachmentUrl.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

 class MediaUrlSuccessListener implements OnSuccessListener<Uri> {
    final MediaUploadSuccessListener mediaListener;

    MediaUrlSuccessListener(MediaUploadSuccessListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void onSuccess(Uri uri) {
        AppLogger.debug("uploading_piicture", "onSuccess: uri= " + uri.toString());
        // Unlike the image and audio paths, no JSON body is built; the activity receives the raw
        // URL string plus type and name.
        mediaListener.chatActivity.sendAttachmentUrl(uri.toString(), mediaListener.mediaType, mediaListener.name);
    }
}
