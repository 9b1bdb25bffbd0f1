package listeners;

import android.content.Context;

import com.app.nobrokerhood.models.ThreadDetails;

/**
 * Told by DoorUtilities.openChat/openPrivateChat while a one-to-one chat is looked up: show and
 * hide the loader, then open the chat screen with the thread found.
 */
public interface ChatLaunchCallback {

    void showLoader();

    void hideLoader();

    void launchChat(ThreadDetails threadDetails, Context context);
}
