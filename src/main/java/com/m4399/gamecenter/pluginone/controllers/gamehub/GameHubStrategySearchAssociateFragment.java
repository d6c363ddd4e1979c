/*
 * Lists search suggestions for one game's guide articles and turns a tapped suggestion into a
 * search. The provider is created in the constructor in LenovoSearch mode, so setGameId and
 * setKeyWorld can be called before the fragment is attached. resetReloadData then resets the
 * provider and loads again. Each loaded batch reaches notifyUIUpdateWhenDataSetChanged, which
 * passes the provider's current word and list to the nested adapter, and a tap sends the tapped
 * title to the IOnSearchListener.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailStrategySearchProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubSearchAssociateListCell;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.search.IOnSearchListener;
import com.m4399.libs.models.gamehub.GameHubDetailStrategySearchModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.utils.KeyboardUtils;
import com.m4399.libs.utils.MyLog;

import java.util.ArrayList;

public class GameHubStrategySearchAssociateFragment extends PageDataFragment
		implements AdapterView.OnItemClickListener {

	private GameHubDetailStrategySearchProvider mSearchProvider;

	private SearchAssociateAdapter mAdatpter;

	private ListView mListView;

	private IOnSearchListener mOnSearchListener;

	public GameHubStrategySearchAssociateFragment() {
		super();
		TAG = "GameHubStrategySearchAssociateFragment";
		mSearchProvider = new GameHubDetailStrategySearchProvider();
		mSearchProvider
				.setSearchType(GameHubDetailStrategySearchProvider.StrategySearchType.LenovoSearch);
	}

	public void setSearchListener(IOnSearchListener searchListener) {
		mOnSearchListener = searchListener;
	}

	public void setKeyWorld(String keyWorld) {
		mSearchProvider.setWord(keyWorld);
	}

	public void setGameId(String gameId) {
		mSearchProvider.setGameId(gameId);
	}

	/**
	 * Resets the provider and starts a load at once, unlike setKeyWorld and setGameId, which only
	 * store values.
	 */
	public void resetReloadData() {
		mSearchProvider.reset();
		onReloadData();
	}

	@Override
	protected IPageDataProvider getPagePageDataProvider() {
		return mSearchProvider;
	}

	@Override
	protected void configurePageDataLoadWhen() {
		pageDataLoadWhen = PageDataLoadWhen.OnFragmentStart;
	}

	@Override
	protected void notifyUIUpdateWhenDataSetChanged() {
		ArrayList<GameHubDetailStrategySearchModel> associateModels = mSearchProvider.getSearchModelList();
		MyLog.d(TAG, "associateModels=" + associateModels.size());
		// The adapter is created on the first callback, after initView has set mListView. The key
		// is set before setAdapter, so the first drawing already uses it.
		if (mAdatpter == null) {
			mAdatpter = new SearchAssociateAdapter(getActivity(), associateModels);
			mAdatpter.setSearchKey(mSearchProvider.getWord());
			mListView.setAdapter(mAdatpter);
		} else {
			// The key is set before setDataSource because setDataSource calls
			// notifyDataSetChanged, and the redrawn cells should show the new word.
			mAdatpter.setSearchKey(mSearchProvider.getWord());
			mAdatpter.setDataSource(associateModels);
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.m4399_fragment_gamehub_detail_strategy_search_associate;
	}

	@Override
	protected void initView(ViewGroup container, Bundle savedInstanceState) {
		mListView = (ListView) mainView
				.findViewById(R.id.gamehubSearchAssociateList);
		// 跳转回搜索页面数据
		mListView.setOnItemClickListener(this);
		KeyboardUtils.registerActionHideInputListener(getActivity(), mListView);
	}

	@Override
	protected void attachLoadingView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a listener the tap is ignored. The list has no header or footer, so position
		// indexes the adapter's array directly.
		if (mOnSearchListener != null) {
		    GameHubDetailStrategySearchModel model = (GameHubDetailStrategySearchModel) parent.getAdapter().getItem(position);
			mOnSearchListener.onSearch(model.getTitle());
		}
	}

	private static class SearchAssociateAdapter extends BaseAdapter {
		private Context mContext;
		private GameHubDetailStrategySearchModel[] mDataSource;
		private String mSearchKey;

		public SearchAssociateAdapter(Context context,
				ArrayList<GameHubDetailStrategySearchModel> dataSource) {
			super();
			mContext = context;
			setDataSource(dataSource);
		}

		public void setSearchKey(String searchKey) {
			this.mSearchKey = searchKey;
		}

		/**
		 * The list is copied into an array; a null list gives an empty array, so getCount returns
		 * 0.
		 */
		public void setDataSource(ArrayList<GameHubDetailStrategySearchModel> dataSource) {
			if (dataSource == null) {
				mDataSource = new GameHubDetailStrategySearchModel[0];
			} else {
				mDataSource = dataSource.toArray(new GameHubDetailStrategySearchModel[dataSource.size()]);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() { return mDataSource.length; }

		@Override
		public Object getItem(int position) {return mDataSource[position]; }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused. Each draw gives the cell both the search key and the
			// title, so it can show the title against the typed word.
			GameHubSearchAssociateListCell cell = (GameHubSearchAssociateListCell) ( convertView == null ? new GameHubSearchAssociateListCell(mContext) :convertView);
			cell.setAssociateWord(mSearchKey, mDataSource[position].getTitle());
			return cell;
		}
	}

}
