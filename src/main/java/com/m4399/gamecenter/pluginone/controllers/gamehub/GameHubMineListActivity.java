/*
 * Shows the list of recently played games and hubs in the common activity layout, under a
 * back-button action bar with a fixed title. The fragment is added without arguments.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

public class GameHubMineListActivity extends BaseActivity {

    private GameHubMineListFragment mFragment;

    public GameHubMineListActivity() {
        TAG = "GameHubMineListActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        // The title is a literal string rather than a resource, and it also labels the back item.
        setTitle("最近玩的游戏/圈子");
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem((String)getTitle());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragment = new GameHubMineListFragment();

        showFragmentBy(getSupportFragmentManager(),
                mFragment,
                "GameHubMineListFragment",
                null,
                false,
                true);
    }
}
