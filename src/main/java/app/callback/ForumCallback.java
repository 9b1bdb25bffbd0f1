package app.callback;

import com.app.nobrokerhood.models.PostAttachment;

import java.util.ArrayList;

/**
 * What the forum page asks of the screen that hosts it: start a new post, and show a post's
 * images from the tapped one.
 */
public interface ForumCallback {

    void onStartNewForum();

    void onImageSelect(int position, ArrayList<PostAttachment> postAttachments);
}
