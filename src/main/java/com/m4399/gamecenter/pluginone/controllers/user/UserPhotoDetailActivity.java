/*
 * Hosts UserPhotoDetailFragment for a single user photo, titled with the remark name for the uid
 * and nickname from the intent. It adds a text item to the right of the action bar, exposed
 * through getTextActionBarView. When the full-screen flag is set, the whole action bar is hidden.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.ui.views.ActionBarItemTextView;
import com.m4399.libs.utils.RemarkUtil;
import com.markupartist.android.widget.ActionBar;

public class UserPhotoDetailActivity extends BaseActivity {
	private UserPhotoDetailFragment fragment;
	private ActionBarItemTextView mTextActionBarView;
	private String mNick;
	private String mUid;
	private boolean isFullScreen = false;

	public UserPhotoDetailActivity() {
		TAG = "UserPhotoDetailActivity";
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
		// The uid comes from the photo-detail id extra, not the ptuid extra that UserPhotoActivity
		// reads, and is passed to getRemark as the uid.
		mUid = intent.getStringExtra("intent.extra.goto.user.homepage.photodetail.id");
		isFullScreen = intent.getBooleanExtra("intent.extra.full.screen", false);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		setTitle(getResources().getString(R.string.user_homepgae_photo_title, RemarkUtil.getRemark(mUid, mNick)));
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem("" + String.valueOf(getTitle()));
		mTextActionBarView = new ActionBarItemTextView(this);
		// Added to the bar and never hidden separately here, so it is visible whenever the bar is.
		actionBar.addCustomView(mTextActionBarView, ActionBar.ActionBarCustomViewAlign.Right);
		// In full-screen mode the whole bar, including the text item, is hidden. Otherwise it is
		// shown.
		actionBar.setVisibility(isFullScreen?View.GONE:View.VISIBLE);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		fragment = new UserPhotoDetailFragment();
		// Added under the tag "User_Photo_DetailFragment" with the same flags as the album screen.
		super.showFragmentBy(getSupportFragmentManager(), fragment, "User_Photo_DetailFragment", null, false, false);
	}

	public ActionBarItemTextView getTextActionBarView() {
		return mTextActionBarView;
	}


	@Override
	protected void onDestroy() {
		// Adds nothing beyond the base class's teardown.
		super.onDestroy();
	}
}
