/*
 * Shows a game's strategy topic as one list. The provider fetches a strategy model for the game id
 * taken from the fragment arguments. On each data change the list gets a directory adapter, or a
 * news/video adapter when there are no directory entries. A search guide header is attached once,
 * and a "more" footer is attached the first time the news view is used. Row taps are routed by
 * model type: directory entries open a list plugin, videos start the video detail activity, and
 * other news items open the information detail page through the public router.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.video.GameStrategyVideoDetailActivity;
import com.m4399.gamecenter.pluginone.models.gamehub.DataNewsModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubDetailStrageModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubDetailStrageModel.DirModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailStrategyProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewDirCell;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewMoreFooter;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewNewsCell;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewSearchHeader;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.manager.statistics.SDKEventStatManager;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.quickadapter.BaseQuickAdapter;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.DensityUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;

/**
 *
 * 攻略话题Fragment
 *
 */
public class GameHubDetailTopicStrategyFragment extends GameHubDetailBaseTopicFragment {

    /**
     * Game id and title are kept as strings from the arguments; the id is also parsed to an int
     * for the more footer and for news and video taps, so those paths need a numeric value.
     */
    private String mGameId;
    private String mGameName;
    private GameHubDetailStrategyProvider mGameHubDetailStrageProvider;
    /**
     * Each is created lazily and added to the list at most once; the null checks in
     * notifyUIUpdateWhenDataSetChanged rely on these fields staying set for the fragment's
     * lifetime.
     */
    private GameHubDetailStrageListViewMoreFooter mStrageMoreFooter;
    private GameHubDetailStrageListViewSearchHeader mStrageSearchHeader;

    public GameHubDetailTopicStrategyFragment() {
        TAG = "GameHubDetailTopicStrategyFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Both keys match extras this fragment later sends on: to the directory list page
        // explicitly, and to the search page as part of the whole arguments bundle.
        mGameId = getArguments().getString("intent.extra.gamehub.game.id");
        mGameName = getArguments().getString("intent.extra.gamehub.game.title");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPagePageDataProvider returns this same provider, and notifyUIUpdateWhenDataSetChanged
        // later reads its strategy model; it is given the game id read from the arguments.
        mGameHubDetailStrageProvider = new GameHubDetailStrategyProvider();
        mGameHubDetailStrageProvider.setGameId(mGameId);
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGameHubDetailStrageProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Data is requested when the fragment becomes visible rather than as soon as it is
        // created.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentVisible;
    }

    /**
     * 当数据更新时新界面ui的改变
     */
    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Runs after the provider's data changes; the model, its news model and both lists are
        // dereferenced directly, so they are expected to be non-null here.
        GameHubDetailStrageModel strageModel = mGameHubDetailStrageProvider.getStrageModel();
        ArrayList<DirModel> dirModelList = strageModel.getDirModelList();
        ArrayList<DataNewsModel> newsModelList = strageModel.getNewsModel().getDataList();

