// Stand-in for the host's join/quit click of a game hub: for a signed-in user it starts the plug-in's
// router callback controllers.gamehub.GameHubOptRouterCallback with the hub id, the operation (join or
// quit), whether the game is installed and the forum id; a signed-out user is asked to sign in.
package com.m4399.libs.controllers.gamehub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.gamehub.GameHubOpt;

public class GameHubOptListener implements View.OnClickListener {
    public static final String CALLBACK = "controllers.gamehub.GameHubOptRouterCallback";
    private final Context mContext;
    private int mId;
    private String mForumsId;
    private String mPackageName;
    private GameHubOpt mOpt = GameHubOpt.JOIN;

    public GameHubOptListener(Context context) {
        mContext = context;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setForumsID(String forumsId) {
        mForumsId = forumsId;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setGameHubOpt(GameHubOpt opt) {
        mOpt = opt;
    }

    @Override
    public void onClick(View view) {
        onClick();
    }

    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(mId));
        bundle.putString("op", mOpt.name().toLowerCase());
        bundle.putString("installed", ApkInstallHelper.checkInstalled(mPackageName, mContext) ? "1" : "0");
        bundle.putString("intent.extra.gamehub.forums.id", mForumsId);
        ApplicationBase.getApplication().getRouterManager().getPluginLoginedRouter()
                .openPlugin(mContext, com.m4399.libs.manager.router.RouterManager.PLUGIN, CALLBACK, bundle);
    }
}
