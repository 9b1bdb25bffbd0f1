package com.app.nobrokerhood.models;

import java.util.Map;

/**
 * One card of the admin dashboard: a summary type with its total, its counts by kind and the
 * page it opens (url, filled from the configured cards when the server sends none).
 */
public class AdminSummary {

    private String summaryTypeDesc;
    private String iconUrl;
    private String colorHex;
    private int totalCount;
    private Map<String, AdminSummaryCount> counts;
    private String url;
    private Boolean enable;

    public String getSummaryTypeDesc() {
        return summaryTypeDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Map<String, AdminSummaryCount> getCounts() {
        return counts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

}
