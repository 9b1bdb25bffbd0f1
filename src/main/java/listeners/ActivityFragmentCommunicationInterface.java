package listeners;

/**
 * What the visitor entry banner (DisplayEntryBannerFragment) tells the approval screen that hosts
 * it. The screen handles the video and user-presence calls; the lock state and banner clicks are
 * told too, for hosts that want them.
 */
public interface ActivityFragmentCommunicationInterface {

    default void setFirstVideoPlayer(boolean firstVideoPlayer) {
    }

    default void onUserPresent() {
    }

    default void setScreenLocked(boolean screenLocked) {
    }

    default void onBannerItemClicked() {
    }

    /** The banner was closed (BannerCardActivity's banner). */
    default void onDismiss() {
    }

    /** The user approved or denied from the banner. */
    default void onActionTaken(boolean isActionTaken) {
    }
}
