/*
 * Records each uploaded image's URL and drives the one-at-a-time upload loop by calling
 * uploadImageList again while entries remain.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import util.AppLogger;

class MultiUrlSuccessListener implements OnSuccessListener<Uri> {
    final MultiImageUploadListener listener;

    MultiUrlSuccessListener(MultiImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Uri uri) {
        String url = uri.toString();
        AppLogger.debug(this.listener.activity.getTAG(), "uploaded image " + url);
        StartNewForumActivity.getImageUrls(this.listener.activity).add(url);
        // Example: with three pending images, two remain after this call and the next upload
        // starts; after the third the list is empty and the chain stops.
        this.listener.pendingImages.remove(0);
        if(this.listener.pendingImages.size() > 0) {
            StartNewForumActivity.uploadImageList(this.listener.activity, this.listener.pendingImages);
        }

        StartNewForumActivity.getImageRecycler(this.listener.activity).getAdapter().notifyDataSetChanged();
    }
}
