// Stand-in for the publisher SDK's IShareListener: answer to a share.
package com.herosdk.listener;

public interface IShareListener {
    void onShareSucceed(int type);

    void onShareFailed(int type, String msg);

    void onShareCancel(int type);
}
