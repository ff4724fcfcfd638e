// Stand-in for the publisher SDK's ILogoutListener: answer to logout.
package com.herosdk.listener;

public interface ILogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
