// Stand-in for the host's router manager interface.
package com.m4399.libs.manager.router;

public interface IRouterManager extends com.m4399.libs.router.IRouterManager {
    IPluginRouter getPluginRouter();

    /** Opens plug-in screens for a signed-in user only: without one it asks the host for the login screen. */
    IPluginRouter getPluginLoginedRouter();
}
