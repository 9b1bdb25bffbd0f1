/*
 * Every chrome client set here turns JavaScript on. When the client is a VideoChromeClient, it is
 * also stored and a bridge object is registered under "_VideoEnabledWebView", once per view. The
 * bridge reads the stored client when the page calls it, so a later VideoChromeClient replaces the
 * one notified. Setting a client of another type leaves the stored one in place.
 */
package com.app.nobrokerhood.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.VideoChromeClient;

/**
 * A WebView whose pages can end full-screen video themselves: when its chrome client is a
 * VideoChromeClient, the page's _VideoEnabledWebView.notifyVideoEnd() hands the video view back.
 */
public class VideoEnabledWebView extends WebView {
    private VideoChromeClient videoChromeClient;
    private boolean interfaceAdded;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoChromeClient) {
            videoChromeClient = (VideoChromeClient) client;
            // The flag keeps one bridge registration for this view however many times a video
            // client is set.
            if (!interfaceAdded) {
                addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void notifyVideoEnd() {
                        // Methods annotated @JavascriptInterface are called on a WebView
                        // background thread, so hiding the custom view is posted to the main
                        // looper, where view work must run.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (videoChromeClient != null) videoChromeClient.onHideCustomView();
                        });
                    }
                }, "_VideoEnabledWebView");
                interfaceAdded = true;
            }
        }
        super.setWebChromeClient(client);
    }
}
