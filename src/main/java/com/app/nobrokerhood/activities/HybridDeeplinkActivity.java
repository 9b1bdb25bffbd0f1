/*
 * Opens a link either inside this hybrid web activity or in the external browser. getWebUrl
 * supplies the URL to the base web activity and caches the intent's "url" extra in a field.
 */
package com.app.nobrokerhood.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import util.AppHelper;

public class HybridDeeplinkActivity extends BaseHybridWebActivity {

    private String url="";

    public static void openUrl(Activity context, String url) {
        // A link stays in the app only if it contains openInHybrid=true or ends in pdf, jpeg, jpg
        // or png. The suffix test is case-sensitive, so a link ending in .PNG goes to the browser.
        if(url.contains("openInHybrid=true") || url.endsWith("pdf") || url.endsWith("jpeg") || url.endsWith("jpg") || url.endsWith("png")){
            context.startActivity(new Intent(context, HybridDeeplinkActivity.class).putExtra("url",url));
        }else {
            AppHelper.openBrowser(url,context);
        }
    }

    /** The name the home menu opens a link by (same as openUrl). */
    public static void launch(Activity activity, String url) {
        openUrl(activity, url);
    }

    @Override
    public String getActivityName() {
        return "HybridDeeplinkActivity";
    }

    @Override
    public String getWebUrl() {
        // Returns the cached value first. Otherwise it reads the extra once into the field, which
        // leaves the field empty or null when the extra is absent or empty.
        if(!TextUtils.isEmpty(url)) return url;
        if(getIntent().hasExtra("url")){
            if(!TextUtils.isEmpty(url = getIntent().getStringExtra("url"))) return url;
        }
        return url;
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

}
