/*
 * Shows a game hub's full topic list by setting up GameHubDetailBaseTopicFragment: the top topic
 * view is shown with top padding and no loading view is attached. A provider passed to
 * setDataProvider replaces the inherited one and the UI refreshes right away.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;

/**
 * 游戏圈 全部话题列表Fragment
 */

public class GameHubDetailTopicAllFragment extends GameHubDetailBaseTopicFragment {
    {
        TAG = "GameHubDetailTopicAllFragment";
    }

    @Override
    protected void attachLoadingView() {
    }

    @Override
    protected boolean isTopicTopAddTopPadding() {
        return true;
    }

    @Override
    protected boolean isShowTopicTopView() {
        return true;
    }

    @Override
    public void setDataProvider(GameHubDetailDataProvider provider) {
        // 替换父类使用的数据源，并刷新界面
        mGameHubDetailDataProvider = provider;
        notifyUIUpdateWhenDataSetChanged();
    }

    @Override
    public String getTitle() {
        return "全部话题页";
    }

}
