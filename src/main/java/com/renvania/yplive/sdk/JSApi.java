/*
 * An object for a WebView's JavaScript bridge that holds the hosting Activity, which it uses to
 * resolve and start the live app's launch intent.
 */
package com.renvania.yplive.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * What the live-room page reaches as "ClientAPI": opening the live app. Whether it is installed
 * the page reads from its url's open_app.
 */
public class JSApi {

    private static final String LIVE_APP_PACKAGE = "com.m4399.renvania";

    private final Activity mActivity;

    public JSApi(Activity activity) {
        mActivity = activity;
    }

    /**
     * Launches the live app when it is installed; otherwise does nothing.
     */
    @JavascriptInterface
    public void openApp() {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity; that null is how "not installed" is detected.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(LIVE_APP_PACKAGE);
        if (intent != null) mActivity.startActivity(intent);
    }
}
