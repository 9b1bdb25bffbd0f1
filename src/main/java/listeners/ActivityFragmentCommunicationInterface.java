package listeners;

/**
 * What the visitor entry banner (DisplayEntryBannerFragment) tells the approval screen that hosts
 * it. The screen handles the video and user-presence calls; the lock state and banner clicks are
 * told too, for hosts that want them.
 */
public interface ActivityFragmentCommunicationInterface {

    void setFirstVideoPlayer(boolean firstVideoPlayer);

    void onUserPresent();

    default void setScreenLocked(boolean screenLocked) {
    }

    default void onBannerItemClicked() {
    }
}
