// Stand-in for the publisher SDK's IGameVoiceListener: the channel asking to mute the game.
package com.herosdk.listener;

public interface IGameVoiceListener {
    void closeVoice(boolean isClose);
}
