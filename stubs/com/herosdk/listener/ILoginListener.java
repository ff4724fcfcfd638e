// Stand-in for the publisher SDK's ILoginListener: answer to login.
package com.herosdk.listener;

import com.herosdk.bean.UserInfo;

public interface ILoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);

    void onCancel();
}
