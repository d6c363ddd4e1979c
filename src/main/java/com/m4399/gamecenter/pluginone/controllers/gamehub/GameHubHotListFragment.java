/*
 * Lists popular game hubs with pull-to-refresh and keeps each hub's joined state and member count
 * in step with join and quit broadcasts. onCreate builds the provider, gives it the device's
 * unique id and registers for login changes, which onDestroy removes again. initView attaches an
 * adapter over the provider's hub list, marked as the Hot list type, which also handles row
 * clicks. Every data change or broadcast update re-feeds that adapter from the provider.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubHotListDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.GameHubListAdapter;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.models.gamehub.GameHubDataModel;
import com.m4399.libs.models.gamehub.GameHubListType;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.utils.ToastUtils;

public class GameHubHotListFragment extends PullToRefreshNetworkListFragment implements
		IUserStatusOnChangedListener {

	private GameHubListAdapter mAdapter;
	private GameHubHotListDataProvider mDataProvider;

	public GameHubHotListFragment() {
		TAG = "GameHubHotListFragment";
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before initView reads its hub list, so initView depends on onCreate having
		// run.
		mDataProvider = new GameHubHotListDataProvider();
		String uid = ApplicationBase.getApplication().getConfigReader().getUniqueID();
		mDataProvider.setDeviceIndenfiy(uid);
		ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
	}

	 protected int getLayoutResID() {
	 return R.layout.m4399_fragment_gamehub_hot_list;
	 }

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mDataProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		this.pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		// Passes the provider's list again, so the adapter redraws with new data or with flags
		// that the receiver changed in place.
		mAdapter.setDataSource(mDataProvider.getGameHubs());
	}

	// 覆写initView方法
	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		this.findPullToRefreshViewBy(R.id.gamehubListView);

		// 1.获取适配器
		mAdapter = new GameHubListAdapter(this.getActivity(), mDataProvider.getGameHubs());
		mAdapter.setGameHubListType(GameHubListType.Hot);
		// 2.设置listView的适配器
		this.listView.setAdapter(mAdapter);
		// 3.设置itemclick监听器
		this.listView.setOnItemClickListener(mAdapter);
	}

	@Override
	protected BroadcastReceiver createBroadcastReceiver() {
		return new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String errorMessage = intent
						.getStringExtra("intent.extra.router.callback.error.message");
				// An error message in the intent takes priority: it is shown as a toast and no hub
				// is updated.
				if (!TextUtils.isEmpty(errorMessage)) {
					ToastUtils.showToast(errorMessage);
				} else {
					// Missing extras default to 0; for example, a broadcast without an id looks up
					// hub 0.
					int gamehubId = intent.getIntExtra("GAMEHUB_ID", 0);
					int gamehubJoinedNum = intent.getIntExtra(
							"GAMEHUB_JOINED_NUM", 0);
					// Join and quit share the same logic and differ only in the joined flag. A hub
					// that is not in the loaded list is ignored.
					if ("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB".equals(action)) {
						GameHubDataModel gamehub = mDataProvider
								.findGameHubDataModelBy(gamehubId);
						if (gamehub != null) {
							gamehub.setNumUser(gamehubJoinedNum);
							gamehub.setIsJoined(true);
							notifyUIUpdateWhenDataSetChanged();
						}
					} else if ("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB".equals(action)) {
						GameHubDataModel gamehub = mDataProvider
								.findGameHubDataModelBy(gamehubId);
						if (gamehub != null) {
							gamehub.setNumUser(gamehubJoinedNum);
							gamehub.setIsJoined(false);
							notifyUIUpdateWhenDataSetChanged();
						}
					}
				}
			}
		};
	}

	@Override
	protected String[] createBroadcastReceiverActions() {
		return new String[] { "com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB",
				"com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB" };
	}

	@Override
	public void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error) {
		// Only logins cause a reload, and the provider is reset before the list is loaded again.
		if (isLogin) {
			mDataProvider.reset();
			onReloadData();
		}
	}
}
