package prefs;

import app.util.DoorUtilities;

import com.app.nobrokerhood.app.DoorAppController;

/** The signed-in user of this device, as stored with the user data. */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The user's id, or an empty string when nobody is signed in. */
    public String getUserId() {
        String id = DoorUtilities.getInstance().getUserId(DoorAppController.getSharedInstance());
        return id == null ? "" : id;
    }
}
