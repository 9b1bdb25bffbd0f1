package food;

import com.app.nobrokerhood.models.FoodOrder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Reads the uiData of a food-order push (header, body, customerInfo, dishInfo, orderInfo) into a
 * FoodOrder; null when there is no data or it doesn't parse.
 */
public final class FoodOrderParser {

    private FoodOrderParser() {
    }

    public static FoodOrder parse(JSONObject uiData) {
        if (uiData == null) return null;
        try {
            return new Gson().fromJson(uiData.toString(), FoodOrder.class);
        } catch (JsonParseException e) {
            AppLogger.e(e);
            return null;
        }
    }
}
