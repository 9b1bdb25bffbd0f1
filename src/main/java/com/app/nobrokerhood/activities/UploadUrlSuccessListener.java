/*
 * Appends the download URL of a single finished upload to the activity's image URL list and
 * refreshes the image recycler; no further upload follows.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

class UploadUrlSuccessListener implements OnSuccessListener<Uri> {
    final ImageUploadListener listener;

    UploadUrlSuccessListener(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Uri uri) {
        String url = uri.toString();
        StartNewForumActivity.getImageUrls(this.listener.activity).add(url);
        StartNewForumActivity.getImageRecycler(this.listener.activity).getAdapter().notifyDataSetChanged();
    }
}
