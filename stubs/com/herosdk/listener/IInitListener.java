// Stand-in for the publisher SDK's IInitListener: answer to init.
package com.herosdk.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
