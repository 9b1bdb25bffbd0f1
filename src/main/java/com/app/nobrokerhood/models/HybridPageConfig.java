/*
 * Holds the settings for one page: a title, icon URLs for its normal and selected states, a web
 * URL and two on/off flags. It is a plain bean with no constructor of its own, so every field
 * starts null or false until a setter runs.
 */
package com.app.nobrokerhood.models;

public class HybridPageConfig {
    private String title;
    private String normalIconUrl;
    private String selectedIconUrl;
    private String webUrl;
    /**
     * Separate from status; each flag has its own getter and setter, and neither changes the
     * other.
     */
    private boolean newStatus;
    private boolean status;

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isNewStatus() {
        return newStatus;
    }

    public boolean isStatus() {
        return status;
    }

    public void setNewStatus(boolean newStatus) {
        this.newStatus = newStatus;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
