/*
 * Looks up, in the home-grid JSON asset bundled with the app, which activity the tile with a given
 * title starts.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import androidx.test.core.app.ApplicationProvider;

/** The home grid's bundled default (default_home_json_new.json): the screen a tile of it opens. */
public final class Tiles {

    private Tiles() {
    }

    /** The activityToStart of the tile titled title. */
    public static String activityOf(String title) {
        // The asset is opened and parsed anew on each call, read as UTF-8 and closed by
        // try-with-resources.
        try (InputStreamReader in = new InputStreamReader(ApplicationProvider.getApplicationContext().getAssets()
                .open("default_home_json_new.json"), StandardCharsets.UTF_8)) {
            for (JsonElement section : JsonParser.parseReader(in).getAsJsonArray()) {
                for (JsonElement item : section.getAsJsonObject().getAsJsonArray("item")) {
                    // The first tile with that title, in section then item order, wins; a later
                    // duplicate is never reached.
                    if (title.equals(item.getAsJsonObject().get("title").getAsString())) {
                        return item.getAsJsonObject().get("activityToStart").getAsString();
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No home tile " + title);
    }
}
