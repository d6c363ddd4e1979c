// Stand-in for the host's router manager, under the package the plug-in's code imports it from.
package com.m4399.libs.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface IRouterManager {

    /** Opens one of the host's screens by its route. */
    interface IPublicRouter {
        void open(String url, Bundle extras, Context context);
    }

    /** Opens a host screen only for a signed-in user; confirmAuth asks the user to sign in. */
    interface ILoginedRouter extends IPublicRouter {
        void confirmAuth(Activity activity);
    }

    IPluginRouter getPluginRouter();

    IPluginRouter getPluginLoginedRouter();

    IPublicRouter getPublicRouter();

    ILoginedRouter getLoginedRouter();

    String getGameDetailUrl();

    String getGameStrategyListUrl();

    String getInformationDetailUrl();

    String getZoneLikeUrl();

    String getZoneDeleteUrl();
}
