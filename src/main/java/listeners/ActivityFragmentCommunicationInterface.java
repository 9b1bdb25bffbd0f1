package listeners;

/**
 * What the visitor entry banner (DisplayEntryBannerFragment) tells the approval screen that hosts
 * it. The screen handles the video and user-presence calls; the lock state and banner clicks are
 * told too, for hosts that want them. The banner card screen only hears when the banner is dismissed
 * or acted on; each host overrides what it uses.
 */
public interface ActivityFragmentCommunicationInterface {

    default void setFirstVideoPlayer(boolean firstVideoPlayer) {
    }

    default void onUserPresent() {
    }

    default void onDismiss() {
    }

    default void onActionTaken(boolean isActionTaken) {
    }

    default void setScreenLocked(boolean screenLocked) {
    }

    default void onBannerItemClicked() {
    }
}
