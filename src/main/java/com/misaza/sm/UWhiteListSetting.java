/*
 * Three static helpers: a cutout check that needs an attached window, a read of whether this app
 * may post notifications, and a jump to the system page where the user changes that.
 */
package com.misaza.sm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowInsets;

/**
 * Screen notch check and this app's notification settings.
 */
public class UWhiteListSetting {

    /**
     * True when the window reports a display cutout (API 28+); false below 28.
     */
    public static boolean notchsupport(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so a call made before
            // the window is shown returns false even on a screen with a cutout.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The answer is read fresh on each call, so it reflects a change the user made on the
        // settings page.
        return manager.areNotificationsEnabled();
    }

    /**
     * Opens the system page with this app's notification settings.
     */
    public static void enterWhiteListSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // The start is not wrapped in a try, so an ActivityNotFoundException here reaches the
        // caller, unlike MarketUtil's start.
        activity.startActivity(intent);
    }
}
