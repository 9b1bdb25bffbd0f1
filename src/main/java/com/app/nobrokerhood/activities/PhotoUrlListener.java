/*
 * Records one uploaded photo's download URL and continues the upload chain. It closes the dialog
 * if it is showing and drops the finished entry from the head of urls. It then appends the URL to
 * the activity's uploaded list, hands the shortened list to uploadImages, and refreshes the images
 * view.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

class PhotoUrlListener implements OnSuccessListener<Uri>
{

    final PhotoUploadHandler handler;

    PhotoUrlListener(PhotoUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Uri uri)
    {
        if (null != handler.dialog && handler.dialog.isShowing()) {
            handler.dialog.dismiss();
        }
        String downloadUrl = uri.toString();
        // Removing index 0 requires the head entry to be the one just uploaded. With three
        // entries, for example, two remain for the next uploadImages call.
        handler.urls.remove(0);
        // The uploaded list is created on first use, so the first URL is never added to a null
        // list.
        if (null == ForumDetailOrReplyActivity.getUploadedImageUrls(handler.activity)) {
            ForumDetailOrReplyActivity.setUploadedImageUrls(handler.activity, new ArrayList<>());
        }
        ForumDetailOrReplyActivity.getUploadedImageUrls(handler.activity).add(downloadUrl);
        ForumDetailOrReplyActivity.uploadImages(handler.activity, handler.urls);
        ForumDetailOrReplyActivity.getImagesView(handler.activity).setVisibility(View.VISIBLE);
        ForumDetailOrReplyActivity.getImagesView(handler.activity).getAdapter().notifyDataSetChanged();
    }

}
