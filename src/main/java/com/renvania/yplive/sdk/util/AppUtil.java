/*
 * Independent static helpers. getUrl picks one of three page addresses from a bundled properties
 * file according to the SDK's environment type. The others read the package manager, Build
 * constants or framework resources. No state is kept between calls, and getUrl reloads the file
 * each time it runs.
 */
package com.renvania.yplive.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvania.yplive.sdk.YPLive;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Device and app facts for the live-room url, and the page address of each environment.
 */
public class AppUtil {

    /**
     * Ships with the app: url.test, url.ot and url.online.
     */
    private static final String CONFIG = "/com/renvania/yplive/sdk/yplive.properties";

    /**
     * The live-room page address for YPLive.getEnvType(); any type other than test or OT is online.
     */
    public static String getUrl() {
        // A missing resource or a failed read leaves config empty, so the chosen getProperty
        // returns null instead of throwing.
        Properties config = new Properties();
        try (InputStream in = AppUtil.class.getResourceAsStream(CONFIG)) {
            if (in != null) config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int env = YPLive.getEnvType();
        // For example, ENV_TEST yields url.test. Any other value, an unknown one included, falls
        // through to url.online.
        if (env == YPLive.ENV_TEST) return config.getProperty("url.test");
        if (env == YPLive.ENV_OT) return config.getProperty("url.ot");
        return config.getProperty("url.online");
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        // A null context is reported as not installed rather than throwing.
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The version name, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        // Only NameNotFoundException is turned into the empty string; versionName itself can still
        // be null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name among the platform's dimen resources. An id of 0 means
        // not found, and the method then returns 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
