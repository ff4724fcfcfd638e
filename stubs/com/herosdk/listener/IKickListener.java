// Stand-in for the publisher SDK's IKickListener: the account being kicked off by the server.
package com.herosdk.listener;

public interface IKickListener {
    void onKick(int code, String reason);
}
