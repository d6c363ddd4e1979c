/*
 * Lists strategy-guide search results for one game and keyword, and opens the chosen article. The
 * provider is built in the constructor, so the host can set the game id and word before the view
 * exists. The first load runs when the fragment starts; after that, a new keyword triggers a
 * reload. Each data change copies the provider's list into the adapter, which renders rows with
 * recycled news cells.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailStrategySearchProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewNewsCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.models.gamehub.GameHubDetailStrategySearchModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.quickadapter.BaseQuickAdapter;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.utils.KeyboardUtils;

import java.util.ArrayList;

/**
 * 游戏攻略一级搜索结果fragment
 *
 */
public class GameHubDetailStrategySearchResultFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener {

    private GameHubDetailStrategySearchProvider mResultSearchProvider;
    private StrategyNewsResultAdapter mNewsAdapter = null;

    /**
     * 构造方法
     */
    public GameHubDetailStrategySearchResultFragment() {
        TAG = "GameHubDetailStrategySearchResultFragment";
        TAG = "GameHubDetailStrategySearchFragment";
        // Created eagerly so setGameId and setKeyWorld work even before initView runs.
        mResultSearchProvider = new GameHubDetailStrategySearchProvider();
        mResultSearchProvider.setSearchType(GameHubDetailStrategySearchProvider.StrategySearchType.DefaultSearch);
    }

    /**
     * 设置关键字
     * @param keyWorld 关键字
     */
    public void setKeyWorld(String keyWorld) {
        if (mResultSearchProvider != null) {
            // Before the first load, only the word is stored and the fragment-start load uses it.
            // After data has loaded, the new word needs an explicit reload.
            if (mResultSearchProvider.isDataLoaded()) {
                mResultSearchProvider.setWord(keyWorld);
                onReloadData();
            } else {
                mResultSearchProvider.setWord(keyWorld);
            }
        }
    }

    /**
     * 设置游戏id
     * @param gameId 游戏id
     */
    public void setGameId(String gameId) {
        mResultSearchProvider.setGameId(gameId);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_strategy_search_result;
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.mResultListView);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is turned off, so new results come only from keyword changes.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        KeyboardUtils.registerActionHideInputListener(getActivity(), listView);
        // Starts from the provider's current list, or an empty list if that is null.
        mNewsAdapter = new StrategyNewsResultAdapter(getActivity(), mResultSearchProvider.getSearchModelList());
        listView.setAdapter(mNewsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameHubDetailStrategySearchModel searchModel = (GameHubDetailStrategySearchModel) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // Both ids arrive as strings and are parsed to int for the router bundle. A non-numeric
        // value makes parseInt throw.
        bundle.putInt("intent.extra.information.id", Integer.parseInt(searchModel.getId()));
        bundle.putInt("intent.extra.game.id", Integer.parseInt(mResultSearchProvider.getGameId()));
        bundle.putString("intent.extra.game.icon", searchModel.getLitpic());
        bundle.putString("intent.extra.information.title", searchModel.getTitle());
        IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
        routerManager.getPublicRouter().open(routerManager.getInformationDetailUrl(), bundle, getActivity());
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mResultSearchProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Replaces the adapter's contents with a fresh copy of the provider's list and redraws the
        // list.
        mNewsAdapter.setDataSource(mResultSearchProvider.getSearchModelList());
    }


    /**
     * 攻略搜索适配器
     */
    private static class StrategyNewsResultAdapter extends BaseQuickAdapter {
        private Context mContext;

        private ArrayList<GameHubDetailStrategySearchModel> mResultModelList;

        public StrategyNewsResultAdapter(Context context, ArrayList<GameHubDetailStrategySearchModel> searchModel) {
            this.mContext = context;
            setDataSource(searchModel);
        }

        /**
         * Copies the list, so later changes in the provider stay hidden until the next call. A
         * null list becomes empty, which makes getCount return 0.
         */
        public void setDataSource(ArrayList<GameHubDetailStrategySearchModel> searchModel) {
            if (searchModel == null) {
                mResultModelList = new ArrayList<>();
            } else {
                mResultModelList = new ArrayList<>(searchModel);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mResultModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return mResultModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewNewsCell cell = getQuickCell(position, convertView, parent);
            GameHubDetailStrategySearchModel searchModel = mResultModelList.get(position);
            cell.bindDataToView(searchModel);
            return cell.getView();
        }

        @Override
        protected GameHubDetailStrageListViewNewsCell getQuickCell(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewNewsCell cell;
            // A recycled row already carries its cell in the view tag, so only the row position is
            // updated. A new row gets a freshly inflated cell.
            if (convertView == null) {
                cell = new GameHubDetailStrageListViewNewsCell(mContext, parent, R.layout.m4399_view_gamehub_detail_strage_listview_news_cell);
            } else {
                cell = (GameHubDetailStrageListViewNewsCell) convertView.getTag();
                cell.setPosition(position);
            }
            return cell;
        }

    }


}
