/*
 * Hosts GameHubTalentFragment under an action bar titled with the talent-list string and a back
 * item, using the shared common activity layout. initView creates a new fragment instance each
 * time it runs.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * "游戏圈" + "达人列表"
 */
public class GameHubTalentActivity extends BaseActivity {
    private GameHubTalentFragment mFragment;

    public GameHubTalentActivity() {
        // TAG is set in the constructor so base-class logging uses this name.
        TAG = "GameHubTalentActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        setTitle(getString(R.string.talent_title));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem((String) getTitle());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragment = new GameHubTalentFragment();
        showFragmentBy(getSupportFragmentManager(), mFragment, "GameHubTalentFragment", null, false, true);
    }
}
