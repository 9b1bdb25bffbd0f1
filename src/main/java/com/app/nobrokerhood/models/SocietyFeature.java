/*
 * Describes one feature entry: name, type, id, app version, a String-to-String metadata map and an
 * enable flag. enable starts false, so a feature stays off until setEnable(true) is called.
 * metadata stays null until set.
 */
package com.app.nobrokerhood.models;

import java.util.HashMap;

public class SocietyFeature {

    private String featureName;
    private String featureType;
    private String id;
    private String appVersion;
    private HashMap<String, String> metadata;

    private boolean enable = false;

    public String getAppVersion() {
        return appVersion;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns the held map itself, so changes made by a caller change this object's metadata.
     */
    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setMetadata(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    /**
     * Prints every field. A HashMap formats as {key=value}, so output looks like
     * SocietyFeature{featureName='a', …, metadata='{k=v}', enable=true}, and a null metadata
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "SocietyFeature{" +
                "featureName='" + featureName + '\'' +
                ", featureType='" + featureType + '\'' +
                ", id='" + id + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", metadata='" + metadata + '\'' +
                ", enable=" + enable +
                '}';
    }
}
