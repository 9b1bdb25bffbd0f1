/*
 * Web screen that loads the "support" page under the base URL, or the page given in a non-null
 * "url" extra.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;

import app.util.ApiUrls;

public class SupportActivity extends BaseHybridWebActivity {
    @Override
    public String getActivityName() {
        return "SupportActivity";
    }


    private String webUrl = ApiUrls.BASE_URL + "support";


    @Override
    public String getWebUrl() {
        // hasExtra is true even when the extra holds null, so the null check keeps the default URL
        // in that case.
        if (getIntent().hasExtra("url") && getIntent().getStringExtra("url") != null) {
            webUrl = getIntent().getStringExtra("url");

        }
        return webUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
