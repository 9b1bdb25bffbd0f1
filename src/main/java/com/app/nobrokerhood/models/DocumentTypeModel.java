package com.app.nobrokerhood.models;

/**
 * A kind of society document (for example bye-laws or minutes): its id, the name shown and an
 * icon url.
 */
public class DocumentTypeModel {

    private String id;
    private String displayName;
    private String url;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
