/*
 * Lists suggested titles for the keyword typed in game hub search. The keyword reaches the
 * provider through setKeyWorld. The base page-data fragment loads on start or on reloadData, then
 * notifyUIUpdateWhenDataSetChanged copies the provider's keyword and list into the adapter. The
 * adapter snapshots the list into an array and draws each title in a cell that also gets the
 * keyword. Tapping a row hands its title to the listener's onSearch, and tapping the layout calls
 * onSearchBlankAreaClick. attachLoadingView is empty, so no loading view is attached.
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
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubSearchAssociateModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubSearchAssoicateProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubSearchAssociateListCell;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.KeyboardUtils;

/**
 * 游戏圈搜索联想
 *
 */
public class GameHubSearchAssociateFragment extends GameHubSearchrBaseFragment {
    private ListView mAssociateListView;
    private LinearLayout mSearchAssociateLayout;
    private GameHubSearchAssoicateProvider mSearchAssociateDataProvider;
    private SearchAssociateAdapter mAdatpter;

    public GameHubSearchAssociateFragment(){
        TAG = GameHubSearchAssociateFragment.class.getSimpleName();
        // The provider is built in the constructor, so setKeyWorld works before the fragment is
        // attached, as the activity calls it.
        mSearchAssociateDataProvider = new GameHubSearchAssoicateProvider();
    }

    public void setKeyWorld(String keyWorld){
        mSearchAssociateDataProvider.setKeyword(keyWorld);
    }

    public void reloadData(){
        onReloadData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_search_associate;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mAssociateListView = (ListView) mainView.findViewById(R.id.gamehubSearchAssociateList);
        mAssociateListView.setOnItemClickListener(this);

        mSearchAssociateLayout = (LinearLayout) mainView.findViewById(R.id.searchAssociateLayout);
        mSearchAssociateLayout.setOnClickListener(this);

        mAdatpter = new SearchAssociateAdapter(getActivity(), mSearchAssociateDataProvider.getGameHubs());
        // The key is set at creation so cells drawn before the first load still get it.
        mAdatpter.setSearchKey(mSearchAssociateDataProvider.getKeyword());
        mAssociateListView.setAdapter(mAdatpter);
        //隐藏键盘
        KeyboardUtils.registerActionHideInputListener(getActivity(), mAssociateListView);
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mSearchAssociateDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // The key is set before the data because setDataSource calls notifyDataSetChanged, and the
        // redraw must use the new key.
        mAdatpter.setSearchKey(mSearchAssociateDataProvider.getKeyword());
        mAdatpter.setDataSource(mSearchAssociateDataProvider.getGameHubs());
    }

    @Override
    protected void attachLoadingView() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mGameHubSearchListener != null){
            // The item comes from the adapter's array snapshot, so the title matches the row that
            // was tapped.
            GameHubSearchAssociateModel model = (GameHubSearchAssociateModel)parent.getAdapter().getItem(position);
            mGameHubSearchListener.onSearch(model.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the blank-area check.
        super.onClick(v);

        if(v == mSearchAssociateLayout){
            mGameHubSearchListener.onSearchBlankAreaClick();
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only the context it is given.
     */
    private static class SearchAssociateAdapter extends BaseAdapter{
        private String mSearchKey;
        private Context mContext;
        /**
         * A snapshot of the provider's list; changes are seen only after the next setDataSource.
         */
        private GameHubSearchAssociateModel[] mDataSource;

        public void setSearchKey(String searchKey){
            this.mSearchKey = searchKey;
        }
        public SearchAssociateAdapter(Context context, ArrayListEx<GameHubSearchAssociateModel> dataSource){
            this.mContext = context;
            setDataSource(dataSource);
        }

        public void setDataSource(ArrayListEx<GameHubSearchAssociateModel> dataSource){
            // null becomes an empty array, so getCount returns 0 instead of failing.
            if(dataSource == null){
                mDataSource = new GameHubSearchAssociateModel[0];
            }else{
                mDataSource = dataSource.toArray(new GameHubSearchAssociateModel[dataSource.size()]);
            }
            this.notifyDataSetChanged();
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
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameHubSearchAssociateListCell cell = null;
            // A recycled view is cast back to a cell, which works because getView only ever
            // returns cells.
            if(convertView == null){
                cell = new GameHubSearchAssociateListCell(mContext);
            }else{
                cell =  (GameHubSearchAssociateListCell)convertView;
            }
            cell.setAssociateWord(mSearchKey, mDataSource[position].getTitle());
            return cell;
        }
    }
}
