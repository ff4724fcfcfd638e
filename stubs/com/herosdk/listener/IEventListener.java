// Stand-in for the publisher SDK's IEventListener: entrance changes and incoming messages.
package com.herosdk.listener;

public interface IEventListener {
    void onEntranceChange();

    void onReceiveMessage(String msg);
}
