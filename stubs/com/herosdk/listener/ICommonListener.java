// Stand-in for the publisher SDK's ICommonListener: anti-addiction query answers.
package com.herosdk.listener;

public interface ICommonListener {
    void onSuccess(int status, String content);

    void onFailed(int status, String content);
}
