/*
 * Shows the saved game-hub search words as a list and turns taps into search events. The page
 * framework loads GameHubSearchHistoryDataProvider when the fragment starts, then calls
 * notifyUIUpdateWhenDataSetChanged, which copies the provider's list into the nested adapter and
 * shows the clear footer only when there are words. Tapping a word passes it to
 * mGameHubSearchListener.onSearch, which is inherited from GameHubSearchrBaseFragment. Tapping the
 * footer wipes the history and reloads. Tapping the blank layout reports onSearchBlankAreaClick.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubSearchHistoryDataModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubSearchHistoryDataProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubSearchHistoryCell;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.ui.views.SearchHistoryClearFooterView;
import com.m4399.libs.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子搜索历史记录
 * 
 */
public class GameHubSearchHistoryFragment extends
        GameHubSearchrBaseFragment {

    /**
     * 历史记录数据源
     */
    private GameHubSearchHistoryDataProvider mGameHubSearchHistoryDataProvider;
    /**
     * 历史记录适配器
     */
    private GameHubSearchHistoryAdapter mGameHubSearchHistoryAdapter;

    /**
     * 搜索历史区域
     */
    private LinearLayout mSearchHistoryLayout;
    /**
     * 历史记录ListView
     */
    private ListView mListView;
    /**
     * 清除搜索历史view
     */
    private SearchHistoryClearFooterView mClearFooterView;

    public GameHubSearchHistoryFragment() {
        super();

        TAG = "GameHubSearchHistoryFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, which Android runs before onStart, so it exists when the
        // OnFragmentStart load asks getPagePageDataProvider for it.
        mGameHubSearchHistoryDataProvider = new GameHubSearchHistoryDataProvider();
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGameHubSearchHistoryDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        ArrayList<GameHubSearchHistoryDataModel> historyList = mGameHubSearchHistoryDataProvider
                .getSearchHistoryList();
        // The clear button is a footer of the list, so hiding it leaves no clear button when the
        // history holds no words.
        if (historyList.isEmpty()) {
            // 如果空数据时不显示清除记录
            mClearFooterView.setVisibility(View.GONE);
        } else {
            // 非空时显示清除记录view
            mClearFooterView.setVisibility(View.VISIBLE);
        }
        // The adapter is made on the first callback only, after initView has set mListView. Later
        // callbacks hand the fresh list to setDataSource, which copies it and redraws.
        if (mGameHubSearchHistoryAdapter == null) {
            mGameHubSearchHistoryAdapter = new GameHubSearchHistoryAdapter(
                    getActivity(), historyList);
            mListView.setAdapter(mGameHubSearchHistoryAdapter);
        } else {
            mGameHubSearchHistoryAdapter.setDataSource(historyList);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_search_history;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mSearchHistoryLayout = (LinearLayout) mainView
                .findViewById(R.id.searchHistoryLayout);
        mSearchHistoryLayout.setOnClickListener(this);
        mListView = (ListView) mainView
                .findViewById(R.id.searchHistoryListView);
        mListView.setOnItemClickListener(this);
        // The clear button is a footer of the same ListView, so it takes the position after the
        // last word: with 3 words it is position 3.
        mClearFooterView = new SearchHistoryClearFooterView(getActivity());
        mClearFooterView.setOnClickListener(this);
        mListView.addFooterView(mClearFooterView);
        KeyboardUtils.registerActionHideInputListener(getActivity(), mListView);
    }

    @Override
    public void onClick(View v) {
        // The parent's onClick runs first for every view, and the two branches below add this
        // fragment's own targets.
        super.onClick(v);
        if (v == mClearFooterView) {
            mClearFooterView.setVisibility(View.GONE);
            // The adapter keeps its own array copy, so clearing the provider does not empty it.
            // The rows change only when setDataSource gets the provider's list again, as
            // notifyUIUpdateWhenDataSetChanged does.
            mGameHubSearchHistoryDataProvider.clearSearchHistory();
            mGameHubSearchHistoryAdapter.notifyDataSetChanged();
            onReloadData();
        } else if (v == mSearchHistoryLayout) {
            mGameHubSearchListener.onSearchBlankAreaClick();
        }
    }

    /**
     * Public wrapper that lets code outside the fragment trigger the protected onReloadData.
     */
    public void reloadData() {
        onReloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // parent.getAdapter() is the list's wrapper around our adapter because a footer was added.
        // For a footer position it returns the footer's null data, and the null check then skips
        // the search.
        GameHubSearchHistoryDataModel model = (GameHubSearchHistoryDataModel) parent
                .getAdapter().getItem(position);
        if (mGameHubSearchListener != null && model != null) {
            mGameHubSearchListener.onSearch(model.getSearchWord());
        }
    }

    /**
     * Shows the words in GameHubSearchHistoryCell views from a private array snapshot. It is
     * static, so it reaches nothing of the fragment except the context it is given.
     */
    private static class GameHubSearchHistoryAdapter extends BaseAdapter {

        private Context mContext;

        private GameHubSearchHistoryDataModel[] mDataSource;

        public GameHubSearchHistoryAdapter(Context context,
                List<GameHubSearchHistoryDataModel> dataSource) {
            super();
            mContext = context;
            setDataSource(dataSource);
        }

        /**
         * Copies the list into a new array, so later changes to the provider's list are not seen
         * until this runs again. A null list gives an empty array, so getCount returns 0.
         */
        public void setDataSource(List<GameHubSearchHistoryDataModel> dataSource) {
            if (dataSource == null) {
                mDataSource = new GameHubSearchHistoryDataModel[0];
            } else {
                mDataSource = dataSource
                        .toArray(new GameHubSearchHistoryDataModel[dataSource
                                .size()]);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataSource.length;
        }

        @Override
        public Object getItem(int position) {
            return mDataSource[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameHubSearchHistoryDataModel model = mDataSource[position];
            // A cell is made only when the list has none to recycle; a recycled cell is reused and
            // only its word is replaced.
            if (convertView == null) {
                convertView = new GameHubSearchHistoryCell(mContext);
            }
            GameHubSearchHistoryCell cell = (GameHubSearchHistoryCell) convertView;
            cell.setWord(model.getSearchWord());
            return convertView;
        }

    }

}
