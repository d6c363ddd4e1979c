/*
 * Hosts one of three user-info editors: nickname, mood or address. The editor is picked by the int
 * extra "intent.extra.goto.fix.userinfo.title", with values 1, 2 or 3. initData reads the type,
 * initActionBar sets the title and adds a confirm action for types 1 and 2 only, and initView
 * creates the matching fragment. The confirm action calls that fragment's save method. Back
 * presses go first to the address fragment, which can climb a level, before the activity closes.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 修改用户基本信息父Activity，根据传入的Extra值，显示对应的修改信息界面
 */
public class FixUserInfoActivity extends BaseLoginActivity {

	{
		TAG = FixUserInfoActivity.class.getSimpleName();
	}

	/**
	 * initView reads this bundle without a null check, so the activity expects to be started with
	 * extras.
	 */
	private Bundle mBundle;
	/**
	 * Stays 0 when there are no extras or the key is missing; then no confirm action, title or
	 * fragment is set up.
	 */
	private int mFixType;
	
	// 用于不同修改用户信息类型的fragment
	private FixUserInfoByNickFragment mNickFragment;
	/**
	 * Only the field that matches the type is ever created; the others stay null.
	 */
	private FixUserInfoByMoodFragment mMoodFragment;
	private FixUserInfoByAddressFragment mAddressFragment;
	
	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mBundle = intent.getExtras();
		if (mBundle != null) {
			mFixType = mBundle
					.getInt("intent.extra.goto.fix.userinfo.title");
		}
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
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setIsPluginActivity(true);
		
		// 只有用户昵称与用户心情有confrim按钮
		if (mFixType == 1
				|| mFixType == 2) {
			actionBar
					.addAction(new ConfrimAction(com.m4399.libs.R.drawable.m4399_png_actionbar_item_commit));
		}

		// 根据修改信息类型，显示不同的界面标题
		int title = 0;
		switch (mFixType) {
		case 1:
			title = R.string.fix_userinfo_nick;
			break;
		case 2:
			title = R.string.fix_userinfo_mood;
			break;
		case 3:
			title = R.string.fix_userinfo_address;
			break;
		default:
			break;
		}
		if (title != 0) {
			setTitle(getResources().getString(title));
		}
		
		// The back item is labelled with the current title; for an unknown type it falls back to
		// the activity's default title.
		initActionBarBackItem("" + getTitle());
	}

	/**
	 * 重写点击返回按钮方法, 如果当前fragment不是一级,让返回栈弹出加以处理
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called; every back press either climbs an address level or
		// closes the activity through popActivity(true).
		performAddressBackAction();
	}

	/**
	 * 地址修改具有二级菜单,需要进行状态处理,
	 * 其他 一级菜单，直接返回.
	 */
	private void performAddressBackAction() {
		// The address levels swap inside one list: back from a lower level lists the level above.
		if (mAddressFragment != null && mAddressFragment.backToUpperLevel()) {
			return;
		}
		//地址修改外,其他的修改直接退出
		popActivity(true);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Reads the same key as initData, so type always equals mFixType here.
		int type = mBundle
				.getInt("intent.extra.goto.fix.userinfo.title");
		if (type == 1) {
			mNickFragment = new FixUserInfoByNickFragment();
			super.showFragmentBy(getSupportFragmentManager(), mNickFragment,
					"Fix_UserInfoBy_NickFragment", null, false, false);
		} else if (type == 2) {
			mMoodFragment = new FixUserInfoByMoodFragment();
			super.showFragmentBy(getSupportFragmentManager(), mMoodFragment,
					"Fix_UserInfoBy_MoodFragment", null, false, false);
		} else if (type == 3) {
			mAddressFragment = new FixUserInfoByAddressFragment();
			super.showFragmentBy(getSupportFragmentManager(), mAddressFragment,
					"Fix_UserInfoBy_AddressFragment", null, false, false);
		}
	}

	/**
	 * Commits the edit by delegating to the current fragment; it is only added for types 1 and 2.
	 */
	private class ConfrimAction extends ActionBar.AbstractAction {

		public ConfrimAction(int drawable) {
			super(drawable);
		}

		@Override
		public void performAction(View view) {
			// The type here is the one initView used, so the fragment it calls is the one that was
			// created.
			if(mFixType == 1){
				//修改昵称
				mNickFragment.fixUserNick();
			}else if(mFixType == 2){
				mMoodFragment.fixUserMood();
			}
		}
	}
}
