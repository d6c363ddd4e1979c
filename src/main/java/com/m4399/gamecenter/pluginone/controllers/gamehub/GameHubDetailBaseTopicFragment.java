/*
 * Base for lists of a game hub's topics: pages load through a GameHubDetailDataProvider, pinned
 * topics go to an optional header view and the rest to the adapter, and a tap opens the topic's
 * page. initData fills the hub and forum ids from the intent unless already set, onCreate builds
 * the provider from them, and loading starts with the fragment. Subclasses choose the header, its
 * top padding, and whether the provider is made here or handed in through setDataProvider.
 * Scrolling reports its direction to an optional listener and calls onLastItemVisible when the end
 * shows.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.extras.PullToRefreshCustomListView;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;
import com.m4399.gamecenter.pluginone.view.gamehub.GameHubTopicTopView;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.GameHubTopicRecordListAdepter;
import com.m4399.libs.controllers.IFragmentCreateListener;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.models.gamehub.GameHubDetaiTopicAllModel;
import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;
import com.m4399.libs.providers.IPageDataProvider;

/**
 * 游戏圈话题列表的基类：论坛版列表页与各个话题标签页（全部、精华、普通版块、攻略）。
 * Lists the hub's topics from forum-detail.html, with the pinned topics above them; a topic opens the
 * topic page.
 */
public abstract class GameHubDetailBaseTopicFragment extends PullToRefreshNetworkListFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Zero means unset; initData then reads it from the intent.
     */
    protected int gamehubId;
    protected int forumId;
    protected boolean isAdmin;
    protected GameHubCategoryType mGameHubCategoryType;
    protected GameHubDetailDataProvider mGameHubDetailDataProvider;
    protected GameHubTopicRecordListAdepter mTopicAdapter;
    protected GameHubTopicTopView mTopicTopView;
    /**
     * Optional; told up, down or none on every scroll callback.
     */
    private PullToRefreshCustomListView.IScrollDirection mScrollDirection;
    /**
     * Optional; told once this fragment's view exists, so a host can reach the fragment.
     */
    private IFragmentCreateListener mFragmentCreateListener;
    /**
     * First visible row at the previous scroll callback, the basis for the direction.
     */
    private int mLastFirstVisibleItem;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The tab page sets the ids before the tab starts; a page of its own takes them from the intent.
        if (gamehubId == 0) {
            gamehubId = intent.getIntExtra("intent.extra.gamehub.id", 0);
        }
        if (forumId == 0) {
            forumId = intent.getIntExtra("intent.extra.gamehub.forums.id", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request uses the ids set by then; a subclass returning false must call
        // setDataProvider before loading, or getPagePageDataProvider returns null.
        if (isParentCreateDataProvider()) {
            mGameHubDetailDataProvider = new GameHubDetailDataProvider();
            mGameHubDetailDataProvider.buildDataProviderParams(forumId, 0, 1, "lp", "", gamehubId);
        }
    }

    /** Whether this base creates the provider; a page handed its provider returns false. */
    protected boolean isParentCreateDataProvider() {
        return true;
    }

    protected boolean isShowTopicTopView() {
        return false;
    }

    protected boolean isTopicTopAddTopPadding() {
        return false;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_topic_list;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.gamehubTopicListView);
        // List rows and, below, pinned header rows both report to onItemClick.
        listView.setOnItemClickListener(this);
        if (isShowTopicTopView()) {
            mTopicTopView = new GameHubTopicTopView(getActivity());
            // The header is added before setAdapter, as older ListView versions require; it starts
            // hidden until data says otherwise.
            mTopicTopView.addHeaderView(listView, isTopicTopAddTopPadding());
            mTopicTopView.setOnItemClickListener(this);
            mTopicTopView.hidden();
        }
        mTopicAdapter = new GameHubTopicRecordListAdepter(getActivity());
        listView.setAdapter(mTopicAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollDirection != null) {
                    // A larger first row means the content moved up; an equal row reports none,
                    // e.g. while a row is only partly scrolled.
                    if (firstVisibleItem > mLastFirstVisibleItem) {
                        mScrollDirection.scrollUp();
                    } else if (firstVisibleItem < mLastFirstVisibleItem) {
                        mScrollDirection.scrollDown();
                    } else {
                        mScrollDirection.scrollNone();
                    }
                }
                mLastFirstVisibleItem = firstVisibleItem;
                // Fires once the last row is on screen and never for an empty list; e.g. rows 15
                // to 19 of 20 visible gives 15 + 5 >= 20.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onLastItemVisible();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFragmentCreateListener != null) {
            mFragmentCreateListener.onFragmentCreated(this);
        }
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGameHubDetailDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Loading starts when the fragment starts, not when it is created.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Data may arrive with no provider or before the adapter exists; then nothing is drawn.
        if (mGameHubDetailDataProvider == null || mTopicAdapter == null) {
            return;
        }
        GameHubDetaiTopicAllModel model = mGameHubDetailDataProvider.getDetailDataModel();
        if (mTopicTopView != null) {
            mTopicTopView.setDataSource(model.getTopList());
            // An empty pinned list hides the header; otherwise it is shown and its play started.
            if (model.getTopList().isEmpty()) {
                mTopicTopView.hidden();
            } else {
                mTopicTopView.show();
                mTopicTopView.startPlay();
            }
        }
        mTopicAdapter.setDataSource(model.getNormalList());
    }

    /**
     * A later call swaps the provider without reloading; subclasses that make no provider of their
     * own call it before the first load.
     */
    public void setDataProvider(GameHubDetailDataProvider provider) {
        mGameHubDetailDataProvider = provider;
    }

    public void refreshListAdapter() {
        if (mTopicAdapter != null) {
            mTopicAdapter.notifyDataSetChanged();
        }
    }

    public void setOnScrollDirection(PullToRefreshCustomListView.IScrollDirection scrollDirection) {
        mScrollDirection = scrollDirection;
    }

    public void setITopicFragmentCreatedListener(IFragmentCreateListener listener) {
        mFragmentCreateListener = listener;
    }

    public String getTitle() {
        return "";
    }

    /** A topic row, or a pinned topic (no parent), opens the topic page. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header calls back with a null parent, so its item comes from the header; list rows
        // come from the parent's adapter, whose positions include header rows.
        Object item = parent == null ? mTopicTopView.getItem(position) : parent.getAdapter().getItem(position);
        // Any other item, such as a header row inside the list, is ignored.
        if (!(item instanceof GameHubTopicInfoModel)) {
            return;
        }
        GameHubTopicInfoModel topic = (GameHubTopicInfoModel) item;
        Bundle extra = new Bundle();
        // The ids come from the topic itself, not from this page, so pinned topics of other forums
        // open correctly.
        extra.putInt("intent.extra.gamehub.forums.id", topic.getForumId());
        extra.putInt("intent.extra.gamehub.topic.id", topic.getTid());
        extra.putInt("intent.extra.gamehub.id", topic.getQuanId());
        extra.putString("intent.extra.gamehub.topic.reply.id", "");
        ApplicationBase.getApplication().getRouterManager().getPluginRouter().openPlugin(getActivity(),
                "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubForumTopicActivity", extra);
        // The read record is saved for either source, but only list rows are redrawn as read,
        // since a header tap has no parent to redraw in.
        mTopicAdapter.saveTopicReadRecord(topic.getTid());
        if (parent != null) {
            mTopicAdapter.setTopicToReadedByPosition(position, view, parent);
        }
    }
}
