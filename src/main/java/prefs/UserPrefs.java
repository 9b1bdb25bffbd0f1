/*
 * Fetches the user id through DoorUtilities with DoorAppController's app context, so callers need
 * none of their own.
 */
package prefs;

import app.util.DoorUtilities;

import com.app.nobrokerhood.app.DoorAppController;

/** The signed-in user's stored values, read without a context. */
public final class UserPrefs {

    private static final UserPrefs INSTANCE = new UserPrefs();

    private UserPrefs() {
    }

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Returns DoorUtilities' value as is, without UserSession's empty-string fallback.
     */
    public String getUserId() {
        return DoorUtilities.getInstance().getUserId(DoorAppController.getAppContext());
    }
}
