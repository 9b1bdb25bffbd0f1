/*
 * Read-only holder for the texts, colours and designation choices of the refer-a-society screens.
 * It has fourteen private fields, each with a getter and none with a setter or constructor
 * parameter. Values can therefore arrive only when the stored JSON is turned back into this
 * object, and the screens only read them.
 */
package com.app.nobrokerhood.models;

/**
 * Texts and colours of the refer-a-society banners and description, and the designations a
 * referrer may pick; kept as JSON in prefs (adminRefMetaData).
 */
public class AdminReferralData {

    /**
     * Each banner or description text is paired with a ColorHex field that holds its colour as a
     * string. Nothing here parses or checks that string, so whatever the stored data holds reaches
     * the caller.
     */
    private String referalAdBannerBigText;
    private String referalAdBannerBigTextColorHex;
    private String referalAdBannerSmallText;
    private String referalAdBannerSmallTextColorHex;
    private String referalAdInnerBannerBigText;
    private String referalAdInnerBannerBigTextColorHex;
    private String referalAdInnerBannerSmallText;
    private String referalAdInnerBannerSmallTextColorHex;
    private String referalDescTitle;
    private String referalDescTitleColorHex;
    /**
     * Unlike the other texts, referalDescText has no colour field of its own.
     */
    private String referalDescText;
    private String referalDescSmallText;
    private String referalDescSmallTextColorHex;
    /**
     * Null when the stored data lacks it. The getter returns this array itself, not a copy, so a
     * caller's change to an element changes this object.
     */
    private String[] designations;

    public String getReferalAdBannerBigText() {
        return referalAdBannerBigText;
    }

    public String getReferalAdBannerBigTextColorHex() {
        return referalAdBannerBigTextColorHex;
    }

    public String getReferalAdBannerSmallText() {
        return referalAdBannerSmallText;
    }

    public String getReferalAdBannerSmallTextColorHex() {
        return referalAdBannerSmallTextColorHex;
    }

    public String getReferalAdInnerBannerBigText() {
        return referalAdInnerBannerBigText;
    }

    public String getReferalAdInnerBannerBigTextColorHex() {
        return referalAdInnerBannerBigTextColorHex;
    }

    public String getReferalAdInnerBannerSmallText() {
        return referalAdInnerBannerSmallText;
    }

    public String getReferalAdInnerBannerSmallTextColorHex() {
        return referalAdInnerBannerSmallTextColorHex;
    }

    public String getReferalDescTitle() {
        return referalDescTitle;
    }

    public String getReferalDescTitleColorHex() {
        return referalDescTitleColorHex;
    }

    public String getReferalDescText() {
        return referalDescText;
    }

    public String getReferalDescSmallText() {
        return referalDescSmallText;
    }

    public String getReferalDescSmallTextColorHex() {
        return referalDescSmallTextColorHex;
    }

    public String[] getDesignations() {
        return designations;
    }

}
