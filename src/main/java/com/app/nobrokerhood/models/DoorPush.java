/*
 * Turns a push message's string map into parsed JSON. The constructor reads the "banner",
 * "buttons" and "payload" entries as JSON text and keeps empty defaults when an entry is missing,
 * empty or malformed. Callers check hasBanner and hasButtons before reading the banner object or
 * turning the buttons array into DoorPushButton objects with getButtons. getSamplePush builds a
 * map in the same shape, so passing its result to the constructor yields the same three JSON
 * values.
 */
package com.app.nobrokerhood.models;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;

public class DoorPush {
    public static final String TAG = "DoorPush";

    private JSONObject bannerObject = new JSONObject();
    private JSONArray buttonsObject = new JSONArray();
    private JSONObject payloadObject = new JSONObject();
    private Context context;

    public DoorPush(Map<String, String> params, Context context) {
        this.context = context;
        // Each entry is parsed in its own try block, so a malformed banner does not stop the
        // buttons or payload from loading; the error is logged and the empty default stays.
        try {
            String bannerJson = params.get("banner");
            // A missing key makes the map return null, which isEmpty treats like an empty string,
            // so the default object is kept.
            if (!TextUtils.isEmpty(bannerJson))
                bannerObject = new JSONObject(bannerJson);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        try {
            String buttonJson = params.get("buttons");
            if (!TextUtils.isEmpty(buttonJson))
                buttonsObject = new JSONArray(buttonJson);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        try {
            String payloadJson = params.get("payload");
            if (!TextUtils.isEmpty(payloadJson))
                payloadObject = new JSONObject(payloadJson);
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        runPostHooks();

    }

    public static Map<String, String> getSamplePush(JSONObject bannerObject, JSONArray buttonsObject, JSONObject payloadObject) {
        HashMap<String, String> params = new HashMap<>();
        params.put("banner", bannerObject.toString());
        params.put("buttons", buttonsObject.toString());
        params.put("payload", payloadObject.toString());
        AppLogger.log(TAG, "requested sample object: " + params.toString());
        return params;
    }

    private void runPostHooks() {
        if (getPayloadObject().optString("title").contains("Accepted:")) {
        } else if (getPayloadObject().optString("title").contains("Rejected:")) {

        }
    }

    public JSONObject getBannerObject() {
        return bannerObject;
    }

    /**
     * Builds a new list on every call, turning each array element into one DoorPushButton;
     * optString supplies an empty string for any missing key.
     */
    public ArrayList<DoorPushButton> getButtons() {
        ArrayList<DoorPushButton> buttons = new ArrayList<>();
        if (buttonsObject != null)
            for (int i = 0; i < buttonsObject.length(); i++) {
                JSONObject object = buttonsObject.optJSONObject(i);
                buttons.add(new DoorPushButton(object.optString("actionName"), object.optString("icon"), object.optString("endpointURL"), object.optString("methodType"), object.optString("formParams")));
            }
        return buttons;
    }

    public JSONObject getPayloadObject() {
        return payloadObject;
    }

    public boolean hasBanner() {
        // True only when the banner JSON has a non-empty "url" value; a banner without one counts
        // as absent.
        return !TextUtils.isEmpty(bannerObject.optString("url"));
    }

    public boolean hasButtons() {
        return buttonsObject.length() != 0;
    }

}
