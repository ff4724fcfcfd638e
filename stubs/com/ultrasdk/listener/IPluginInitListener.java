// Stand-in for the publisher SDK core's plug-in entry: its loader hands it the plug-in registry.
package com.ultrasdk.listener;

import com.ultrasdk.common.PluginUtils;

public interface IPluginInitListener {
    void registerPlugins(PluginUtils pluginUtils);
}
