/*
 * Final step of the image upload chain: it stores the download URL under docUrl in the shared JSON
 * body, sends that body as a chat message of type 9 on the activity's current thread, then clears
 * the reply state.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

 class ImageUrlSuccessListener implements OnSuccessListener<Uri> {
    final ImageUploadSuccessListener uploadListener;

    ImageUrlSuccessListener(ImageUploadSuccessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(Uri uri) {
        // If put or the send throws, the exception is only logged and resetReply is skipped.
        try {
            AppLogger.debug("uploading_piicture", "onSuccess: uri= " + uri.toString());
            uploadListener.json.put("docUrl", uri.toString());
            ChatActivity.dispatchSendMessage(uploadListener.chatActivity, uploadListener.json.toString(), "", 9, null, ChatActivity.getThreadKey(uploadListener.chatActivity));
            ChatActivity.resetReply(uploadListener.chatActivity);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
