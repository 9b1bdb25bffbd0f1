/*
 * Previews a GIF and, only when "isForPosting" is set, offers a Send button that passes the same
 * URL and content-URI flag back. Without Send, leaving the screen sets no result, so the caller
 * gets RESULT_CANCELED.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows a GIF (extras "mediaType" "GIF", "gifUrl", "isContentUri", "isForPosting") before it is sent. When it is for
 * posting, Send returns the same "gifUrl" and "isContentUri" as the result; back cancels.
 */
public class MediaPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        final String gifUrl = request.getStringExtra("gifUrl");
        final boolean isContentUri = request.getBooleanExtra("isContentUri", false);
        boolean isForPosting = request.getBooleanExtra("isForPosting", false);

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        // A height of 0 with weight 1 gives the preview all the space left above the Send button.
        screen.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (isForPosting) {
            Button send = new Button(this);
            send.setText("Send");
            send.setOnClickListener(v -> {
                Intent result = new Intent();
                result.putExtra("gifUrl", gifUrl);
                result.putExtra("isContentUri", isContentUri);
                setResult(RESULT_OK, result);
                finish();
            });
            screen.addView(send);
        }
        setContentView(screen);
        // With no "gifUrl" the preview stays blank; asGif makes Glide decode the source as an
        // animated GIF.
        if (gifUrl != null) {
            Glide.with(this).asGif().load(gifUrl).into(preview);
        }
    }
}
