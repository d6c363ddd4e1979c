/*
 * Hosts GameHubApplyModeratorFragment under a fixed title with a back item in the common layout.
 * initView adds the fragment, and onDestroy drops the reference before the base teardown.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 游戏圈—申请版主
 *
 */
public class GameHubApplyModeratorActivity extends BaseLoginActivity {
    public GameHubApplyModeratorActivity() {
        TAG = "GameHubApplyModeratorActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        setTitle("版主申请");
        actionBar = (ActionBar) this.findViewById(R.id.actionbar);
        initActionBarBackItem((String) getTitle());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment's initData reads the forum id from an intent extra.
        mFragment = new GameHubApplyModeratorFragment();
        showFragmentBy(getSupportFragmentManager(), mFragment, "GameHubApplyModeratorFragment", null, false, true);
    }

    private GameHubApplyModeratorFragment mFragment;

    @Override
    protected void onDestroy() {
        mFragment = null;
        super.onDestroy();
    }

}
