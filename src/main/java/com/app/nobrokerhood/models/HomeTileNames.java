/*
 * Describes one tile: its id, display name, icon, visibility flag, target URLs, badge state and
 * tag count. The static loadImage helper puts a tile icon into an ImageView. It accepts either a
 * web address or a drawable resource name. Addresses are loaded remotely through Glide unless they
 * match one of three fixed addresses that map to bundled drawables. Plain names are resolved to a
 * resource id in the app's own package.
 */
package com.app.nobrokerhood.models;

import android.widget.ImageView;

import com.app.nobrokerhood.R;
import com.bumptech.glide.Glide;

import util.AppLogger;

public class HomeTileNames {

    private String tileid;

    private String display_name;

    private String url;

    private String iconName;


    private boolean hideTile;

    private String featureType;

    private String webUrl;

    private String description;

    private String screenTitle;

    private String id;
    /**
     * Starts as an empty string rather than null, so getTagCount returns "" for a tile whose count
     * was never set.
     */
    private String tagCount = "";

    private boolean showNewBadge;


    public HomeTileNames() {

    }

    /**
     * Sets only the id, display name and url; the other fields keep their defaults, with hideTile
     * and showNewBadge false.
     */
    public HomeTileNames(String tileid, String display_name, String url) {
        this.tileid = tileid;
        this.display_name = display_name;
        this.url = url;
    }


    public String getTileid() {
        return tileid;
    }

    public void setTileid(String tileid) {
        this.tileid = tileid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isHideTile() {
        return hideTile;
    }

    public void setHideTile(boolean hideTile) {
        this.hideTile = hideTile;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Prints only the id, display name, url and icon name, so two tiles that differ in other
     * fields can print the same text.
     */
    @Override
    public String toString() {
        return "HomeTileNames{" +
                "tileid='" + tileid + '\'' +
                ", display_name='" + display_name + '\'' +
                ", url='" + url + '\'' +
                ", iconName='" + iconName + '\'' +
                '}';
    }

    public void setTagCount(String tagCount) {
        this.tagCount = tagCount;
    }

    public String getTagCount() {
        return tagCount;
    }


    public void setShowNewBadge(boolean showNewBadge) {
        this.showNewBadge = showNewBadge;
    }

    public boolean isShowNewBadge() {
        return this.showNewBadge;
    }


    /**
     * A null modelName leaves the ImageView as it was and logs nothing.
     */
    public static void loadImage(ImageView imageView, String modelName) {
        if (modelName != null) {
            if (modelName.contains("https://") || modelName.contains("http://")) {
                // These checks use contains, so a value holding one of the three fixed addresses
                // with extra text around it still maps to its bundled drawable and is not fetched.
                if (modelName.contains("firebasestorage.googleapis.com/v0/b/consumer-app.example/o/icons%2FGroup-19-Copy.png?alt=media&token=TOKEN_PLACEHOLDER")) {
                    imageView.setImageResource(R.drawable.ic_deliveries);
                } else if (modelName.contains("firebasestorage.googleapis.com/v0/b/stage-app.example/o/files%2FGroup%208.png?alt=media&token=TOKEN_PLACEHOLDER")) {
                    imageView.setImageResource(R.drawable.ic_newemergency);
                } else if (modelName.contains("firebasestorage.googleapis.com/v0/b/consumer-app.example/o/icons%2Ffood_buddy.png?alt=media&token=TOKEN_PLACEHOLDER")) {
                    imageView.setImageResource(R.drawable.ic_roommatefinder);
                } else {
                    Glide.with(imageView.getContext()).load(modelName).into(imageView);
                }
            } else {
                // getIdentifier returns 0 when no drawable of this name exists in the app package.
                int res = imageView.getContext().getResources().getIdentifier(modelName, "drawable", imageView.getContext().getPackageName());
                imageView.setImageResource(res);
            }

            // Runs for both branches, after the image is set or the Glide load has started.
            AppLogger.log("icon_name_grid","name:"+modelName);
        }
    }

}
