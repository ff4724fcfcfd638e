// Stand-in for the publisher SDK core's plug-in callback, run with the arguments of its node.
package com.ultrasdk.listener;

public interface IPluginListener {
    void invokePlugin(Object... objects);
}
