// Stand-in for the host's plug-in router interface (the one the plug-in imports is com.m4399.libs.router's).
package com.m4399.libs.manager.router;

public interface IPluginRouter extends com.m4399.libs.router.IPluginRouter {
}
