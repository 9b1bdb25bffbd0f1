/*
 * Every read and write here funnels into two methods: get, which asks PrefsManager for the object
 * under a key with null as the fallback, and save, which hands the value to PrefsManager. The
 * other static methods, the Store methods and the JsonStorageHolder statics only forward to those
 * two. A change to how objects are read or kept is therefore made in get or save, and it reaches
 * every name at once. Nothing is held here beyond the one Store object.
 */
package app.util;

import android.content.Context;

import prefs.PrefsManager;

/**
 * Whole objects (the signed-in user's data under "user_data", notification settings...) kept as
 * JSON in the app's preferences. A context may be null when the caller's screen is gone; the
 * application's preferences are used then. Callers reach the same store as static methods, as
 * {@link #INSTANCE} (also named instance, Companion, jsonStorageHolder) or as
 * {@link JsonStorageHolder}.
 */
public final class UserDataStore {

    /**
     * The single Store object. Every public field below and JsonStorageHolder.INSTANCE refer to
     * this same instance, so callers using different names still share it.
     */
    public static final Store INSTANCE = new Store();
    public static final Store instance = INSTANCE;
    public static final Store Companion = INSTANCE;
    public static final Store jsonStorageHolder = INSTANCE;

    /**
     * Never instantiated; the class only holds static members.
     */
    private UserDataStore() {
    }

    /**
     * The one read path. Null goes to PrefsManager as the fallback value for a key with nothing
     * stored under it.
     */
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

    /**
     * The one write path. Every writer in this file ends here, so an object is kept in whatever
     * form PrefsManager.saveObject uses.
     */
    public static void save(Context context, String key, Object value) {
        PrefsManager.getInstance().saveObject(context, key, value);
    }

    public static void saveObject(Context context, String key, Object value) {
        save(context, key, value);
    }

    public static void putJson(Context context, String key, Object value) {
        save(context, key, value);
    }

    /** The store as an object. */
    public static final class Store {
        /**
         * Private, so INSTANCE is the only Store.
         */
        private Store() {
        }

        public <T> T get(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public <T> T getObject(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public <T> T GetObject(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public <T> T getPojoObject(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public <T> T read(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public void write(Context context, String key, Object value) {
            UserDataStore.save(context, key, value);
        }

        public void saveObject(Context context, String key, Object value) {
            UserDataStore.save(context, key, value);
        }

        public void store(Context context, String key, Object value) {
            UserDataStore.save(context, key, value);
        }
    }

    /** The store's reads as static methods. */
    public static final class JsonStorageHolder {
        /**
         * The same object as UserDataStore.INSTANCE, not a second store.
         */
        public static final Store INSTANCE = UserDataStore.INSTANCE;

        private JsonStorageHolder() {
        }

        public static <T> T getObject(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public static <T> T read(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }

        public static <T> T readObject(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }
    }
}
