package util;

import app.util.DoorUtilities;

/**
 * The other name of {@link DoorUtilities}: the helpers are written once, there. The one shared
 * instance is an AppHelper, so both getInstance() methods hand out the same object.
 */
public final class AppHelper extends DoorUtilities {

    public AppHelper() {
    }

    public static AppHelper getInstance() {
        return (AppHelper) DoorUtilities.getInstance();
    }

    public static AppHelper getInstance2() {
        return getInstance();
    }
}
