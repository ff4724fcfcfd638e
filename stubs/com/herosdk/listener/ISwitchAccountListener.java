// Stand-in for the publisher SDK's ISwitchAccountListener: answer to an account switch.
package com.herosdk.listener;

import com.herosdk.bean.UserInfo;

public interface ISwitchAccountListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
