package com.app.nobrokerhood.models;

/**
 * One onboarding page's title and subtitle.
 */
public class OnboardTextModel {

    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

}
