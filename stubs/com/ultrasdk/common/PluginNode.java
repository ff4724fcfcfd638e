// Stand-in for the publisher SDK core's plug-in nodes (the points where plug-ins run).
package com.ultrasdk.common;

public enum PluginNode {
    ON_APPLICATION_CREATE
}
