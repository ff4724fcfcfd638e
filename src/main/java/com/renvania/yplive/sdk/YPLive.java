/*
 * Static entry point for the SDK. registerApp stores the context and key, setEnv stores an
 * environment code, and showDialog builds a query URL from the key and device data and shows it in
 * a WebDialogFragment. registerApp has to run first, because getYPUrl reads the stored key and
 * isYPAppInstalled reads the stored context.
 */
package com.renvania.yplive.sdk;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import com.renvania.yplive.sdk.ui.WebDialogFragment;
import com.renvania.yplive.sdk.util.AppUtil;

/**
 * YP user interface.
 */
public class YPLive {

    /**
     * Set statically by registerApp and null until then; isYPAppInstalled passes it on to AppUtil
     * as it is.
     */
    private static Context sAppContext;
    private static String sAppKey;
    /**
     * Defaults to ENV_ONLINE when setEnv is never called; setEnv stores any int it is given.
     */
    private static int sEnvType = YPLive.ENV_ONLINE;

    /**
     * test environment
     */
    public static final int ENV_TEST = 0;

    public static final int ENV_OT = 1;

    /**
     * online environment
     */
    public static final int ENV_ONLINE = 2;

    /**
     * To register
     *
     * @param context Application context
     * @param appKey  your appKey
     */
    public static void registerApp(Context context, String appKey) {
        sAppContext = context;
        // A null or empty key throws, leaving sAppKey at its previous value.
        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException("appKey can not be null!");
        sAppKey = appKey;
    }

    /**
     * Set the environment
     *
     * @param type one of ENV_TEST, ENV_OT, ENV_ONLINE
     */
    public static void setEnv(int type) {
        sEnvType = type;
    }

    /**
     * Gets the environment
     */
    public static int getEnvType() {
        return sEnvType;
    }

    /**
     * Displays the live broadcast room dialog box
     */
    public static void showDialog(Context context, FragmentManager fragmentManager) {
        showDialog(context, fragmentManager, null);
    }

    /**
     * Displays the live broadcast room dialog box
     */
    public static void showDialog(Context context, FragmentManager fragmentManager, Callback callback) {
        // A null callback is allowed, because the fragment null-checks mCallback before each call.
        WebDialogFragment.newInstance(getYPUrl(context))
                .setCallback(callback)
                .show(fragmentManager, "RenvaNia");
    }

    /**
     * Is the App installed
     */
    public static boolean isYPAppInstalled() {
        return AppUtil.checkAppInstalled(sAppContext, "com.m4399.renvania");
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getYPUrl(Context context) {
        // Each value is appended as returned. open_app is 0 when the package check finds the app
        // and 1 otherwise, e.g. base?appKey=K&bundleid=<host package>&var=1.0.0&...&open_app=1.
        return AppUtil.getUrl() +
                "?" +
                "appKey=" +
                getAppKey() +
                "&" +
                "bundleid=" +
                AppUtil.getPackageName(context) +
                "&" +
                "var=" +
                getSDKVersion() +
                "&" +
                "host_ver=" +
                AppUtil.getAppVersion(context) +
                "&" +
                "system_ver=" +
                AppUtil.getSystemVersion() +
                "&" +
                "dev_model=" +
                AppUtil.getDeviceModel() +
                "&" +
                "open_app=" +
                (isYPAppInstalled() ? 0 : 1);
    }

    /**
     * Sent as the var parameter in getYPUrl.
     */
    public static String getSDKVersion() {
        return "1.0.0";
    }

}
