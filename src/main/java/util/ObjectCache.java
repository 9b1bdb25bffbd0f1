package util;

import android.content.Context;

import app.util.UserDataStore;

/**
 * Another name of {@link UserDataStore}: the JSON objects the app caches in its preferences
 * (user data and the like) are read through the same store.
 */
public final class ObjectCache {

    private ObjectCache() {
    }

    public static final class JsonStorage {

        private JsonStorage() {
        }

        public static <T> T read(Context context, String key, Class<T> type) {
            return UserDataStore.get(context, key, type);
        }
    }
}
