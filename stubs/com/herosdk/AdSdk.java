// Stand-in for the publisher SDK's ads: no ad service runs here, so every show fails and a hide
// closes. It answers through the ad listeners that HeroSdk keeps.
package com.herosdk;

import android.app.Activity;

public class AdSdk {

    private static AdSdk sInstance;

    public String lastPid;

    public static AdSdk getInstance() {
        if (sInstance == null) {
            sInstance = new AdSdk();
        }
        return sInstance;
    }

    public void showBanner(Activity activity) {
        HeroSdk.getInstance().adBannerListener.onShowFailed("no ad service");
    }

    public void hideBanner(Activity activity) {
        HeroSdk.getInstance().adBannerListener.onClosed();
    }

    public void showInterstialBanner(Activity activity) {
        HeroSdk.getInstance().adBannerListener.onShowFailed("no ad service");
    }

    public void showAdVideo(Activity activity) {
        HeroSdk.getInstance().adVideoListener.onPlayFailed("no ad service");
    }

    public void showAdVideo(Activity activity, String pid) {
        lastPid = pid;
        showAdVideo(activity);
    }
}
