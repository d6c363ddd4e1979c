/*
 * Shows the hot game hub list in the common activity layout, under a back-button action bar whose
 * title comes from a string resource. The fragment is added with no arguments, so it builds its
 * data provider itself.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.markupartist.android.widget.ActionBar;

public class GameHubHotListActivity extends BaseActivity {

	private GameHubHotListFragment mFragment;

	public GameHubHotListActivity() {
		TAG = "GameHubHotListActivity";
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		setTitle(R.string.gamehub_hot_list_title);
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem((String) getTitle());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mFragment = new GameHubHotListFragment();

		showFragmentBy(getSupportFragmentManager(), mFragment, "GameHubHotListFragment", null, false,
				true);
	}
}
