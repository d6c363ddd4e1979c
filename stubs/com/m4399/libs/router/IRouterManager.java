// Stand-in for the host's router manager, under the package the plug-in's code imports it from.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface IRouterManager {

    /** Opens one of the host's screens by its route. */
    interface IPublicRouter {
        void open(String url, Bundle extras, Context context);
    }

    IPluginRouter getPluginRouter();

    IPublicRouter getPublicRouter();

    String getGameDetailUrl();
}
