/*
 * Holds one story entry parsed from JSON. Each field's @SerializedName gives the JSON key Gson
 * reads it from, and the nested StoriesText and MediaUrls classes take the objects found under
 * "texts" and "mediaUrls". The getters and setters only read and write fields, with no checks or
 * conversion, so every colour, text and URL stays the raw string from the payload. The seen flag
 * is what StoriesResponse scans to decide whether every story was viewed and which one was viewed
 * last.
 */
package com.app.nobrokerhood.models;

import com.google.gson.annotations.SerializedName;

public class StoriesModel {

    @SerializedName("ctaBgColor")
    private String ctaBgColor;

    @SerializedName("ctaFontColor")
    private String ctaFontColor;

    @SerializedName("ctaText")
    private String ctaText;

    @SerializedName("deeplink")
    private String deeplink;

    /**
     * A primitive int, so a payload without a "duration" key leaves it at 0, never null.
     */
    @SerializedName("duration")
    private int duration;

    @SerializedName("ea")
    private String ea;

    @SerializedName("gradientDirection")
    private String gradientDirection;

    @SerializedName("gradientEndColor")
    private String gradientEndColor;

    @SerializedName("gradientStartColor")
    private String gradientStartColor;

    @SerializedName("mediaType")
    private String mediaType;

    /**
     * Null when the payload has no "mediaUrls" object, so anything reading media1 through
     * getMediaUrls has to check for null first.
     */
    @SerializedName("mediaUrls")
    private MediaUrls mediaUrls;

    /**
     * A primitive boolean, so a story whose JSON leaves out "seen" counts as unseen (false).
     * StoriesResponse reads it through isSeen in both areAllStoriesVisited and getLastVisited.
     */
    @SerializedName("seen")
    private boolean seen;

    @SerializedName("storyId")
    private String storyId;

    @SerializedName("template")
    private String template;

    @SerializedName("textFontColor")
    private String textFontColor;

    /**
     * Also null without a "texts" object. Inside it, text1 to text3 are separate public fields,
     * and any of them can be null by itself.
     */
    @SerializedName("texts")
    private StoriesText texts;

    @SerializedName("textureUrl")
    private String textureUrl;

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public String getCtaFontColor() {
        return ctaFontColor;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public int getDuration() {
        return duration;
    }

    public String getEa() {
        return ea;
    }

    public String getGradientDirection() {
        return gradientDirection;
    }

    public String getGradientEndColor() {
        return gradientEndColor;
    }

    public String getGradientStartColor() {
        return gradientStartColor;
    }

    public String getMediaType() {
        return mediaType;
    }

    public MediaUrls getMediaUrls() {
        return mediaUrls;
    }

    public boolean isSeen() {
        return seen;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTemplate() {
        return template;
    }

    public String getTextFontColor() {
        return textFontColor;
    }

    public StoriesText getTexts() {
        return texts;
    }

    public String getTextureUrl() {
        return textureUrl;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public void setCtaFontColor(String ctaFontColor) {
        this.ctaFontColor = ctaFontColor;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEa(String ea) {
        this.ea = ea;
    }

    public void setGradientDirection(String gradientDirection) {
        this.gradientDirection = gradientDirection;
    }

    public void setGradientEndColor(String gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public void setGradientStartColor(String gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrls(MediaUrls mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    /**
     * Changes only this object, and through it what the StoriesResponse methods return for the
     * list that holds it.
     */
    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTextFontColor(String textFontColor) {
        this.textFontColor = textFontColor;
    }

    public void setTexts(StoriesText texts) {
        this.texts = texts;
    }

    public void setTextureUrl(String textureUrl) {
        this.textureUrl = textureUrl;
    }

    /**
     * Plain holder for the "texts" object. Its fields are public with no accessors, and Gson's
     * mapping drops any key other than text1 to text3.
     */
    public static class StoriesText {
        @SerializedName("text1")
        public String text1;
        @SerializedName("text2")
        public String text2;
        @SerializedName("text3")
        public String text3;

    }

    /**
     * Holder for the "mediaUrls" object with a single media1 field; any other key in that object
     * is dropped on parsing.
     */
    public static class MediaUrls {
        @SerializedName("media1")
        public String media1;

    }
}
