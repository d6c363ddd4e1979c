/*
 * Hosts the game hub's strategy video or news list under an action bar titled from the intent. The
 * fragment receives this activity's intent extras, which carry the game id, list type and strategy
 * key that it reads.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 圈子详情-游戏攻略-视频或者资讯列表界面
 */
public class GameHubGameVideoAndNewsListActivity extends BaseLoginActivity {

	private String mTitle;
	private GameHubGameVideoAndNewsListFragment mVideoAndNewsListFragment;

	public GameHubGameVideoAndNewsListActivity() {
		TAG = "GameHubGameVideoAndNewsListActivity";
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_gamehub_gamevideoandnews;
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mTitle = intent.getStringExtra("intent.extra.gamehub.game.title");
	}

	@Override
	protected void initActionBar() {

		// Uses mTitle read in initData, and the same text then labels the back item.
		setTitle(mTitle);
		this.actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem((String) this.getTitle());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mVideoAndNewsListFragment = new GameHubGameVideoAndNewsListFragment();
		showFragmentBy(getSupportFragmentManager(), mVideoAndNewsListFragment,
				"GameHub_GameVideoAndNewsList_Fragment", getIntent().getExtras(), false, false);

	}
}
