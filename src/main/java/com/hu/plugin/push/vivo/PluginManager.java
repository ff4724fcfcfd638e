/*
 * Registers the push plugin with the host SDK: registerPlugins attaches an ApplicationCreatePlugin
 * to the application-create node, and TAG is the log tag this package's classes share.
 */
package com.hu.plugin.push.vivo;

import android.util.Log;

import com.ultrasdk.common.PluginNode;
import com.ultrasdk.common.PluginUtils;
import com.ultrasdk.listener.IPluginInitListener;

public class PluginManager implements IPluginInitListener{

    public static final String ManufacturerName = "vivo";
    public static final String TAG = "plugin.v_i_v_opush";
    @Override
    public void registerPlugins(PluginUtils pluginUtils) {
        Log.i(TAG,"=>registerPlugins");
        pluginUtils.addPlugin(PluginNode.ON_APPLICATION_CREATE, new ApplicationCreatePlugin());
        Log.i(TAG,"<=registerPlugins");
    }
}
