/*
 * Lists the topics of a normal game-hub section, filtered by kind id. onCreate sets the inherited
 * provider's parameters from the current mKindId, and setKindId rebuilds them with a new id
 * whenever the provider exists. Data loads only when the fragment becomes visible.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.utils.MyLog;

/**
 * [游戏圈]普通版块话题列表Fragment
 */

public class GameHubDetailTopicNormalFragment extends GameHubDetailBaseTopicFragment {

    /**
     * Stays 0 unless setKindId runs before onCreate.
     */
    private int mKindId = 0;

    {
        TAG = "GameHubDetailTopicNormalFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameHubDetailDataProvider.buildDataProviderParams(forumId, mKindId, 1, "lp", "", gamehubId);
    }

    /**
     * Called before the provider exists, this only stores the id for onCreate to use. In either
     * case it just rebuilds the parameters and starts no load itself.
     */
    public void setKindId(int kindId) {
        MyLog.d(TAG, "GameHubDetailTopicQAFragment setKindId kindId=" + kindId);
        mKindId = kindId;
        if (mGameHubDetailDataProvider != null)
            mGameHubDetailDataProvider.buildDataProviderParams(forumId, mKindId, 1, "lp", "", gamehubId);
    }


    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentVisible;
    }

    @Override
    public String getTitle() {
        return "普通版块页";
    }
}
