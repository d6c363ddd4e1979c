// Stand-in for the host's router manager interface, in the package the plug-in imports it from.
package com.m4399.libs.router;

public interface IRouterManager {
    IPluginRouter getPluginRouter();

    /** Opens a plug-in screen only for a signed-in user. */
    IPluginRouter getPluginLoginedRouter();

    IPublicRouter getPublicRouter();

    ILoginedRouter getLoginedRouter();

    String getGameDetailUrl();

    String getZoneCommentUrl();

    String getUserInviteUrl();

    String getGameStrategyListUrl();

    String getInformationDetailUrl();

    String getZoneLikeUrl();

    String getZoneDeleteUrl();

    /** The host's screens asked for by URL (recorded by the router stand-in). */
    String getDownloadUrl();

    String getSmallAssistantUrl();

    String getHebiRecordUrl();

    String getEarnHebiUrl();
}
