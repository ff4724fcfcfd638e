// Stand-in for the publisher SDK's IAdVideoListener: video ad events.
package com.herosdk.listener;

public interface IAdVideoListener {
    void onPlayComplete();

    void onPlayFailed(String content);

    void onClicked();

    void onClosed();
}
