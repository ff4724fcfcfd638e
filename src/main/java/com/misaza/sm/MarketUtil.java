/*
 * Builds ACTION_VIEW intents for store pages and hands each one to a single private start helper.
 * That helper catches ActivityNotFoundException, so a missing store never crashes the caller.
 * toMarket targets a particular store only when marketPackage is non-empty. The url method always
 * pins the fixed channel store package.
 */
package com.misaza.sm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a store page. When no app handles the intent, it is only logged.
 */
public class MarketUtil {

    private static final String TAG = "MarketUtil";
    /** The store app of channel 23. */
    private static final String OPPO_MARKET_PACKAGE = "com.heytap.market";

    /**
     * Opens market://details?id=packageName, in the store marketPackage when one is given.
     */
    public static void toMarket(Activity activity, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // An empty or null marketPackage leaves the intent implicit, so the system resolves it
        // among all apps that handle market: links.
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        start(activity, intent);
    }

    /**
     * Opens url in the channel's store app.
     */
    public static void toOppoMarket(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Because the package is pinned, the intent resolves to nothing when this store is absent,
        // and start only logs; there is no fallback to another app.
        intent.setPackage(OPPO_MARKET_PACKAGE);
        start(activity, intent);
    }

    /**
     * Both public methods end here. The warning logs the intent's data uri, so the page that could
     * not be opened shows in the log.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getData());
        }
    }
}
