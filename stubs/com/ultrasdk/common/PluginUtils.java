// Stand-in for the publisher SDK core's plug-in registry: it keeps the plug-ins added per node, and
// its loader runs a node's plug-ins in the order they were added.
package com.ultrasdk.common;

import com.ultrasdk.listener.IPluginListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginUtils {

    private final Map<PluginNode, List<IPluginListener>> plugins = new EnumMap<>(PluginNode.class);

    public void addPlugin(PluginNode node, IPluginListener listener) {
        List<IPluginListener> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<>();
            plugins.put(node, list);
        }
        list.add(listener);
    }

    public void invokePlugins(PluginNode node, Object... args) {
        List<IPluginListener> list = plugins.get(node);
        if (list != null) {
            for (IPluginListener listener : list) {
                listener.invokePlugin(args);
            }
        }
    }
}
