/*
 * Hosts UserFansListFragment, which shows either the users someone follows or that user's fans.
 * initData reads the user's nick and ptuid from the intent. initActionBar picks the title string
 * from the attention-type flag and formats it with RemarkUtil.getRemark for that uid and nick.
 * initView shows a new list fragment.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

/**
 * 会员关注互动列表
 * <li>粉丝列表</li>
 * <li>关注列表</li>
 */
public class UserFansActivity extends BaseActivity {


    private String mNick;
    private String mPtUid;

    public UserFansActivity() {
        super();
        this.TAG = "UserFansActivity";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
        mPtUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_activity_common;
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // True selects the follow title and false selects the fans title; a missing extra gives
        // false, so the fans title.
        boolean isFollowType = getIntent().getBooleanExtra("intent.extra.attention.type", false);
        int stringId;
        if (isFollowType) {
            stringId = R.string.user_follow;
        } else {
            stringId = R.string.user_fans;
        }
        // The stat title uses the unformatted string, while the visible title below fills in the
        // remark.
        setStatTitle(getResources().getString(stringId));
        // Relies on initData having run first, since mPtUid and mNick feed the remark lookup.
        setTitle(getResources().getString(stringId, RemarkUtil.getRemark(mPtUid,mNick)));

        initActionBarBackItem("" + String.valueOf(getTitle()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UserFansListFragment userFansListFragment = new UserFansListFragment();
        // A fresh fragment is created on each initView call.
        super.showFragmentBy(getSupportFragmentManager(), userFansListFragment, "UserFansListFragment", null, false, false);
    }
}
