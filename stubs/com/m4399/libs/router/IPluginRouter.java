// Stand-in for the host's plug-in router, under the package the plug-in's code imports it from.
package com.m4399.libs.router;

import android.content.Context;
import android.os.Bundle;

public interface IPluginRouter {
    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle);

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle, boolean forResult, int requestCode);

    /** The host's editor of a zone post about a game. */
    void openAddZoneFromGameFrom(Context context, String gameId, String icon, String packageName, String title,
                                 String downloadUrl, String gameInfo, String addType, int from);

    /** The host's page of a zone post, with its comments (and the comment box open when asked). */
    void openZoneDetail(Context context, com.m4399.libs.models.zone.ZoneFeedModel model, boolean showGame,
                        boolean openComment);
}
