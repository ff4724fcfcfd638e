// Stand-in for the publisher SDK's IProtocolListener: the user agreeing to the protocol.
package com.herosdk.listener;

public interface IProtocolListener {
    void onAgree();
}
