package app.util;

import android.content.Context;

import prefs.PrefsManager;

/**
 * Whole objects (the signed-in user's data under "user_data") kept as JSON in the app's
 * preferences. A context may be null when the caller's screen is gone; the application's
 * preferences are used then.
 */
public final class UserDataStore {

    private UserDataStore() {
    }

    public static <T> T get(Context context, String key, Class<T> type) {
        return PrefsManager.getInstance().getObject(context, key, null, type);
    }

    public static <T> T getJson(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static <T> T getObject(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static <T> T load(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static <T> T read(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static <T> T readObject(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static void save(Context context, String key, Object value) {
        PrefsManager.getInstance().saveObject(context, key, value);
    }

    public static void saveObject(Context context, String key, Object value) {
        save(context, key, value);
    }

    public static void putJson(Context context, String key, Object value) {
        save(context, key, value);
    }
}
