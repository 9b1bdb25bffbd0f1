/*
 * Describes one action button from a push message: its label, target endpoint, request method,
 * form parameters and icon. The constructor turns the method and icon names into enum values and
 * falls back to POST and CHECK when a name does not match. getFormParams parses the stored form
 * JSON again on each call. Because the class is Serializable, an instance can be put into a Bundle
 * or Intent extra.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;
import com.app.nobrokerhood.R;

public class DoorPushButton implements Serializable {
    String actionName;
    String endPointURL;
    MethodType methodType;
    String formParams = "";
    IconType iconType;

    public DoorPushButton(String actionName, String icon, String endPointURL, String method, String formParams) {
        this.actionName = actionName;
        this.endPointURL = endPointURL;
        try {
            // valueOf is case-sensitive and needs an exact constant name: "GET" gives GET, but
            // "get" throws IllegalArgumentException, so the button becomes POST.
            this.methodType = MethodType.valueOf(method);
        } catch (IllegalArgumentException e) {
            this.methodType = MethodType.POST;
        }
        this.formParams = formParams;
        try {
            // Same fallback as for the method: an unknown icon name leaves iconType as CHECK.
            this.iconType = IconType.valueOf(icon);
        } catch (IllegalArgumentException e) {
            this.iconType = IconType.CHECK;
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getEndPointURL() {
        return endPointURL;
    }

    // formParams holds a JSON array of key/value objects, flattened into one map
    public Map<String, String> getFormParams() {
        // Example: [{"a":"1"},{"b":"2","a":"3"}] yields {a=3, b=2}, since later keys overwrite
        // earlier ones, and array entries that are not objects are skipped. If formParams is not a
        // JSON array, the exception is logged and the map comes back empty.
        Map<String, String> params = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(formParams);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, object.optString(key));
                    }
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        return params;
    }

    public int getIconDrawable() {
        // Stays 0 only if an IconType constant gets no case below.
        int drawableId = 0;
        switch (getIconType()) {
            case CHECK:
            case CROSS:
            case VIEW:
            case SCHEDULE:
            case SKIP:
                // every icon type uses the same resource
                drawableId = R.mipmap.ic_notification_button;
                break;
        }
        return drawableId;
    }

    public IconType getIconType() {
        return iconType;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    @Override
    public String toString() {
        return "DoorPushButton{" +
                "actionName='" + actionName + '\'' +
                ", endPointURL='" + endPointURL + '\'' +
                ", methodType=" + methodType +
                ", formParams='" + formParams + '\'' +
                ", iconType=" + iconType +
                '}';
    }

    /**
     * Names must match the JSON method strings exactly for valueOf to pick them.
     */
    public enum MethodType {
        GET,
        POST,
        PUT,
        DELETE,
        DEEP_LINK,
        DEEP_LINK_EXTERNAL
    }

    public enum IconType {
        CHECK,
        CROSS,
        VIEW,
        SCHEDULE,
        SKIP
    }
}
