package app.prefs;

import prefs.PrefsManager;

/**
 * The name some Java files use for {@link PrefsManager} (Java has no import alias);
 * PreferenceManager.getInstance() is PrefsManager's and returns the same store.
 */
public final class PreferenceManager extends PrefsManager {

    private PreferenceManager() {
    }
}
