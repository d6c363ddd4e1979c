/*
 * Lists a game's strategy entries as either videos or news, chosen by the type string in the
 * intent, and opens the tapped entry. initData stores the game id, type and strategy key. onCreate
 * picks GameHubVideoListProvider or GameHubNewsListProvider from that type and gives it the game
 * id and key. When data arrives, the matching adapter is created on the first load and refilled
 * afterwards. Taps are routed by the same type: videos start the video detail activity, and news
 * opens the information detail page through the router.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.controllers.video.GameStrategyVideoDetailActivity;
import com.m4399.gamecenter.pluginone.models.gamehub.DataNewsModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubDetailStrageModel;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubVideoModel;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubNewsListProvider;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubVideoListProvider;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubVideoNewsBaseListProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubDetailStrageListViewNewsCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.task.TaskInstallDownloadSource;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.quickadapter.BaseQuickAdapter;
import com.m4399.libs.router.IRouterManager;

import java.util.ArrayList;

/**
 * 圈子详情-游戏攻略-视频或者资讯列表界面
 */
public class GameHubGameVideoAndNewsListFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener {

    /**
     * Only the adapter matching the provider is ever created. Both start null and are built on the
     * first data change.
     */
    private VideoListAdapter mVideoListAdapter;
    private StrageNewsAdapter mStrageNewsAdapter;
    /**
     * Declared as the shared base type; the concrete class decides both the adapter and the cast
     * in notifyUIUpdateWhenDataSetChanged.
     */
    private GameHubVideoNewsBaseListProvider mVideoNewsBaseListProvider;
    private String mKey;
    private String mType;
    private String mGameId;

    public GameHubGameVideoAndNewsListFragment()
    {
        this.TAG = "GameHubGameVideoAndNewsListFragment";
    }

    @Override
    protected void initData(Intent intent) {
        // All three values come from the extras the hosting activity passes on. mType decides
        // video versus news, and the other two are handed to the provider in onCreate.
        mGameId = intent.getStringExtra("intent.extra.gamehub.game.id");
        mType = intent.getStringExtra("intent.extra.gamehub.game.type");
        mKey = intent.getStringExtra("intent.extra.gamehub.strategy.key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Every type that does not resolve to Video gets the news provider.
      if( GameHubDetailStrageModel.DirModel.DirType.valueOfType(mType) == GameHubDetailStrageModel.DirModel.DirType.Video)
        {
            mVideoNewsBaseListProvider = new GameHubVideoListProvider();
        }else {
            mVideoNewsBaseListProvider = new GameHubNewsListProvider();
      }
        mVideoNewsBaseListProvider.setGid(mGameId);
        mVideoNewsBaseListProvider.setKey(mKey);
    }
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_gamevideoandnews;
    }

