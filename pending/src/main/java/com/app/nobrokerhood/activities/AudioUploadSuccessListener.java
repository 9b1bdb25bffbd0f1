package com.app.nobrokerhood.activities;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.F_2;
import com.google.firebase.storage.j_2;

import org.json.JSONObject;

import util.AppLogger;

 /**
  * Runs when an audio upload finishes: closes its progress dialog, then asks the task for the
  * download URL.
  */
 class AudioUploadSuccessListener implements OnSuccessListener<F_2.b_2> {
    final ChatActivity chatActivity;
    final ProgressDialog progressDialog;
    final j_2 uploadTask;
    final JSONObject json;

    AudioUploadSuccessListener(ChatActivity chatActivity, ProgressDialog progressDialog, j_2 uploadTask, JSONObject json) {
        this.chatActivity = chatActivity;
        this.progressDialog = progressDialog;
        this.uploadTask = uploadTask;
        this.json = json;
    }

    @Override
    public void onSuccess(F_2.b_2 taskSnapshot) {
        // The dialog may be null or already closed, so it is dismissed only while it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppLogger.verbose("uploading_piicture", "Image size" + taskSnapshot.c().w());
        AppLogger.verbose("uploading_piicture", "time:" + taskSnapshot.c().x() + ",URL:" + uploadTask.f());
        // The message is sent only after the separate URL lookup succeeds.
        uploadTask.f().addOnSuccessListener(new AudioUrlSuccessListener(this)).addOnFailureListener(new AudioUploadFailureListener(this));
    }
}
