/*
 * Final step of the audio upload chain: it stores the download URL under audioUrl in the shared
 * JSON body, sends that body as a chat message of type 11 on the activity's current thread, then
 * clears the reply state.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

 class AudioUrlSuccessListener implements OnSuccessListener<Uri> {
    final AudioUploadSuccessListener audioListener;

    AudioUrlSuccessListener(AudioUploadSuccessListener audioListener) {
        this.audioListener = audioListener;
    }

    @Override
    public void onSuccess(Uri uri) {
        // If put or the send throws, the exception is only logged and resetReply is skipped.
        try {
            AppLogger.debug("uploading_piicture", "onSuccess: uri= " + uri.toString());
            audioListener.json.put("audioUrl", uri.toString());
            ChatActivity.dispatchSendMessage(audioListener.chatActivity, audioListener.json.toString(), "", 11, null, ChatActivity.getThreadKey(audioListener.chatActivity));
            ChatActivity.resetReply(audioListener.chatActivity);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