    protected IPageDataProvider getPagePageDataProvider() {
        return mVideoNewsBaseListProvider;
    }

    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    protected void notifyUIUpdateWhenDataSetChanged() {
        // The cast in the else branch holds because onCreate creates only these two provider
        // types.
        if(mVideoNewsBaseListProvider instanceof GameHubVideoListProvider) {
            GameHubVideoListProvider videosProvider = (GameHubVideoListProvider)mVideoNewsBaseListProvider;
            // The first load creates the adapter and attaches it to the list; later loads, such as
            // a refresh, only swap its data source.
            if (mVideoListAdapter == null) {
                mVideoListAdapter = new VideoListAdapter(this.getActivity(), videosProvider.getVideoList());
                listView.setAdapter(mVideoListAdapter);
            } else {
                mVideoListAdapter.setDataSource(videosProvider.getVideoList());
            }
        }
        else {
            GameHubNewsListProvider  newsProvider = (GameHubNewsListProvider)mVideoNewsBaseListProvider;
            if (mStrageNewsAdapter == null) {
                mStrageNewsAdapter = new StrageNewsAdapter(this.getActivity(), newsProvider.getDataNewsList());
                listView.setAdapter(mStrageNewsAdapter);
            } else {
                mStrageNewsAdapter.setDataSource(newsProvider.getDataNewsList());
            }
        }

    }

    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        this.findPullToRefreshViewBy(R.id.mVidoAndNewsListView);
        // The click listener is attached before any adapter exists; the adapter is set later, when
        // data arrives.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
        // Branches on mType again rather than on the provider, which gives the same choice as
        // onCreate.
        if (GameHubDetailStrageModel.DirModel.DirType.valueOfType(mType) == GameHubDetailStrageModel.DirModel.DirType.Video) {
            // The item is taken from the list's own adapter at the clicked position.
            GameHubVideoModel gameHubVideoModel = (GameHubVideoModel)adapterView.getAdapter().getItem(position);
            if (gameHubVideoModel != null) {
                Bundle videoDetailBundle = new Bundle();
                // Both ids are strings converted with Integer.parseInt, so each must be numeric;
                // otherwise NumberFormatException is thrown.
                videoDetailBundle.putInt("intent.extra.video.id", Integer.parseInt(gameHubVideoModel.getId()));
                videoDetailBundle.putInt("intent.extra.game.id", Integer.parseInt(mGameId));
                Intent videoIntent = new Intent(getActivity(),GameStrategyVideoDetailActivity.class);
                videoIntent.putExtras(videoDetailBundle);
                getActivity().startActivity(videoIntent);
            }
        }else {
            DataNewsModel itemModel = (DataNewsModel)adapterView.getAdapter().getItem(position);
            if (itemModel != null) {
                Bundle bundle = new Bundle();
                // The news id is already an int. The icon extras are left empty, and the source is
                // recorded as the CircleDetail position, passed as a string.
                bundle.putInt("intent.extra.information.id", itemModel.getNews_id());
                bundle.putInt("intent.extra.game.id", Integer.parseInt(mGameId));
                bundle.putString("intent.extra.game.icon", "");
                bundle.putString("intent.extra.information.title", itemModel.getTitle());
                bundle.putString("intent.extra.information.icon", "");
                bundle.putString("intent.extra.from", String.valueOf(TaskInstallDownloadSource.CircleDetail.getPosition()));
                // The page is opened by URL through the router, not through an explicit activity
                // class.
                routerManager.getPublicRouter().open(routerManager.getInformationDetailUrl(), bundle, getActivity());
            }
        }
    }

    /**
     * Adapter for news rows; items flagged as video are drawn from their nested video model in the
     * same cell type.
     */
    public static class StrageNewsAdapter extends BaseQuickAdapter
    {
        private Context mContext;
        private ArrayList<DataNewsModel> dataModelList;

        public StrageNewsAdapter(Context context, ArrayList<DataNewsModel> data)
        {
            mContext = context;
            this.setDataSource(data);
        }

        public void setDataSource(ArrayList<DataNewsModel> dataSource) {
            // A null source becomes an empty list, so getCount and getItem never see null. In both
            // cases the list view is told to redraw.
            if(dataSource == null)
            {
                dataModelList = new ArrayList<DataNewsModel>();
                this.notifyDataSetChanged();
            }
            else
            {
                dataModelList = dataSource;
                this.notifyDataSetChanged();
            }
        }

        public int getCount()
        {
            return dataModelList.size();
        }

        public Object getItem(int position)
        {
            return dataModelList.get(position);
        }

        public long getItemId(int position)
        {
            // Row ids are just positions, so they say nothing about which item a row holds once
            // the list is replaced.
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            GameHubDetailStrageListViewNewsCell cell = getQuickCell(position, convertView, parent);
            DataNewsModel newsModel = dataModelList.get(position);
            // For example, an item with is_video true binds getVideo() instead of the news model
            // itself.
            if(newsModel.getIs_video() == true)
            {
                cell.bindDataToView(newsModel.getVideo());
            }
            else
            {
                cell.bindDataToView(newsModel);
            }
            return cell.getView();
        }

        /**
         * New cells inflate the shared news-cell layout. A recycled row gets its cell back from
         * the view's tag, and only its position is updated before rebinding.
         */
        protected GameHubDetailStrageListViewNewsCell getQuickCell(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewNewsCell cell;
            if (convertView == null) {
                cell = new GameHubDetailStrageListViewNewsCell(mContext, parent, R.layout.m4399_view_gamehub_detail_strage_listview_news_cell);
            } else {
                cell = (GameHubDetailStrageListViewNewsCell) convertView.getTag();
                cell.setPosition(position);
            }
            return cell;
        }
    }

    /**
     * Same structure as StrageNewsAdapter, but every row is a GameHubVideoModel drawn with the
     * same cell class and layout.
     */
    private static class VideoListAdapter extends BaseQuickAdapter
    {
        private Context mContext;
        private ArrayList<GameHubVideoModel> dataModelList;

        public VideoListAdapter(Context context, ArrayList<GameHubVideoModel> data)
        {
            mContext = context;
            this.setDataSource(data);
        }

        public void setDataSource(ArrayList<GameHubVideoModel> dataSource) {
            // Null becomes an empty list, as in StrageNewsAdapter.
            if(dataSource == null)
            {
                dataModelList = new ArrayList<GameHubVideoModel>();
                this.notifyDataSetChanged();
            }
            else
            {
                dataModelList = dataSource;
                this.notifyDataSetChanged();
            }
        }

        public int getCount()
        {
            return dataModelList.size();
        }

        public Object getItem(int position)
        {
            return dataModelList.get(position);
        }

        public long getItemId(int position)
        {
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            GameHubDetailStrageListViewNewsCell cell = getQuickCell(position, convertView, parent);
            GameHubVideoModel videoModel = dataModelList.get(position);
            // Each video binds directly; there is no news/video split here.
            cell.bindDataToView(videoModel);
            return cell.getView();
        }

        protected GameHubDetailStrageListViewNewsCell getQuickCell(int position, View convertView, ViewGroup parent) {
            GameHubDetailStrageListViewNewsCell cell;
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
