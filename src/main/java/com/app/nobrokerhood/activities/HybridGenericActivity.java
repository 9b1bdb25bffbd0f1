/*
 * Opens a web screen for a given URL. Most static launchers first check the URL: when it contains
 * isTokenRequired=true, they check the stored token and fetch a new one before starting the
 * screen. The started activity reads its URL from the "url" intent extra and caches it in a field
 * for the base web activity. A static field holds the most recently created instance and is
 * cleared on destroy only if it still points to that instance.
 */
package com.app.nobrokerhood.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiRepository;
import prefs.PrefsManager;
import util.ApiConfig;

import com.app.nobrokerhood.models.TokenData;

public class HybridGenericActivity extends BaseHybridWebActivity implements ApiRepository.ApiCallback {

    private String url = "";
    private static ApiRepository.ApiCallback mInstance;

    /**
     * Takes the same token-checking path as open, but is typed to take an Activity.
     */
    public static void openInActivity(Activity activity, String url) {
        launchWithToken(activity, url);
    }

    /** The name the home menu opens a page by (same as openInActivity). */
    public static void launch(Activity activity, String url) {
        openInActivity(activity, url);
    }

    public static void open(Context context, String url) {
        launchWithToken(context, url);
    }

    /**
     * Starts the screen directly with the url plus four string extras, skipping the token check
     * that the other launchers run.
     */
    public static void openWithParams(Activity activity, String url, String apartmentId, String movementType, String residentType, String societyId) {
        Intent intent = new Intent(activity, HybridGenericActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("apartmentId", apartmentId);
        intent.putExtra("movementType", movementType);
        intent.putExtra("residentType", residentType);
        intent.putExtra("societyId", societyId);
        activity.startActivity(intent);
    }

    /**
     * targetUrl must be non-null. A token is fetched when none is stored, when its expiry is 0, or
     * when the current time in milliseconds is past the expiry; for example, expTime 1000 with now
     * at 1500 triggers a fetch. Otherwise, or when the URL lacks the flag, the screen starts at
     * once.
     */
    private static void launchWithToken(Context context, String targetUrl) {
        if (targetUrl.contains("isTokenRequired=true")) {
            TokenData tokenData = PrefsManager.getInstance().getObject(context, "token_data", new com.google.gson.Gson().toJson(new TokenData()), TokenData.class);
            if (tokenData == null || tokenData.getExpTime() == 0L || System.currentTimeMillis() > tokenData.getExpTime()) {
                // Once a token arrives, the requested targetUrl is opened.
                final Context launchContext = context;
                final String launchUrl = targetUrl;
                new ApiRepository(context, new ApiRepository.ApiCallback() {
                    @Override
                    public void onCallBack(Object result, String tag) {
                        // The screen opens only for a GetToken reply that is a TokenData with a
                        // non-null token; any other reply launches nothing.
                        if (tag.equalsIgnoreCase("GetToken") && result instanceof TokenData
                                && ((TokenData) result).getToken() != null) {
                            startHybridActivity(launchContext, launchUrl);
                        }
                    }
                }, "GetToken").execute(ApiConfig.GET_TOKEN);
            } else {
                startHybridActivity(context, targetUrl);
            }
        } else {
            startHybridActivity(context, targetUrl);
        }
    }

    private static void startHybridActivity(Context context, String url) {
        Intent intent = new Intent(context, HybridGenericActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public String getActivityName() {
        return "HybridGenericActivity";
    }

    @Override
    public String getWebUrl() {
        // The extra is read only while the field is empty, so the first value found is kept for
        // later calls.
        if (TextUtils.isEmpty(url) && getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return url;
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the current instance.
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops this instance from clearing the field when a newer instance,
        // created before this one was destroyed, now holds it.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onCallBack(Object result, String tag) {
        // On a GetToken reply with a non-null token, starts a new instance on the cached url.
        if (tag.equalsIgnoreCase("GetToken") && result != null && result instanceof TokenData) {
            if (((TokenData) result).getToken() != null) {
                startHybridActivity(this, url);
            }
        }
    }
}
