/*
 * Runs a game-hub search for one keyword and shows the matching hubs in a pull-to-refresh list.
 * GameHubSearchResultProvider holds the keyword and the results; the page framework loads it when
 * the fragment starts and calls notifyUIUpdateWhenDataSetChanged to show either the no-result view
 * or the hub list. The first load reports through a listener that shows a loading dialog, and
 * later loads report through the pull-to-refresh listener. Join and quit broadcasts patch the
 * matching hub in place, and sync-game changes trigger a full reload.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubSearchResultProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.GameHubListAdapter;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.sync.SyncGameListener;
import com.m4399.libs.models.gamehub.GameHubDataModel;
import com.m4399.libs.models.gamehub.GameHubListType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.widget.dialog.CommonLoadingDialog;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 圈子搜索结果
 * 
 * 
 */
public class GameHubSearchResultFragment extends
		PullToRefreshNetworkListFragment implements SyncGameListener {
	/**
	 * 搜索Provider
	 */
	private GameHubSearchResultProvider mSearchProvider;
	/**
	 * 搜索关键词
	 */
	private String mSearchKey;
	/**
	 * 搜索适配器
	 */
	private GameHubListAdapter mGameHubAdapter;

	private CommonLoadingDialog mDialog;

	public GameHubSearchResultFragment() {
		super();
		TAG = "GameHubSearchResultFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSearchProvider = new GameHubSearchResultProvider();
		// setSearchKey may run before onCreate, when there is no provider yet. The key saved then
		// is handed to the new provider here.
		mSearchProvider.setKeyword(mSearchKey);
		// Registered here and removed in onDestroy, so onChanged can reload the search only
		// between the two.
		ApplicationBase.getApplication().getSyncGameManager().addSyncGameListener(this);
	}
	
	@Override
	public void onDestroy() {
	    ApplicationBase.getApplication().getSyncGameManager().removeSyncGameListener(this);
	    super.onDestroy();
	}

	/**
	 * 设置搜索关键词
	 * 
	 * @param searchKey
	 *            搜索关键词
	 */
	public void setSearchKey(String searchKey) {
		mSearchKey = searchKey;
		// Before onCreate only the field is stored. Afterwards the provider is reset and given the
		// new key, but no load starts here; reloadData or the next start-time load fetches the
		// results.
		if (mSearchProvider != null) {
			mSearchProvider.reset();
			mSearchProvider.setKeyword(searchKey);
		}
	}

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mSearchProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		// The empty branch leaves the adapter untouched and shows the view built by
		// getEmptyUIDataSource, whose message is gamehub_search_no_result.
		if (mSearchProvider.isEmpty()) {
			showEmptyUI();
		} else {
			dismissEmptyUI();
			mGameHubAdapter.setDataSource(mSearchProvider.getGameHubs());
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_gamehub_search_result;
	}

	@Override
	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		findPullToRefreshViewBy(R.id.gamehubListView);
		// The adapter starts on the provider's list as it is now; later results reach it through
		// setDataSource.
		mGameHubAdapter = new GameHubListAdapter(getActivity(),
				mSearchProvider.getGameHubs());
		mGameHubAdapter.setGameHubListType(GameHubListType.Search);
		listView.setAdapter(mGameHubAdapter);
		// The adapter is also the item click listener, so it decides what a tapped hub opens.
		listView.setOnItemClickListener(mGameHubAdapter);
		KeyboardUtils.registerActionHideInputListener(getActivity(), listView);
	}

	@Override
	protected void attachLoadingView() {
		// 替换成调用search本身的加载方式
	}

	@Override
	protected ILoadPageEventListener getPageEventListener() {
		// 数据第一次加载时弹出加载框，后面都使用下拉刷新的监听器
		return mSearchProvider.isDataLoaded() ? mSearchResultLisntener
				: mSearchBeginListener;
	}

	/**
	 * 搜索开始时,显示加载对话框
	 */
	private ILoadPageEventListener mSearchBeginListener = new ILoadPageEventListener() {
		@Override
		public void onBefore() {
			// The dialog is built on the first search and reused for later ones.
			if (mDialog == null) {
				mDialog = new CommonLoadingDialog(getActivity());
			}
			mDialog.show(getString(R.string.loading_search));
		}

		@Override
		public void onFailure(Throwable e, String statusMsg,
				HttpRequestFailureType failureType, JSONObject result) {
			// The dialog is dismissed only while the activity exists and is not finishing, but the
			// failure toast is shown either way.
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
			ToastUtils.showHttpFailureToast(e, statusMsg, failureType);
		}

		@Override
		public void onSuccess() {
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
			// This listener is not the pull-to-refresh one, so the list update has to be called
			// directly here.
			notifyUIUpdateWhenDataSetChanged();
		}
	};

	/**
	 * 搜索结果监听器
	 */
	private ILoadPageEventListener mSearchResultLisntener = new PullToRefreshNetworkFragment.PullRefreshPageLoadEventListenerImpl(
			this) {
		// Each override only calls the pull-to-refresh behaviour of
		// PullRefreshPageLoadEventListenerImpl bound to this fragment.
		public void onBefore() {
			super.onBefore();
		};

		public void onSuccess() {
			super.onSuccess();
		};

		public void onFailure(Throwable e, String statusMsg,
				HttpRequestFailureType failureType, JSONObject result) {
			super.onFailure(e, statusMsg, failureType, result);
		};
	};

	public void reloadData() {
		// Does nothing before onCreate has made the provider. Afterwards it resets the provider,
		// sets mSearchKey again and starts a new load.
		if (mSearchProvider != null) {
			mSearchProvider.reset();
			mSearchProvider.setKeyword(mSearchKey);
			onReloadData();
		}
	}

	@Override
	protected BaseFragment.EmptyUIDataSource getEmptyUIDataSource() {
		return new BaseFragment.BaseEmptyUIDataSource(this) {
			public int getMessage() {
				return R.string.gamehub_search_no_result;
			};
		};
	}

	@Override
	protected BroadcastReceiver createBroadcastReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// 插件errorMsg
				String errorMsg = intent
						.getStringExtra("intent.extra.router.callback.error.message");
				// A non-empty error message from the plugin router wins: it is shown as a toast
				// and the intent is not handled as a join or quit.
				if (!TextUtils.isEmpty(errorMsg)) {
					ToastUtils.showToast(errorMsg);
					return;
				}
				GameHubDataModel optedGameHub = null;
				// A missing id or count is read as 0.
				int gamehubId = intent.getIntExtra("GAMEHUB_ID", 0);
				int joinedNum = intent.getIntExtra("GAMEHUB_JOINED_NUM", 0);
				if ("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB".equals(action)) {
					// Only hubs already in the current results are changed; an id not found is
					// ignored. Example: JOIN with GAMEHUB_ID 12 and GAMEHUB_JOINED_NUM 301 sets
					// hub 12 to 301 members and joined, then refreshes the list.
					optedGameHub = mSearchProvider
							.findGameHubDataModelBy(gamehubId);
					if (optedGameHub != null) {
						optedGameHub.setNumUser(joinedNum);
						optedGameHub.setIsJoined(true);
						notifyUIUpdateWhenDataSetChanged();
					}
				} else if ("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB".equals(action)) {
					// Same as the join case, but marks the hub as not joined.
					optedGameHub = mSearchProvider
							.findGameHubDataModelBy(gamehubId);
					if (optedGameHub != null) {
						optedGameHub.setNumUser(joinedNum);
						optedGameHub.setIsJoined(false);
						notifyUIUpdateWhenDataSetChanged();
					}
				}
			}
		};
	}

	@Override
	protected String[] createBroadcastReceiverActions() {
		// These must match the two action strings tested in the receiver, or those branches never
		// run.
		return new String[] { "com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB",
				"com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB" };
	}

	/**
	 * Called by the sync-game manager this fragment registered with in onCreate. It reloads with
	 * the provider as it stands, without a reset.
	 */
	@Override
	public void onChanged() {
		onReloadData();
	}

}
