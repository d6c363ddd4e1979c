/*
 * Shows the posts filed under one game-hub tag in a pull-to-refresh list and opens a tapped post
 * in the topic screen. initData reads the tag ID from the intent, onCreate hands it to
 * GameHubTagSearchDataProvider, and the framework loads that provider when the fragment starts.
 * Each result batch makes the host activity's toolbar visible and gives the provider's posts to
 * the topic adapter, which also records which posts were read.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubTagSearchDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.GameHubTopicRecordListAdepter;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;

/**
 * 标签信息
 * 
 * 
 */
public class GameHubTagFragment extends PullToRefreshNetworkListFragment
		implements AdapterView.OnItemClickListener {
	/**
	 * 标签ID
	 */
	private String mTagID;
	/**
	 * 标签数据源
	 */
	private GameHubTagSearchDataProvider mDataProvider;
	/**
	 * 标签适配器
	 */
	private GameHubTopicRecordListAdepter mTagAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataProvider = new GameHubTagSearchDataProvider();
		// The provider gets whatever value initData has put in mTagID at this point.
		mDataProvider.setID(mTagID);
	}

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		mTagID = intent.getStringExtra("intent.extra.game.hub.tag.keys");
	}

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mDataProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		// The host must be a GameHubTagSearchActivity, or the cast throws. A null activity only
		// skips the toolbar step.
		GameHubTagSearchActivity activity = (GameHubTagSearchActivity) getActivity();
		if (activity != null) {
			activity.getToolBarView().setVisibility(View.VISIBLE);
		}
		mTagAdapter.setDataSource(mDataProvider.getNormals());
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_game_hub_tag_search;
	}

	@Override
	protected void initView(ViewGroup viewGroup, Bundle bundle) {
		findPullToRefreshViewBy(R.id.game_hub_tag_search_list);
		// One dp is converted to pixels for the current screen, so the divider keeps the same
		// physical thickness.
		listView.setDividerHeight(DensityUtils.dip2px(getActivity(), 1.0F));
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(false);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mTagAdapter = new GameHubTopicRecordListAdepter(getActivity());
		listView.setAdapter(mTagAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reports the tap with the row position as a string; for example, position 4 sends "4".
		UMengEventUtils.onEvent(
				"ad_circle_post_tags_list_item",
				"" + position);
		GameHubTopicInfoModel normal = (GameHubTopicInfoModel) parent
				.getAdapter().getItem(position);
		if (normal == null) {
			MyLog.d(TAG, "normal = null");
			return;
		}
		MyLog.d(TAG, "帖子Id=" + normal.getTid());
		Bundle extra = new Bundle();
		// The topic screen receives the forum, topic and hub ids, and the reply id is sent as an
		// empty string.
		extra.putInt("intent.extra.gamehub.forums.id",
				normal.getForumId());
		extra.putInt("intent.extra.gamehub.topic.id",
				normal.getTid());
		extra.putInt("intent.extra.gamehub.id", normal.getQuanId());
		extra.putString("intent.extra.gamehub.topic.reply.id", "");
		IPluginRouter router = ApplicationBase.getApplication()
				.getRouterManager().getPluginRouter();
		router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone",
				"controllers.gamehub.GameHubForumTopicActivity", extra);
		// 帖子被查看过
		mTagAdapter.saveTopicReadRecord(normal.getTid());
		// After opening, the topic id is stored as read, and the tapped row is redrawn as read
		// using the view the list passed in.
		mTagAdapter.setTopicToReadedByPosition(position, view, parent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDataProvider != null) {
			// Guarded because mDataProvider is only made in onCreate.
			mDataProvider.clearAllData();
		}
	}
}
