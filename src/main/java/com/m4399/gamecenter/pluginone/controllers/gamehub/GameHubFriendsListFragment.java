/*
 * Shows the user's friends grouped under letter headers so that some can be checked for an
 * @-mention in a game hub, with a letter bar for jumping to a group. initData reads the already
 * selected friends from the intent and creates the data provider. initView then builds the adapter
 * from the provider's letter groups and the shared mSectionTitleKeys list, and hides the letter
 * bar. Each data change rebuilds the keys from the provider and hands both to the adapter. A login
 * or a remark-change broadcast refreshes the list.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.GameHubFriendsListAdapter;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubFriendsListDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.models.IFriendListDataModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.widget.LetterSeekBar;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 圈子：@好友界面介绍
 */
public class GameHubFriendsListFragment extends NetworkFragment implements IUserStatusOnChangedListener,
		LetterSeekBar.OnTouchingLetterChangedListener {

	private StickyListHeadersListView mFriendListView;
	private GameHubFriendsListAdapter mAdapter;
	private GameHubFriendsListDataProvider mDataProvider;
	private LetterSeekBar mLetterSeekBar;
	/**
	 * Section keys, in the order the provider's letter-group map yields them. The same list
	 * instance goes to the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<String> mSectionTitleKeys = new ArrayList<String>();
	protected ArrayList<IFriendListDataModel> mSelectedFriendData = new ArrayList<IFriendListDataModel>();
	/**
	 * This is only copied into the adapter in initView, so setFriendsCheckChangeListener must be
	 * called before the view is built for the adapter to receive it.
	 */
	private GameHubFriendsListAdapter.OnFriendsCheckListener listener = null;
	public GameHubFriendsListFragment() {
		TAG = "FriendsListFragment";
	}

	protected IPageDataProvider getPagePageDataProvider() {
		return mDataProvider;
	}

	protected void configurePageDataLoadWhen() {
		pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	protected void notifyUIUpdateWhenDataSetChanged() {
		// The bar starts hidden in initView and becomes visible only once data has arrived.
		mLetterSeekBar.setVisibility(View.VISIBLE);
		configureSectionDataSource();
		mAdapter.setDataSource(mDataProvider.getLetterGroupFriends(), mSectionTitleKeys);
	}

	protected void configureSectionDataSource() {
		mSectionTitleKeys.clear();
		for (String sectionTitleKey : mDataProvider.getLetterGroupFriends().keySet()) {
			mSectionTitleKeys.add(sectionTitleKey);
		}
	}

	protected int getLayoutResID() {
		return R.layout.m4399_fragment_user_friendlist;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for login changes; onDestroy removes the registration again.
		ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);

	}

	/**
	 * Must run before initView, which reads mDataProvider. The selected list from the intent
	 * replaces the empty default and is later handed to the adapter.
	 */
	protected void initData(Intent intent) {
		super.initData(intent);
		mSelectedFriendData = (ArrayList<IFriendListDataModel>) intent.getExtras().getSerializable(
				"intent.extra.gamehub.at.friends.data");
		mDataProvider = new GameHubFriendsListDataProvider();
		configureSectionDataSource();
	}

	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		mFriendListView = (StickyListHeadersListView) mainView.findViewById(R.id.friendListView);
		mFriendListView.setAreHeadersSticky(false);
		mAdapter = new GameHubFriendsListAdapter(getActivity(), mDataProvider.getLetterGroupFriends(),
				mSectionTitleKeys);
		mAdapter.setOnFriendsCheckListener(listener);
		mAdapter.setSelectedFriendData(mSelectedFriendData);
		mFriendListView.setAdapter(mAdapter);
		mFriendListView.setOnItemClickListener(mAdapter);
		mFriendListView.setVerticalScrollBarEnabled(false);

		mLetterSeekBar = (LetterSeekBar) mainView.findViewById(R.id.letterSeekBar);
		TextView textDialog = (TextView) mainView.findViewById(R.id.letterToastDialog);
		mLetterSeekBar.setTextDialog(textDialog);
		mLetterSeekBar.setVisibility(View.GONE);
		mLetterSeekBar.setOnTouchingLetterChangedListener(this);
	}

	/**
	 * Only a login triggers a reload, and the provider is reset before the data is loaded again.
	 */
	public void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error) {
		if (isLogin) {
			mDataProvider.reset();
			onReloadData();
		}
	}

	public void setFriendsCheckChangeListener(GameHubFriendsListAdapter.OnFriendsCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * Scrolls to the first section whose title equals the touched letter. For example, with
	 * sections A, B, C and "B" touched, i is 1 and the list jumps to getPositionForSection(1). A
	 * letter with no matching section, or null, leaves the list where it is.
	 */
	public void onTouchingLetterChanged(String s) {
		Object[] sections = mAdapter.getSections();
		if (sections == null) {
			return;
		}
		for (int i = 0; i < sections.length; i++) {
			String section = (String) sections[i];
			if (s != null && s.equals(section)) {
				final int position = mAdapter.getPositionForSection(i);
				mFriendListView.setSelection(position);
				break;
			}
		}
	}

	public void updateRemarkInfo(String fUid, String remark) {
		// Before initView there is no adapter or letter bar to refresh, so the remark change is
		// dropped entirely, including the provider update.
		if (mAdapter != null) {
			mDataProvider.updateRemarkInfo(fUid, remark);
			notifyUIUpdateWhenDataSetChanged();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
	}

	protected String[] createBroadcastReceiverActions() {
		return new String[] { "intent.action.change.remark" };
	}

	/**
	 * Handles the remark-change action by passing the friend id and the new remark from the extras
	 * to updateRemarkInfo.
	 */
	protected BroadcastReceiver createBroadcastReceiver() {
		return new BroadcastReceiver() {
			  public void onReceive(Context ctx, Intent it) {
				  if ("intent.action.change.remark".equals(it.getAction())) {
					  String fUid = it.getStringExtra("intent.extra.friend.id");
					  String fRemark = it.getStringExtra("intent.extra.homepage.userinfo.fix.newremark");
					  updateRemarkInfo(fUid, fRemark);
				  }
			  }
			};
	}
}
