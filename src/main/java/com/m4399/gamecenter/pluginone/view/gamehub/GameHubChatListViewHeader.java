/*
 * A header above the game hub chat list that shows the hub's icon, title and member count, plus
 * either a join button or a play button. bindDataToView stores the model that onClick later reads,
 * so it must run before clicks are handled; the join and play buttons are only refreshed when the
 * caller asks. Tapping join hands off to a GameHubOptListener, play launches the installed game,
 * and the icon opens the game detail page through the router, each after logging an analytics
 * event.
 */
package com.m4399.gamecenter.pluginone.view.gamehub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubChatModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.RecyclingLinearLayout;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.ImageUtils;
import com.m4399.libs.utils.UMengEventUtils;

/**
 * 表头view
 */
public class GameHubChatListViewHeader extends RecyclingLinearLayout implements View.OnClickListener {

    /**
     * The constructing context, kept because the play branch of onClick casts it to Activity; the
     * header must therefore be created from an Activity.
     */
    private Context mContext;

    private ImageView mIcon;
    private TextView mTitle;
    private TextView mMemberCount;
    private TextView mJoindGameHub;
    private TextView mPlayGame;

    private GameHubChatModel mGameHubDataModel;

    public GameHubChatListViewHeader(Context context) {
        super(context);
        initView(context);
        mContext = context;
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.m4399_view_gamehub_chat_listview_header, this);

        mIcon = (ImageView) findViewById(R.id.mGameHubChatListViewHeaderIcon);
        mTitle = (TextView) findViewById(R.id.mGameHubChatListViewHeaderTitle);
        mMemberCount = (TextView) findViewById(R.id.mGameHubChatListViewHeaderMemberCount);
        mJoindGameHub = (TextView) findViewById(R.id.mGameHubChatListViewHeaderState);
        mPlayGame = (TextView) findViewById(R.id.mGameHubChatListViewHeaderPlayButton);
        mIcon.setOnClickListener(this);
        mJoindGameHub.setOnClickListener(this);
        mPlayGame.setOnClickListener(this);
        // The play button's label is fixed once here; bindDataToView changes only its visibility.
        mPlayGame.setText(R.string.game_download_status_play);
    }

    /**
     * 绑定数据
     *
     * @param gameHubDataModel 数据
     */
    public void bindDataToView(GameHubChatModel gameHubDataModel, boolean isNeedRefreshJoinState) {
        mGameHubDataModel = gameHubDataModel;
        ImageUtils.displayImage(mGameHubDataModel.getIcon(), mIcon, R.drawable.m4399_patch9_common_imageloader_gameicon_default);
        mTitle.setText(mGameHubDataModel.getTitle());
        mMemberCount.setText(mGameHubDataModel.getNumUser() + "");
        boolean isGameInstalled = false;
        // Install state is checked on every bind from the model's package name.
        if (ApkInstallHelper.checkInstalled(gameHubDataModel.getPackage(), getContext())) {
            isGameInstalled = true;
        }
        // When false, the join and play buttons keep whatever visibility they had before.
        if (isNeedRefreshJoinState) {
            setIsJoinedGameHub(mGameHubDataModel.isJoined(), isGameInstalled);
        }
    }

    /**
     * 是否加入了该圈子
     *
     * @param isJoined
     */
    private void setIsJoinedGameHub(boolean isJoined, boolean isGameInstalled) {

        // Not joined shows only join. Joined shows play if the game is installed, and neither
        // button if it is not.
        if (isJoined) {
            if (isGameInstalled) {
                mJoindGameHub.setVisibility(View.GONE);
                mPlayGame.setVisibility(View.VISIBLE);
            } else {
                mJoindGameHub.setVisibility(View.GONE);
                mPlayGame.setVisibility(View.GONE);
            }

        } else {
            mJoindGameHub.setVisibility(View.VISIBLE);
            mPlayGame.setVisibility(View.GONE);

        }
    }


    @Override
    public void onClick(View v) {
        // Configures a GameHubOptListener for JOIN with the hub's id, parsed by Integer.valueOf,
        // and its package, then passes the click on to it.
        if (mJoindGameHub == v) {
            UMengEventUtils.onEvent("ad_circle_chat_join");
            GameHubOptListener gameHubOptListener = new GameHubOptListener(getContext());
            gameHubOptListener.setGameHubOpt(GameHubOpt.JOIN);
            gameHubOptListener.setId(Integer.valueOf(mGameHubDataModel.getQuanId()));
            gameHubOptListener.setPackageName(mGameHubDataModel.getPackage() + "");
            gameHubOptListener.onClick(mJoindGameHub);

        } else if (mPlayGame == v) {
            // Install state is checked again at click time, so if the game is not installed by
            // then the tap does nothing.
            if (ApkInstallHelper.checkInstalled(mGameHubDataModel.getPackage() + "", getContext())) {
                UMengEventUtils.onEvent("ad_circle_chat_play");
                ApkInstallHelper.startAPP(getContext(), mGameHubDataModel.getPackage() + "");
                Activity activity = (Activity) mContext;
                // The activity closes itself after launching the game only when AppUtilsBase
                // reports it was started by an SDK.
                if (AppUtilsBase.isStartBySdk(activity)) {
                    activity.finish();
                }
            }
        } else if (mIcon == v) {
            UMengEventUtils.onEvent("ad_circle_chat_icon");
            Bundle extra = new Bundle();
            // Each extra is added only when it has a value: a non-zero relate id or a non-empty
            // string.
            if (mGameHubDataModel.getRelateId() != 0) {
                extra.putInt("intent.extra.game.id", mGameHubDataModel.getRelateId());
            }
            if (!TextUtils.isEmpty(mGameHubDataModel.getTitle())) {
                extra.putString("intent.extra.game.name", mGameHubDataModel.getTitle());
            }
            if (!TextUtils.isEmpty(mGameHubDataModel.getPackage())) {
                extra.putString("intent.extra.game.packagename", mGameHubDataModel.getPackage());
            }
            if (!TextUtils.isEmpty(mGameHubDataModel.getStatFlag())) {
                extra.putString("intent.extra.game.statflag", mGameHubDataModel.getStatFlag());
            }
            IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
            // Opens the router's game detail URL with the collected extras.
            routerManager.getPublicRouter().open(routerManager.getGameDetailUrl(), extra, getContext());
        }
    }
}
