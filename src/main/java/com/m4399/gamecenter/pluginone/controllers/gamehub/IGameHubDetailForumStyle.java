package com.m4399.gamecenter.pluginone.controllers.gamehub;

import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;

/**
 * 版块详情UI接口
 */
public interface IGameHubDetailForumStyle {

    /**
     * 修改Header的显示
     * @param showHeader       是否显示header
     */
    public void updateHeaderView(boolean showHeader);

    /**
     * Passes the hub and forum ids together with the hub's game id and game name.
     */
    public void setGameHubInfo(int gameHubId, int forumId, int gameId, String gameName);

    public void notifyUIUpdateWhenDataSetChanged();

    public void setDataProvider(GameHubDetailDataProvider provider);

    /**
     * 用户登录状态更改时回调
     * @param login：登录或未登录状态
     * @param throwable 返回的错误
     */
    public void onUserStatusChanged(boolean login, Throwable throwable);
}
