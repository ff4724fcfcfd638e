package com.renvania.yplive.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renvania.yplive.sdk.util.AppUtil;

/**
 * What the live-room page reaches as "ClientAPI": whether the live app is installed, and opening it.
 */
public class JSApi {

    private static final String LIVE_APP_PACKAGE = "com.m4399.renvania";

    private final Activity mActivity;

    public JSApi(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public boolean isAppInstalled() {
        return AppUtil.checkAppInstalled(mActivity, LIVE_APP_PACKAGE);
    }

    /**
     * Launches the live app when it is installed; otherwise does nothing.
     */
    @JavascriptInterface
    public void openApp() {
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(LIVE_APP_PACKAGE);
        if (intent != null) mActivity.startActivity(intent);
    }
}
