/*
 * Pairs a setup step that turns on JavaScript and DOM storage with a teardown that detaches, stops
 * and destroys the view.
 */
package com.renvania.yplive.sdk.util;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up and tears down the live-room WebView.
 */
public class WebViewUtil {

    public static void initSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Null-safe: the view may not exist yet when the fragment is destroyed.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        // Detaching first means no layout keeps a destroyed WebView. A view with no parent skips
        // this step.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
