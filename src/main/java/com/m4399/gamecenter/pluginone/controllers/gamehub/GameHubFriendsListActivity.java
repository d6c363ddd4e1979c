/*
 * Hosts a friend list fragment and shows the number of checked friends against ten in a custom
 * action bar title. The fragment reports each change through onCheckBoxChanged, which replaces the
 * held selection and refreshes the count. The confirm action puts the held list into the result
 * intent, sets RESULT_OK and closes the screen.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.GameHubFriendsListAdapter;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseLoginActivity;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.ui.views.user.UserFriendListTitleView;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.Locale;

public class GameHubFriendsListActivity extends BaseLoginActivity
		implements GameHubFriendsListAdapter.OnFriendsCheckListener{

	/**
	 * Created only when null, so if initView runs again the same instance and listener are reused.
	 */
	private GameHubFriendsListFragment mFriendListFragment;

	/**选择好友最大个数**/
	private final int NUM_CHOOSE_FRIEND_MAX = 10;
	/** 好友列表标题 **/
	private UserFriendListTitleView mTitleView;
	/** 已经选择的好友 **/
	private ArrayList<IFriendListDataModel> mSelectedFriendData = new ArrayList<>();

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_activity_common;
	}

	@Override
	protected void initActionBar() {
		setTitle(getResources().getString(R.string.atfriend_list_title));

		this.actionBar = (ActionBar) this.findViewById(R.id.actionbar);
		this.actionBar.setIsPluginActivity(true);
		BaseActivity.BackAction backAction = new BaseActivity.BackAction(this, com.m4399.libs.R.drawable.m4399_png_actionbar_item_back);
		this.actionBar.setBackAction("" + this.getTitle(), backAction);
		// Adds the confirm button that returns the current selection.
		this.actionBar.addAction(new ConfirmAction(com.m4399.libs.R.drawable.m4399_png_actionbar_item_commit));
		mTitleView = new UserFriendListTitleView(this);
		// Starts the title at "0/10" before the fragment reports any selection.
		setTitleView(0);
		actionBar.addCustomView(mTitleView, ActionBar.ActionBarCustomViewAlign.Center);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if(mFriendListFragment == null){
			mFriendListFragment = new GameHubFriendsListFragment();
			mFriendListFragment.setFriendsCheckChangeListener(this);
		}
		super.showFragmentBy(getSupportFragmentManager(), mFriendListFragment, "friend_list", null, false, false);
	}

	protected void setTitleView(int currentChecked) {
		if(mTitleView != null){
			// For example, three checked friends give "3/10". Locale.CHINA keeps the digits
			// formatted the same way whatever the device locale.
			String text = String.format(Locale.CHINA,"%d/%d",currentChecked,NUM_CHOOSE_FRIEND_MAX);
			mTitleView.setTitle(text);
			mTitleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckBoxChanged(ArrayList<IFriendListDataModel> friendData) {
		// Keeps the list instance the fragment passed rather than a copy. If the fragment changes
		// that list later, the returned result sees the change.
		mSelectedFriendData = friendData;
		setTitleView(friendData.size());
	}

	protected class ConfirmAction extends ActionBar.AbstractAction {
		public ConfirmAction(int drawable) {
			super(drawable);
		}

		@Override
		public void performAction(View view) {
			Intent intent = new Intent();
			// An ArrayList goes through the Serializable putExtra overload. It is sent even when
			// empty, and the caller reads it back under this key.
			intent.putExtra("intent.extra.gamehub.at.friends.data", mSelectedFriendData);
			setResult(RESULT_OK, intent);
			// setResult is called before the activity is popped so the caller receives the
			// selection.
			popActivity(true);
		}
	}
}
