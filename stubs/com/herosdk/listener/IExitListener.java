// Stand-in for the publisher SDK's IExitListener: answer to exit.
package com.herosdk.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String msg);
}
