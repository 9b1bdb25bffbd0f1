package com.app.nobrokerhood.models;

/**
 * One onboarding page's title, subtitle and picture.
 */
public class OnboardTextModel {

    private String title;
    private String subTitle;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** The page's picture (an animated GIF). */
    public String getUrl() {
        return url;
    }

}
