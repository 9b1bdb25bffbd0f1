/*
 * One shared instance, reachable under five accessor names, opens the preferences file through
 * prefs(), which remembers the last application context so calls with a null context still work.
 * Every put and save name funnels into write(), and every typed read starts from stored(),
 * converting the raw value itself. Object reads go through getString and then fromJson, so a
 * missing key falls back to the default JSON and a value that fails to parse becomes null instead
 * of an exception.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * The app's key-value settings, kept in one SharedPreferences file. Callers pass any context;
 * the application context's file is used. The many save names of the callers all write through
 * {@link #write}, which keeps booleans, numbers and strings as they are and stores any other
 * object as JSON. Reads convert what is stored to the type of the default value asked for.
 */
public class PrefsManager {

    /**
     * Every value lives under this file name; changing it would leave values already stored under
     * the old name unread.
     */
    public static final String PREFS_NAME = "app_preferences";

    /**
     * Created eagerly at class load; all five accessors below return this same object.
     */
    private static final PrefsManager INSTANCE = new PrefsManager();
    /**
     * One Gson shared by write for plain objects, getString for string sets and fromJson for
     * object reads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Protected rather than private, so the class can still be subclassed; code here always uses
     * INSTANCE.
     */
    protected PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public static PrefsManager get() {
        return INSTANCE;
    }

    public static PrefsManager instance() {
        return INSTANCE;
    }

    public static PrefsManager getSingleTonInstance() {
        return INSTANCE;
    }

    public static PrefsManager getPrefs() {
        return INSTANCE;
    }

    /** The application context last seen, for callers whose context is gone (null). */
    private static volatile Context appContext;

    /**
     * Each non-null context replaces the remembered application context, or the context itself
     * when it has none. A null context reuses the last one: prefs(activity) followed by
     * prefs(null) opens the same file.
     */
    private static SharedPreferences prefs(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        // Reached only when every call so far passed a null context.
        if (appContext == null) {
            throw new IllegalStateException("PrefsManager used before any context was given");
        }
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the raw object through getAll() rather than the typed getters, because
     * SharedPreferences throws ClassCastException when the stored type differs from the one asked
     * for; the getters below convert instead.
     */
    private static Object stored(Context context, String key) {
        return prefs(context).getAll().get(key);
    }

    // ---- writing ----

    /** Stores a value by its type; null removes the key. */
    public void write(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof CharSequence) {
            editor.putString(key, value.toString());
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        // apply() writes to disk in the background, while reads in this process see the new value
        // at once.
        editor.apply();
    }

    /**
     * This and every save-style name down to setIntPreference only forwards to write, so each
     * shares its type rules; a null string removes the key.
     */
    public void putString(Context context, String key, String value) {
        write(context, key, value);
    }

    public void putBoolean(Context context, String key, boolean value) {
        write(context, key, value);
    }

    public void putInt(Context context, String key, int value) {
        write(context, key, value);
    }

    public void putLong(Context context, String key, long value) {
        write(context, key, value);
    }

    public void put(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void putValue(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void putObject(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void putRaw(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void save(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void Save(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void saveValue(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void saveObject(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void savePreference(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void savePreferenceData(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void savePreferenceDataNew(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void writePreferenceData(Context context, String key, Object value) {
        write(context, key, value);
    }

    public void saveString(Context context, String key, String value) {
        write(context, key, value);
    }

    public void setString(Context context, String key, String value) {
        write(context, key, value);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        write(context, key, value);
    }

    public void setBoolean(Context context, String key, boolean value) {
        write(context, key, value);
    }

    public void saveInt(Context context, String key, int value) {
        write(context, key, value);
    }

    public void setIntPreference(Context context, String key, int value) {
        write(context, key, value);
    }

    /**
     * Has the same effect as write with a null value.
     */
    public void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public void removeKey(Context context, String key) {
        remove(context, key);
    }

    public void removePreferenceData(Context context, String key) {
        remove(context, key);
    }

    // ---- reading ----

    public String getString(Context context, String key, String defaultValue) {
        // Any stored type reads as its string form: a stored int 5 returns "5" and true returns
        // "true", while a stored string set comes back as a JSON array.
        Object value = stored(context, key);
        if (value == null) return defaultValue;
        if (value instanceof Set) return GSON.toJson(value);
        return String.valueOf(value);
    }

    /**
     * Accepts a stored boolean, or the text "true" or "false" in any case with surrounding spaces;
     * anything else, including the number 1, gives the default.
     */
    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        Object value = stored(context, key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s)) return true;
            if ("false".equalsIgnoreCase(s)) return false;
        }
        return defaultValue;
    }

    /**
     * A stored number of any type converts with longValue, so a float 2.9 gives 2. Numeric text is
     * parsed as a double and truncated, so " 42.7 " gives 42; a boolean or unreadable text gives
     * the default.
     */
    public long getLong(Context context, String key, long defaultValue) {
        Object value = stored(context, key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public int getInt(Context context, String key, int defaultValue) {
        // Narrows with a plain cast, so a stored long outside int range wraps: 4294967297 gives 1.
        return (int) getLong(context, key, defaultValue);
    }

    public boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public int getIntPreference(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public String getStringPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public String readPreferenceString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /**
     * The readPreferenceData overloads are chosen by the default's static type: an int default
     * reads through getInt, a long through getLong, a String through getString.
     */
    public boolean readPreferenceData(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public String readPreferenceData(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public int readPreferenceData(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public long readPreferenceData(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    public String readPreferenceDataNew(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /** The stored JSON (or the default JSON) read as the given class; null when neither reads. */
    public <T> T getObject(Context context, String key, String defaultJson, Class<T> type) {
        // defaultJson is used only when the key is absent; a stored value that does not parse
        // gives null, not the default.
        return fromJson(getString(context, key, defaultJson), type);
    }

    /** The stored JSON (or the default JSON) read as the given generic type. */
    public Object getObject(Context context, String key, String defaultJson, Type type) {
        // For generic types such as lists, pass a Gson TypeToken's type and cast the result.
        return fromJson(getString(context, key, defaultJson), type);
    }

    public <T> T readPreferenceData(Context context, String key, String defaultJson, Class<T> type) {
        return getObject(context, key, defaultJson, type);
    }

    private static <T> T fromJson(String json, Type type) {
        // Blank or missing JSON returns null before Gson is called.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
