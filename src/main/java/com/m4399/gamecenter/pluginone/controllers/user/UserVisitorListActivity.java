/*
 * Hosts UserVisitorListFragment in the common activity layout, with an action-bar title made from
 * the visitor nick and ptuid extras through RemarkUtil.getRemark. Unlike the topic activity, it
 * reads both extras straight from getIntent inside initActionBar rather than storing them in
 * initData.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

public class UserVisitorListActivity extends BaseActivity {
	public UserVisitorListActivity() {
		// TAG is set in the constructor, before any lifecycle call runs.
		TAG = "UserVisitorListActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		String nick = this.getIntent().getStringExtra("intent.extra.user.visitor.nick");
		String fid = getIntent().getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
		String actionBarTitle = getResources().getString(R.string.user_visitor, RemarkUtil.getRemark(fid, nick));
		setStatTitle("访客");
		setTitle(actionBarTitle);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem(getTitle() + "");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		UserVisitorListFragment fragment = new UserVisitorListFragment();
		// The fragment is shown with the tag UserVisitor_ListFragment and a null argument bundle.
		super.showFragmentBy(getSupportFragmentManager(), fragment, "UserVisitor_ListFragment", null, false, false);
	}
}
