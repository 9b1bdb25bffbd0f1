package com.taltefen.utils;

/**
 * How the intercom call screens look (remote config secured_configuration/voip_v2): whether the header and the beta
 * badge show, and the calling screen's colours and heading. Colours are "#RRGGBB" strings; an empty value keeps the
 * layout's own.
 */
public class VoipConfiguration {
    private boolean showHeader;
    private String headerText;
    private boolean showBeta;
    private String callingScreenBgColor;
    private String callingScreenHeadingText;
    private String callingScreenHeadingTextColor;
    private String callingScreenUserNameTextColor;
    private String callingScreenCallTimerTextColor;
    private String callingScreenFlatNameTextColor;

    public boolean isShowHeader() { return showHeader; }

    public String getHeaderText() { return headerText; }

    public boolean isShowBeta() { return showBeta; }

    public String getCallingScreenBgColor() { return callingScreenBgColor; }

    public String getCallingScreenHeadingText() { return callingScreenHeadingText; }

    public String getCallingScreenHeadingTextColor() { return callingScreenHeadingTextColor; }

    public String getCallingScreenUserNameTextColor() { return callingScreenUserNameTextColor; }

    public String getCallingScreenCallTimerTextColor() { return callingScreenCallTimerTextColor; }

    public String getCallingScreenFlatNameTextColor() { return callingScreenFlatNameTextColor; }
}