        //添加“搜索战友心得攻略”引导
        if (mStrageSearchHeader == null) {
            // The null check makes creating the header a one-time step, so repeated data changes
            // do not stack extra headers on the list view.
            mStrageSearchHeader = new GameHubDetailStrageListViewSearchHeader(getActivity());
            mStrageSearchHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengEventUtils.onEvent("app_gamehub_detail_search_guide");

                    //打开搜索页
                    final Bundle bundle = getArguments();
                    // Forwards this fragment's own arguments unchanged, so the search activity
                    // receives the same game id and title extras.
                    IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                    pluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone","controllers.gamehub.GameHubDetailStrategySearchActivity", bundle);

                }
            });
            MyLog.i("aa", mStrageSearchHeader);
            listView.addHeaderView(mStrageSearchHeader);
        }

        //如果有目录，显示目录
        if (dirModelList.size() >0) {
            // Directory entries take priority: when both lists are non-empty only the directory
            // adapter is shown, and when both are empty the current adapter is left in place. A
            // fresh adapter is built on every change instead of the old one being updated.
            StrageDirAdapter strageDirAdapter = new StrageDirAdapter(getActivity(), dirModelList);
            listView.setAdapter(strageDirAdapter);
        } else if (newsModelList.size() > 0) {
            //显示心得攻略
            if (mStrageMoreFooter == null) {
                // The footer is added only on the news path, and only once; nothing in this class
                // removes it afterwards.
                mStrageMoreFooter = new GameHubDetailStrageListViewMoreFooter(getActivity());
                mStrageMoreFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extra = new Bundle();
                        // Integer.valueOf throws NumberFormatException if mGameId is not numeric;
                        // the key extra is put as an explicit null, and the name extra carries the
                        // game title.
                        extra.putInt("intent.extra.game.strategy.list.id", Integer.valueOf(mGameId));
                        extra.putString("intent.extra.game.strategy.list.key", null);
                        extra.putString("intent.extra.game.strategy.list.name", mGameName);
                        IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
                        routerManager.getPublicRouter().open(routerManager.getGameStrategyListUrl(), extra, getActivity());
                    }
                });
                listView.addFooterView(mStrageMoreFooter);
            }
            StrageNewsAdapter strageNewsAdapter = new StrageNewsAdapter(getActivity(), newsModelList);
            listView.setAdapter(strageNewsAdapter);
        }
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        super.initView(container, savedInstanceState);
        // Row spacing is 8 dp, converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtils.dip2px(getActivity(), 8.0F));

        //禁止下拉刷新
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 点击目录附加相应参数，跳转到目录战友心得攻略
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is taken from the list itself, which counts header rows, so position lines
        // up with the item; header and footer rows carry no model and fall through both branches.
        Object model = parent.getAdapter().getItem(position);
        if (model instanceof DirModel) {
            DirModel dirModel = (DirModel) model;
            MyLog.d("Test", "dirModel=" + dirModel.toString());
            // The entry's type and key travel with the game id, and the entry's name goes under
            // the title key in place of the game name.
            String type = dirModel.getType();
            String key = dirModel.getKey();

            Bundle extra = new Bundle();
            extra.putString("intent.extra.gamehub.game.id", mGameId);
            extra.putString("intent.extra.gamehub.game.type", type);
            extra.putString("intent.extra.gamehub.strategy.key", key);
            extra.putString("intent.extra.gamehub.game.title", dirModel.getName());

            IPluginRouter pluginRouter = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
            pluginRouter.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone","controllers.gamehub.GameHubGameVideoAndNewsListActivity", extra);

        } else if (model instanceof DataNewsModel) {
            DataNewsModel dataNewsModel = (DataNewsModel) model;
            //如果是视频，跳转至视频详情界面
            if (dataNewsModel.getIs_video()) {
                Bundle extra = new Bundle();
                // Both ids are parsed from strings here; Integer.parseInt throws
                // NumberFormatException for a null or non-numeric value.
                extra.putInt("intent.extra.video.id", Integer.parseInt(dataNewsModel.getId()));
                extra.putInt("intent.extra.game.id", Integer.parseInt(mGameId));
                Intent intent = new Intent(getActivity(),GameStrategyVideoDetailActivity.class);
                intent.putExtras(extra);
                getActivity().startActivity(intent);
            } else {
                // Non-video items send the int news_id rather than the string id used for videos,
                // and pass the item's own type as the "from" extra.
                IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
                Bundle bundle = new Bundle();
                bundle.putInt("intent.extra.information.id", dataNewsModel.getNews_id());
                bundle.putInt("intent.extra.game.id", Integer.parseInt(mGameId));
                bundle.putString("intent.extra.game.icon", "");
                bundle.putString("intent.extra.information.title", dataNewsModel.getTitle());
                bundle.putString("intent.extra.information.icon", dataNewsModel.getLitpic());
                bundle.putString("intent.extra.from", dataNewsModel.getType());
                routerManager.getPublicRouter().open(routerManager.getInformationDetailUrl(), bundle, getActivity());
            }
        }

        /**
         * 统计用户点击
         */
        if (AppUtilsBase.isStartBySdk(getActivity())) {
            // Runs after either branch, including taps that matched neither model type, whenever
            // the app was started through the SDK.
            SDKEventStatManager.onEvent(SDKEventStatManager.SkdEvent.NEWSINFO,
                    NumberUtils.toInt(mGameId));
        }
    }

    public String getTitle() {
        return "攻略话题页";
    }


    /**
     * 目录攻略Adpter
     */
    private static class StrageDirAdapter extends BaseQuickAdapter {
        /**
         * Holds the caller's list itself, not a copy, so it shares storage with the provider's
         * model.
         */
        private ArrayList<DirModel> dirModelList;
        private Context mContext;

        public StrageDirAdapter(Context context, ArrayList<DirModel> data) {
            super();
            this.mContext = context;
            setDataSource(data);
        }

        /**
         * 设置攻略界面数据
         *
         * @param dataSource
         */
        public void setDataSource(ArrayList<DirModel> dataSource) {
            // A null source is replaced by an empty list so getCount and getItem never see null;
            // in both cases observers are notified.
            if (dataSource == null) {
                this.dirModelList = new ArrayList<DirModel>();
                notifyDataSetChanged();
            } else {
                this.dirModelList = dataSource;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return dirModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return dirModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected GameHubDetailStrageListViewDirCell getQuickCell(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewDirCell dirCell;
            // A new cell is built only when no view is recycled; a recycled view is expected to
            // carry its cell as its tag, and only on that path is the cell's position updated.
            if (convertView == null) {
                dirCell = new GameHubDetailStrageListViewDirCell(mContext, parent, R.layout.m4399_view_gamehub_detail_strage_listview_dir_cell);
            } else {
                dirCell = (GameHubDetailStrageListViewDirCell) convertView.getTag();
                dirCell.setPosition(position);
            }
            return dirCell;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position <= dirModelList.size()) {
                // Gets or reuses the cell, binds the entry at this position, and returns the
                // cell's root view as the row.
                GameHubDetailStrageListViewDirCell dirCell = getQuickCell(position, convertView, parent);
                GameHubDetailStrageModel.DirModel dirModel = dirModelList.get(position);
                dirCell.bindDataToView(dirModel);
                convertView = dirCell.getView();
            }


            return convertView;
        }
    }

    /**
     * 心得攻略Adpter
     */
    public static class StrageNewsAdapter extends BaseQuickAdapter {
        /**
         * Also shares the caller's list rather than copying it; setDataSource turns a null source
         * into an empty list.
         */
        private ArrayList<DataNewsModel> dataModelList;
        private Context mContext;

        public StrageNewsAdapter(Context context, ArrayList<DataNewsModel> data) {
            super();
            this.mContext = context;
            setDataSource(data);
        }

        /**
         * 设置攻略界面数据
         *
         * @param dataSource
         */
        public void setDataSource(ArrayList<DataNewsModel> dataSource) {
            if (dataSource == null) {
                this.dataModelList = new ArrayList<DataNewsModel>();
                notifyDataSetChanged();
            } else {
                this.dataModelList = dataSource;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return dataModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected GameHubDetailStrageListViewNewsCell getQuickCell(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewNewsCell newsCell;
            if (convertView == null) {
                newsCell = new GameHubDetailStrageListViewNewsCell(mContext, parent, R.layout.m4399_view_gamehub_detail_strage_listview_news_cell);
            } else {
                newsCell = (GameHubDetailStrageListViewNewsCell) convertView.getTag();
                newsCell.setPosition(position);
            }
            return newsCell;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Video items bind their nested video object and other items bind themselves, so one
            // cell type serves both kinds of row.
            GameHubDetailStrageListViewNewsCell newsCell = getQuickCell(position, convertView, parent);
            DataNewsModel dataListModel = dataModelList.get(position);
            if (dataListModel.getIs_video()) {
                newsCell.bindDataToView(dataListModel.getVideo());
            } else {
                newsCell.bindDataToView(dataListModel);
            }
            convertView = newsCell.getView();
            return convertView;
        }
    }

}
