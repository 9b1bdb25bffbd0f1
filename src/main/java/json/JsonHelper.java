package json;

import com.google.gson.Gson;

/** Objects as JSON text, the form the app keeps remote settings and models in. */
public final class JsonHelper {

    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
