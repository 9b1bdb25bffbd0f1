/*
 * Holds display settings for a banner; its strings start as empty rather than null, and isEnabled
 * starts as false.
 */
package com.app.nobrokerhood.models;

public class BannerInMaintenanceSummary {
    public boolean isEnabled;
    public String message = "";
    public String leftIconUrl = "";
    public String rightIconUrl = "";
    public String backgroundColor = "";
    public String actionType = "";
    public String action = "";
}
