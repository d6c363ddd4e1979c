// Stand-in for the host's router. Plug-in screens are started by class name (and recorded under that full
// name); a request for one of the host's own screens is recorded (route and extras, read by a run through
// getRequests()) and opens nothing.
package com.m4399.libs.manager.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.m4399.libs.models.user.BoxCoinsExchangeSetType;
import com.m4399.libs.router.ILoginedRouter;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.router.IPublicRouter;
import com.m4399.libs.router.IRouterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterManager implements IRouterManager, IPluginRouter {

    /** One request that the plug-in made of the host. */
    public static class Request {
        public final String route;
        public final Bundle extras;

        Request(String route, Bundle extras) {
            this.route = route;
            this.extras = extras == null ? new Bundle() : new Bundle(extras);
        }

        @Override
        public String toString() {
            return route + " " + extras;
        }
    }

    private static final List<Request> sRequests = new ArrayList<>();

    public static List<Request> getRequests() {
        return sRequests;
    }

    /** Records a request for a host screen or service; the stand-in opens nothing. */
    public static void record(String route, Bundle extras) {
        sRequests.add(new Request(route, extras));
    }

    @Override
    public IPluginRouter getPluginRouter() {
        return this;
    }

    @Override
    public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle) {
        openPlugin(context, pluginPackage, className, bundle, false, 0);
    }

    @Override
    public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle,
                           boolean forResult, int requestCode) {
        // a full class name (the plug-in's, or its offer wall's), else one relative to the plug-in's package
        String name = className.startsWith(pluginPackage + ".") || isClass(className) ? className : pluginPackage + "." + className;
        record(name, bundle);
        Class<?> target;
        try {
            target = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // the host's loader finds no such class in the plug-in: nothing opens
            return;
        }
        if (!Activity.class.isAssignableFrom(target)) {
            runCallback(target, bundle);
            return;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A router callback class of the plug-in: created and run with the bundle's values. */
    private void runCallback(Class<?> target, Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        try {
            Object callback = target.getDeclaredConstructor().newInstance();
            target.getMethod("run", Map.class).invoke(callback, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("router callback " + target.getName() + " failed", e);
        }
    }

    // ---- the user pages' routes: plug-in screens that the host opens for them, host screens recorded ----
    /** The plug-in's package, which relative class names are read against. */
    public static final String PLUGIN = "com.m4399.gamecenter.pluginone";
    private static final String EXTRA_NICK = "intent.extra.goto.user.homepage.title.nick";
    private static final String EXTRA_PTUID = "intent.extra.goto.user.homepage.user.ptuid";

    private static Bundle user(String nick, String ptUid) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NICK, nick);
        bundle.putString(EXTRA_PTUID, ptUid);
        return bundle;
    }

    /** Host pages by URL are recorded. */
    private final IPublicRouter mPublicRouter = new IPublicRouter() {
        @Override
        public void open(String url, Bundle bundle, Context context) {
            record(url, bundle);
        }
    };

    /** The signed-in ones ask for the login page while no one is signed in. */
    private final ILoginedRouter mLoginedRouter = new ILoginedRouter() {
        @Override
        public void open(String url, Bundle bundle, Context context) {
            record(isLogin() ? url : LOGIN_ROUTE, bundle);
        }

        @Override
        public void confirmAuth(Activity activity) {
            confirmLogin();
        }

        @Override
        public void openDelPhotoCallBack(Context context, Bundle bundle) {
            record("photo_delete", bundle);
            new PhotoDeleteCallback(context).delete(bundle.getString("intent.extra.goto.user.homepage.photo.delete.ids"));
        }
    };

    @Override
    public IPublicRouter getPublicRouter() {
        return mPublicRouter;
    }

    @Override
    public ILoginedRouter getLoginedRouter() {
        return mLoginedRouter;
    }

    // --- the host's screens asked for by URL ---
    @Override
    public String getGameDetailUrl() {
        return "host://game/detail";
    }

    @Override
    public String getZoneCommentUrl() {
        return "host://zone/comment";
    }

    @Override
    public String getUserInviteUrl() {
        return "host://user/invite";
    }

    @Override
    public void openMyTask(Activity activity) {
        record("my_task", null);
    }

    @Override
    public void openGrade(Context context) {
        openPlugin(context, PLUGIN, "controllers.user.UserGradeActivity", null);
    }

    @Override
    public void openUserTopic(Context context, String nick, String ptUid) {
        openPlugin(context, PLUGIN, "controllers.user.UserTopicActivity", user(nick, ptUid));
    }

    @Override
    public void openHomePageZone(Context context, String nick, String ptUid) {
        record("home_page_zone", user(nick, ptUid));
    }

    @Override
    public void openUserFriendsChat(Context context, String ptUid, String nick, String sface) {
        record("friends_chat", user(nick, ptUid));
    }

    @Override
    public void openIconFrameSelect(Context context) {
        record("icon_frame_select", null);
    }

    @Override
    public void openUserEntityUpdateAddress(Context context, BoxCoinsExchangeSetType type, boolean isEmpty, boolean fromUserInfo) {
        record("entity_update_address", null);
    }

    @Override
    public void openFixFriendRemarkPage(Activity activity, String remark, String nick, String ptUid, int requestCode) {
        Bundle bundle = user(nick, ptUid);
        bundle.putString("remark", remark);
        record("fix_friend_remark", bundle);
    }

    @Override
    public void openFamilyDetail(Context context, int familyId, String familyName) {
        Bundle bundle = new Bundle();
        bundle.putInt("family.id", familyId);
        bundle.putString("family.name", familyName);
        record("family_detail", bundle);
    }

    // --- QR codes: the host's login screen and gift detail ---
    @Override
    public void openActivityLogin(Activity activity, int requestCode) {
        record(LOGIN_ROUTE, null);
    }

    @Override
    public void openGiftDetail(Context context, int giftId) {
        Bundle extras = new Bundle();
        extras.putInt("intent.extra.gift.id", giftId);
        record("host://gift/detail", extras);
    }

    // --- game hub: the host's signed-in plug-in router, and its screen routes ---
    public static final String LOGIN_ROUTE = "host://user/login";

    private static boolean isLogin() {
        com.m4399.libs.ApplicationBase app = com.m4399.libs.ApplicationBase.getApplication();
        return app != null && app.getUserCenterManager().getSession().isLogin();
    }

    /** Whether a user is signed in; without one the host's login screen is asked for (recorded). */
    public static boolean confirmLogin() {
        if (isLogin()) {
            return true;
        }
        record(LOGIN_ROUTE, null);
        return false;
    }

    /** Opens a plug-in screen for a signed-in user; a signed-out user is asked to sign in instead. */
    @Override
    public IPluginRouter getPluginLoginedRouter() {
        return new RouterManager() {
            @Override
            public void openPlugin(Context context, String pluginPackage, String className, Bundle bundle,
                                   boolean forResult, int requestCode) {
                if (confirmLogin()) {
                    super.openPlugin(context, pluginPackage, className, bundle, forResult, requestCode);
                }
            }
        };
    }

    @Override
    public String getGameStrategyListUrl() {
        return "host://game/strategy/list";
    }

    @Override
    public String getInformationDetailUrl() {
        return "host://information/detail";
    }

    @Override
    public String getZoneLikeUrl() {
        return "host://zone/like";
    }

    @Override
    public String getZoneDeleteUrl() {
        return "host://zone/delete";
    }

    @Override
    public String getDownloadUrl() {
        return "host://download";
    }

    @Override
    public String getSmallAssistantUrl() {
        return "host://small/assistant";
    }

    @Override
    public String getHebiRecordUrl() {
        return "host://hebi/record";
    }

    @Override
    public String getEarnHebiUrl() {
        return "host://hebi/earn";
    }

    /** The profile screen is the plug-in's: the host opens it with the model, for a result. */
    @Override
    public void openUserInfo(Activity activity, com.m4399.libs.models.user.UserInfoModel model, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent.extra.goto.userinfo.model", model);
        openPlugin(activity, PLUGIN, "controllers.user.UserInfoActivity", bundle, true, requestCode);
    }

    // --- game hub: the host's zone post editor and page, and a topic's praise list ---
    public static final String ZONE_ADD_ROUTE = "host://zone/add";
    public static final String ZONE_DETAIL_ROUTE = "host://zone/detail";
    public static final String PRAISE_LIST_ROUTE = "host://user/praise/list";

    @Override
    public void openAddZoneFromGameFrom(Context context, String gameId, String icon, String packageName, String title,
                                        String downloadUrl, String gameInfo, String addType, int from) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.game.id", gameId);
        extras.putString("intent.extra.game.icon", icon);
        extras.putString("intent.extra.game.packagename", packageName);
        extras.putString("intent.extra.game.name", title);
        extras.putString("intent.extra.game.downurl", downloadUrl);
        extras.putString("intent.extra.game.info", gameInfo);
        extras.putString("intent.extra.zone.add.type", addType);
        extras.putInt("intent.extra.zone.add.from", from);
        record(ZONE_ADD_ROUTE, extras);
    }

    @Override
    public void openZoneDetail(Context context, com.m4399.libs.models.zone.ZoneFeedModel model, boolean showGame,
                               boolean openComment) {
        Bundle extras = new Bundle();
        extras.putLong("intent.extra.zone.id", model.getId());
        extras.putBoolean("intent.extra.zone.comment", openComment);
        record(ZONE_DETAIL_ROUTE, extras);
    }

    @Override
    public void openUserPraiseList(Context context, String title, String threadId, String quanId, String forumsId,
                                   com.m4399.libs.models.PraiseListTypes type) {
        Bundle extras = new Bundle();
        extras.putString("intent.extra.gamehub.topic.id", threadId);
        extras.putString("intent.extra.gamehub.id", quanId);
        extras.putString("intent.extra.gamehub.forums.id", forumsId);
        extras.putString("intent.extra.praise.type", type.name());
        record(PRAISE_LIST_ROUTE, extras);
    }
}
