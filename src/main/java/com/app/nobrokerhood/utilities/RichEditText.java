/*
 * An EditText that tells the keyboard it accepts GIF, PNG, JPEG and WebP content, and hands each
 * commit to the listener. onCreateInputConnection advertises the types and wraps the connection;
 * the wrapper accepts content only when a listener is set and any read permission it needs is
 * granted.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * A text input that also accepts images and GIFs that the keyboard commits (rich content): each
 * one goes to the listener, which previews and sends it.
 */
public class RichEditText extends AppCompatEditText {

    private static final String[] MIME_TYPES = {"image/gif", "image/png", "image/jpeg", "image/webp"};

    public interface KeyBoardInputCallbackListener {
        void onCommitContent(InputContentInfo inputContentInfo, int flags, Bundle opts);
    }

    /**
     * While null, every content commit is refused.
     */
    @Nullable
    private KeyBoardInputCallbackListener keyBoardInputCallbackListener;

    public RichEditText(@NonNull Context context) {
        super(context);
    }

    public RichEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyBoardInputCallbackListener(@Nullable KeyBoardInputCallbackListener listener) {
        this.keyBoardInputCallbackListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Without a base connection nothing is advertised and no content can arrive.
        if (connection == null) {
            return null;
        }
        EditorInfoCompat.setContentMimeTypes(outAttrs, MIME_TYPES);
        // Returning false tells the keyboard the content was not taken; true that it was.
        return InputConnectionCompat.createWrapper(connection, outAttrs, (info, flags, opts) -> {
            if (keyBoardInputCallbackListener == null) {
                return false;
            }
            // When the keyboard flags a read grant, the URI permission is taken before the
            // listener reads the content; if that throws, the content is refused.
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    info.requestPermission();
                } catch (Exception notGranted) {
                    return false;
                }
            }
            // The listener gets the platform InputContentInfo with flags and options unchanged.
            keyBoardInputCallbackListener.onCommitContent((InputContentInfo) info.unwrap(), flags, opts);
            return true;
        });
    }
}
