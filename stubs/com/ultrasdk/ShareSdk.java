// Stand-in for the publisher SDK core's share to one platform: no share service runs here, so
// it fails unless a test set shareSucceeds. It keeps the last platform id, content and listener.
package com.ultrasdk;

import android.app.Activity;

import com.herosdk.bean.ShareInfo;
import com.herosdk.listener.IShareListener;

public class ShareSdk {

    private static ShareSdk sInstance;

    public boolean shareSucceeds;
    public int lastShareId;
    public ShareInfo lastShare;
    public IShareListener lastListener;

    public static ShareSdk getInstance() {
        if (sInstance == null) {
            sInstance = new ShareSdk();
        }
        return sInstance;
    }

    public void share(Activity activity, int shareId, ShareInfo info, IShareListener l) {
        lastShareId = shareId;
        lastShare = info;
        lastListener = l;
        if (shareSucceeds) {
            l.onShareSucceed(info.getType());
        } else {
            l.onShareFailed(info.getType(), "no share service");
        }
    }
}
