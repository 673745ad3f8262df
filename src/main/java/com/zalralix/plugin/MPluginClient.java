/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.zalralix.plugin;

public interface MPluginClient {
}
