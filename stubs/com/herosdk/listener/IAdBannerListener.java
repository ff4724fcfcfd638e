// Stand-in for the publisher SDK's IAdBannerListener: banner and interstitial ad events.
package com.herosdk.listener;

public interface IAdBannerListener {
    void onShowSuccess(String content);

    void onShowFailed(String content);

    void onClicked();

    void onClosed();
}
