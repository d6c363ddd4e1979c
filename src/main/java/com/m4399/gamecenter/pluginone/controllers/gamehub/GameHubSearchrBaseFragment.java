/*
 * Base for the game hub search list pages: it keeps the search listener set from outside, gives an
 * empty click handler to override, and leaves item clicks to subclasses.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.view.View;
import android.widget.AdapterView;

import com.m4399.libs.controllers.PageDataFragment;

/**
 * 游戏圈搜索页(历史记录、联想)的基类: 持有搜索监听器, 由子类处理点击
 */
public abstract class GameHubSearchrBaseFragment extends PageDataFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    protected GameHubSearchListener mGameHubSearchListener;

    public void setGameHubSearchListener(GameHubSearchListener gameHubSearchListener) {
        mGameHubSearchListener = gameHubSearchListener;
    }

    @Override
    public void onClick(View v) {
    }
}
