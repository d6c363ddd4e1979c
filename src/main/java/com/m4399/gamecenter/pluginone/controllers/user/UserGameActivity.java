/*
 * Hosts UserGameFragment to show a user's games under a title built from that user's remark or
 * nick. initData reads the ptuid and nick from the intent, and initActionBar uses them for a
 * formatted title, sets the stat title and adds a back item. setActionBarBackTitle is overridden
 * to change the activity title as well as the back item.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

/**
 * 用户游戏动态活动
 */
public class UserGameActivity extends BaseActivity {


    private String mUid;
    private String mNick;
    private UserGameFragment mUserGameFragment;
    public UserGameActivity() {
        super();
        this.TAG = "UserGameActivity";
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initData(Intent intent) {
        mUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
    }


    @Override
    protected void initActionBar() {
        setStatTitle(getResources().getString(R.string.user_homepage_is_game));
        // Needs the fields from initData, as RemarkUtil.getRemark takes both uid and nick.
        setTitle(getResources().getString(R.string.user_homepage_game_title, RemarkUtil.getRemark(mUid,mNick)));
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        initActionBarBackItem("" + String.valueOf(getTitle()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mUserGameFragment = new UserGameFragment();
        // A new fragment is created and kept in mUserGameFragment on each initView call.
        super.showFragmentBy(getSupportFragmentManager(), mUserGameFragment, "UserGameFragment", null, false, true);
    }

    @Override
    public void setActionBarBackTitle(String state) {
        // Setting the title first means getTitle on the next line returns the new state for the
        // back item.
        setTitle(state);
        super.setActionBarBackTitle("" + String.valueOf(getTitle()));
    }
}
