package com.app.nobrokerhood.models;

/**
 * Keys the app reads from remote config; the static-map key draws location previews in the forum.
 */
public class ConfigureKey {

    private String mapStaticApiKey;

    public String getMapStaticApiKey() {
        return mapStaticApiKey;
    }

    public void setMapStaticApiKey(String mapStaticApiKey) {
        this.mapStaticApiKey = mapStaticApiKey;
    }

}
