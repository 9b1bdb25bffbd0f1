package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The bill-payment (BBPS) section of the recharge screen, from remote config: its texts, whether
 * it is on, its page and the services it lists.
 */
public class BbpsFeatureDetails {

    private String title;
    private String subTitle;
    private boolean enabled;
    private String url;
    private List<BbpsService> data;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public List<BbpsService> getData() {
        return data;
    }

}
