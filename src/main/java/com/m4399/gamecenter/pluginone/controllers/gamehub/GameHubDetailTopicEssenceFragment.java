/*
 * Lists a game hub's essence topics. After the base onCreate, it sets the inherited provider's
 * parameters to kind 0, page 1, "lp" and "digest" with the inherited forum and hub ids, and it
 * loads data only once the fragment becomes visible.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.libs.controllers.PageDataFragment;

/**
 * 游戏圈 精华话题列表Fragment
 */

public class GameHubDetailTopicEssenceFragment extends GameHubDetailBaseTopicFragment {
    {
        TAG = "GameHubDetailTopicEssenceFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameHubDetailDataProvider.buildDataProviderParams(forumId, 0, 1, "lp", "digest", gamehubId);
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Defers this tab's first load until it is shown.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentVisible;
    }

    @Override
    public String getTitle() {
        return "精华话题页";
    }

}
