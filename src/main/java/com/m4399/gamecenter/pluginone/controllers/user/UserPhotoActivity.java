/*
 * Hosts UserPhotoFragment for a user's photo album, titled from the remark name for the uid and
 * nickname passed in the intent. It adds a text item to the right of the action bar that starts
 * hidden. getActionBarView exposes that item so other code can show and use it.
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

public class UserPhotoActivity extends BaseActivity {
	private UserPhotoFragment mPhotoFragment;
	private ActionBarItemTextView mPhotoCustomActionBarView;
	private String mNick;
	private String mUid;

	public UserPhotoActivity() {
		TAG = "UserPhotoActivity";
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
		mUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		// Sets the name used for statistics, separate from the visible title.
		setStatTitle("相册");
		// The title template is filled with the remark name, which RemarkUtil resolves from the
		// uid and nickname.
		setTitle(getResources().getString(R.string.user_homepgae_photo_title, RemarkUtil.getRemark(mUid, mNick)));
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		initActionBarBackItem("" + String.valueOf(getTitle()));
		mPhotoCustomActionBarView = new ActionBarItemTextView(this);
		// Hidden at first; this activity never shows it itself, so it stays hidden until code
		// holding getActionBarView changes it.
		mPhotoCustomActionBarView.setVisibility(View.GONE);
		mPhotoCustomActionBarView.setBarStyle(ActionBarItemTextView.ActionBarTextStyle.UserPhoto);
		actionBar.addCustomView(mPhotoCustomActionBarView, ActionBar.ActionBarCustomViewAlign.Right);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mPhotoFragment = new UserPhotoFragment();

		// Added under the tag "User_Photo_Fragment", not replaced or put on the back stack, going
		// by the false flags.
		super.showFragmentBy(getSupportFragmentManager(), mPhotoFragment, "User_Photo_Fragment", null, false, false);

	}

	public ActionBarItemTextView getActionBarView() {
		return mPhotoCustomActionBarView;
	}

}
