/*
 * Hosts UserTopicFragment in the common activity layout under a title built from the ptuid and
 * nick extras. Both must be stored by initData before initActionBar passes them to
 * RemarkUtil.getRemark to fill the user_topic string; the stat title stays fixed.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

public class UserTopicActivity extends BaseActivity {
	private String mFid;
	private String mNick;

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initData(Intent intent) {
		mFid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
		mNick= intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
	}

	@Override
	protected void initActionBar() {
		String actionBarTitle = getResources().getString(R.string.user_topic,RemarkUtil.getRemark(mFid,mNick));
		setStatTitle("话题");
		setTitle(actionBarTitle);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem(getTitle() + "");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		UserTopicFragment fragment = new UserTopicFragment();
		// No argument bundle is passed; UserTopicFragment reads the ptuid from the intent given to
		// its own initData.
		super.showFragmentBy(getSupportFragmentManager(), fragment, "userTopicFragment", null, false, false);
	}
}
