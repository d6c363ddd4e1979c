// Stand-in for the host's plug-in router, in the package the plug-in imports it from: opening plug-in
// screens, and the host screens that the user pages ask for.
package com.m4399.libs.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.m4399.libs.models.user.BoxCoinsExchangeSetType;

public interface IPluginRouter {
    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle);

    void openPlugin(Context context, String pluginPackage, String className, Bundle bundle, boolean forResult, int requestCode);

    void openMyTask(Activity activity);

    void openGrade(Context context);

    void openUserTopic(Context context, String nick, String ptUid);

    void openHomePageZone(Context context, String nick, String ptUid);

    void openUserFriendsChat(Context context, String ptUid, String nick, String sface);

    void openIconFrameSelect(Context context);

    void openUserEntityUpdateAddress(Context context, BoxCoinsExchangeSetType type, boolean isEmpty, boolean fromUserInfo);

    void openFixFriendRemarkPage(Activity activity, String remark, String nick, String ptUid, int requestCode);

    void openFamilyDetail(Context context, int familyId, String familyName);

    // --- QR codes: the host's login screen and gift detail ---
    void openActivityLogin(Activity activity, int requestCode);

    void openGiftDetail(Context context, int giftId);

    default void openPlugin(Context context, String pluginPackage, String className) {
        openPlugin(context, pluginPackage, className, null);
    }

    /** The host's daily sign-in screen. */
    default void openDailySign(Activity activity) {
        com.m4399.libs.manager.router.RouterManager.record("daily_sign", null);
    }
    void openUserInfo(Activity activity, com.m4399.libs.models.user.UserInfoModel model, int requestCode);

    // --- game hub: the host's zone post editor and page, and a topic's praise list ---
    /** The host's editor of a zone post about a game. */
    void openAddZoneFromGameFrom(Context context, String gameId, String icon, String packageName, String title,
                                 String downloadUrl, String gameInfo, String addType, int from);

    /** The host's page of a zone post, with its comments (and the comment box open when asked). */
    void openZoneDetail(Context context, com.m4399.libs.models.zone.ZoneFeedModel model, boolean showGame,
                        boolean openComment);

    /** The host's list of the users who praised a topic. */
    void openUserPraiseList(Context context, String title, String threadId, String quanId, String forumsId,
                            com.m4399.libs.models.PraiseListTypes type);
}
