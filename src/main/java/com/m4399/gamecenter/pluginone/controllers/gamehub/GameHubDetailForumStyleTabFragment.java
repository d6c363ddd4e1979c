/*
 * Shows a game hub's detail page in forum style: a header with join, play and game-icon actions
 * above a tab indicator and a ViewPager of topic pages. The host hands in ids and a shared
 * GameHubDetailDataProvider through setGameHubInfo and setDataProvider, and initView builds the
 * views and an empty adapter before calling notifyUIUpdateWhenDataSetChanged. That method reads
 * the provider's detail model, binds the header, wires the click listeners and rebuilds the tab
 * fragments and titles from the server's tab list. Topic pages report scroll direction back
 * through scrollUp and scrollDown, which slide the header-and-tabs container by the header's
 * height. A login change resets and reloads the provider, then rebinds only the header.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.extras.PullToRefreshCustomListView;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.FragmentStatePagerAdapter;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.IFragmentCreateListener;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.controllers.zone.OnPageChangeListenerImp;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.gamehub.GameHubBasicInfoModel;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.models.gamehub.GameHubDetaiTopicAllModel;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.models.gamehub.GameHubTab;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.gamehub.GameHubDetailForumStyleHeader;
import com.m4399.libs.ui.widget.dialog.DialogWithButtons;
import com.m4399.libs.ui.widget.dialog.theme.DialogTwoButtonTheme;
import com.m4399.libs.utils.DeviceUtils;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 游戏圈详情 论坛风格
 */

public class GameHubDetailForumStyleTabFragment extends NetworkFragment implements PullToRefreshCustomListView.IScrollDirection,
        IGameHubDetailForumStyle {

    /**
     * Length in milliseconds of both slide animations.
     */
    private static final int ANIM_DURATION = 250;

    // GameHubDataProvider
    private GameHubDetailDataProvider mDataProvider;
    // Data
    private GameHubDetaiTopicAllModel detailModel;
    // View
    private GameHubDetailForumStyleHeader mHeader;
    private TabPageIndicator mIndicator;
    /**
     * Tab titles, kept index for index with mTabFragmentList so that title i belongs to page i.
     */
    private ArrayList<String> mTabTitleDataSource = new ArrayList<>();
    private ViewPager mViewPager = null;
    private GameHubDetailTabPageIndicatorAdapter mAdapter = null;

    /**
     * Created once and reused across rebuilds; the contains check below keeps it from being added
     * twice. Only this page gets TopicFragmentCreateListenerImpl.
     */
    private GameHubDetailTopicAllFragment mAllTopicFragment = new GameHubDetailTopicAllFragment();
    /**
     * Created lazily on the first essence tab, then reused by every later rebuild.
     */
    private GameHubDetailTopicEssenceFragment mEssenceTopicFragment;
    /**
     * Created lazily on the first strategy tab. Its arguments are fixed at creation, so a later
     * game id or name does not reach it.
     */
    private GameHubDetailTopicStrategyFragment mStrategyFragment;
    /**
     * Ordered tab pages handed to the adapter; cleared and refilled on each data update.
     */
    private ArrayList<BaseFragment> mTabFragmentList = new ArrayList<>();
    /**
     * Null until data is applied; rebuilt on every update and also used by the dialog's right
     * button.
     */
    private GameHubOptListener mJoinListener;
    /**
     * Ids come from setGameHubInfo; mGameId is later overwritten with the game id from the
     * server's basic info.
     */
    private int mGamehubId;
    private int mGameId;
    private String mGameName;
    private int mForumId;
    private String mGamePackage;
    /**
     * When true, the next data update jumps to the strategy tab once, then clears the flag.
     */
    private boolean mIsShowStragegy = false;

    /**
     * Taken from the basic info on each update; decides which analytics events fire on clicks and
     * page changes.
     */
    private GameHubCategoryType mGameHubCategoryType;

    /**
     * Container that the slide animations move with translationY; its height is stretched so no
     * gap opens below it.
     */
    private View mLineView;
    /**
     * True while the header is shown. It flips right after an animation starts, so repeated scroll
     * callbacks in the same direction do nothing.
     */
    private boolean isShowTab = true;
    /**
     * True between onAnimationStart and onAnimationEnd; scroll requests made in that window are
     * ignored.
     */
    private boolean isRunning = false;
    /**
     * Natural height of mLineView, taken on the first layout pass; it stays 0 until then.
     */
    private int mLineViewHeight;
    private FrameLayout.LayoutParams mMainViewParams;
    private LinearLayout.LayoutParams mListViewParams;

    public GameHubDetailForumStyleTabFragment() {
        TAG = "GameHubDetailForumStyleTabFragment";
    }

    /**
     * Left empty, so this fragment attaches no loading view of its own.
     */
    protected void attachLoadingView() {
    }

    /**
     * Must run before data is applied, because these ids are copied into the join listener and
     * into each topic fragment.
     */
    @Override
    public void setGameHubInfo(int id, int forumID, int gameId, String gameName) {
        this.mGamehubId = id;
        this.mForumId = forumID;
        this.mGameId = gameId;
        this.mGameName = gameName;
    }

    @Override
    public void setDataProvider(GameHubDetailDataProvider dataProvider) {
        this.mDataProvider = dataProvider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fires the analytics event on every creation, including re-creation after a configuration
        // change.
        UMengEventUtils.onEvent("ad_circle_open");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ApplicationBase.getApplication().getUserCenterManager().cleanSdkTempUser(getActivity());//清除社区临时用户
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_forum_tab_style;
    }

    /**
     * Exposes the shared provider to the base class's paging logic.
     */
    protected IPageDataProvider getPagePageDataProvider() {
        return this.mDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // DoNothing stops the base class from loading data itself. Data is applied by
        // notifyUIUpdateWhenDataSetChanged and reloaded by onUserStatusChanged.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.DoNothing;
    }

    @Override
    public void updateHeaderView(boolean isNetworkRefresh) {//在用户登录成功之后，需要重新调用该方法
        // mHeader is also null until initView runs, so early calls are no-ops.
        if (mHeader != null && detailModel != null) {//detailModel有可能为空
            mHeader.bindDataToView(detailModel.getBasicInfoModel());
            refreshActionBar();
            // The subscribe button is only updated from data that did not come from cache, so a
            // cached joined flag never drives it.
            if (!mDataProvider.isCache()) {
                mHeader.setSubscribeStatus(detailModel.getBasicInfoModel().getJoined(), detailModel.getBasicInfoModel()
                        .getGame().getPackage(), isNetworkRefresh);
            }
        }

    }

    /**
     * Configures the host's more-actions button from the joined flag, which is false when the
     * model or its basic info is null, and from the master-hall config flag.
     */
    private void refreshActionBar() {
        if (getActivity() != null && getActivity() instanceof GameHubDetailForumStyleActivity) {
            GameHubDetailForumStyleActivity gameHubDetailForumStyleActivity = (GameHubDetailForumStyleActivity) getActivity();
            gameHubDetailForumStyleActivity.initMoreActionButton(detailModel != null && detailModel.getBasicInfoModel() != null
                    && detailModel.getBasicInfoModel().getJoined(), detailModel.getBasicInfoModel().getConfig().getIsMasterHall());
        }
    }

    @Override
    public void onUserStatusChanged(boolean isLogin, Throwable throwable) {
        // Reset drops the old data before the reload. Only the header is rebound on success; tabs
        // are not rebuilt, and failures are ignored.
        if (mDataProvider != null) {
            mDataProvider.reset();
            this.mDataProvider.loadData(new ILoadPageEventListener() {

                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess() {
                    updateHeaderView(true);
                }

                @Override
                public void onFailure(Throwable throwable, String s, HttpRequestFailureType httpRequestFailureType, JSONObject jsonObject) {

                }
            });
        }
    }

    @Override
    public void notifyUIUpdateWhenDataSetChanged() {
        // All three checks must pass: activity attached, provider holding data, and the adapter
        // created in initView. Otherwise nothing happens, so calls made before initView are
        // harmless.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null && !this.mDataProvider.isEmpty() && mAdapter != null) {
            // Must be stored before updateHeaderView, which reads detailModel rather than the
            // provider.
            detailModel = mDataProvider.getDetailDataModel();
            GameHubBasicInfoModel basicInfoModel = detailModel.getBasicInfoModel();
            mGameHubCategoryType = basicInfoModel.getGameHubType();
            MyLog.d(TAG, "mGameHubCategoryType=" + mGameHubCategoryType);
            MyLog.d(TAG, "isDataLoaded=" + mDataProvider.isDataLoaded());
            updateHeaderView(true);

            //设置加入和玩按钮
            mGamePackage = basicInfoModel.getGame().getPackage();
            // A new listener replaces the old one on every update. The setters below aim it at
            // this hub's join operation.
            mJoinListener = new GameHubOptListener(getActivity()) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                        UMengEventUtils.onEvent("ad_circle_details_join");
                    }
                }
            };
            mJoinListener.setId(mGamehubId);
            // Forum id goes in as a string, e.g. 12 becomes "12".
            mJoinListener.setForumsID("" + mForumId);
            mJoinListener.setPackageName(mGamePackage);
            mJoinListener.setGameHubOpt(GameHubOpt.JOIN);
            mHeader.setOnJoinClickListener(mJoinListener);

            // Replaces the id from setGameHubInfo. A value of 0 or less disables icon navigation
            // and the strategy tab.
            mGameId = basicInfoModel.getGame().getId();
            final String gameName = basicInfoModel.getGame().getName();
            // Opens game detail through the public router with id, name and package, but only for
            // a positive game id.
            mHeader.setOnIconClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mGameId > 0) {
                        if (mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                            UMengEventUtils.onEvent("ad_circle_details_icon");
                        }

                        Bundle args = new Bundle();
                        args.putInt("intent.extra.game.id", mGameId);
                        args.putString("intent.extra.game.name", gameName);
                        args.putString("intent.extra.game.packagename", mGamePackage);
                        IRouterManager manager = ApplicationBase.getApplication().getRouterManager();
                        manager.getPublicRouter().open(manager.getGameDetailUrl(), args, getActivity());
                    }
                }

            });

            // Play is wired only when a package name exists. A click launches the app only if it
            // is installed; otherwise only the analytics event fires.
            if (!TextUtils.isEmpty(mGamePackage)) {
                mHeader.setOnPlayClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate || mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                            UMengEventUtils.onEvent("ad_circle_details_play");
                        }
                        if (ApkInstallHelper.checkInstalled(mGamePackage, getActivity())) {
                            ApkInstallHelper.startAPP(getActivity(), mGamePackage);
                        }
                    }
                });
            }

            // 初始化动态tabs
            ArrayList<GameHubTab> tabs = basicInfoModel.getTabs();
            // With more than three tabs, each tab is at least a 3.5th of the screen width, e.g.
            // 1080 px / 3.5 = 308.57, cast to 308 px, so a partial fourth tab hints that the row
            // scrolls.
            if (tabs.size() > 3) {
                mIndicator.setTabViewMinWidth((int) (DeviceUtils.getDeviceWidthPixelsAbs(getActivity()) / 3.5));// 3.5个宽度
            }
            // Both lists are rebuilt together from scratch. The all, essence and strategy pages
            // are reused, while normal and upload pages are new instances each time.
            mTabFragmentList.clear();
            mTabTitleDataSource.clear();
            for (GameHubTab gameHubTab : tabs) {
                if (gameHubTab.getType() == GameHubTab.GamehubTabType.GAMEHUB_KIND_ALL) {
                    // If the server lists this kind twice, the duplicate's title is dropped too,
                    // which keeps the two lists parallel.
                    if (!mTabFragmentList.contains(mAllTopicFragment)) {
                        mTabFragmentList.add(mAllTopicFragment);
                        mTabTitleDataSource.add(gameHubTab.getKindName());
                    }

                } else if (gameHubTab.getType() == GameHubTab.GamehubTabType.GAMEHUB_KIND_ESSENCE) {
                    if (mEssenceTopicFragment == null) {
                        mEssenceTopicFragment = new GameHubDetailTopicEssenceFragment();
                    }
                    if (!mTabFragmentList.contains(mEssenceTopicFragment)) {
                        mTabFragmentList.add(mEssenceTopicFragment);
                        mTabTitleDataSource.add(gameHubTab.getKindName());
                    }
                } else if (gameHubTab.getType() == GameHubTab.GamehubTabType.GAMEHUB_KIND_STRATEGY) {//游戏攻略
                    // The strategy tab appears only for a positive game id. Its title argument is
                    // mGameName from setGameHubInfo, not the server's game name.
                    if (mGameId > 0) {
                        if (mStrategyFragment == null) {
                            mStrategyFragment = new GameHubDetailTopicStrategyFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("intent.extra.gamehub.game.id", "" + mGameId);
                            bundle.putString("intent.extra.gamehub.game.title", mGameName);
                            mStrategyFragment.setArguments(bundle);
                        }
                        if (!mTabFragmentList.contains(mStrategyFragment)) {
                            mTabFragmentList.add(mStrategyFragment);
                            mTabTitleDataSource.add(gameHubTab.getKindName());
                        }
                    }

                } else if (gameHubTab.getType() == GameHubTab.GamehubTabType.GAMEHUB_KIND_NORMAL) {
                    GameHubDetailTopicNormalFragment normalFragment = new GameHubDetailTopicNormalFragment();
                    String kindId = gameHubTab.getKindId();
                    // Integer.parseInt throws NumberFormatException if the kind id is not a
                    // decimal integer.
                    normalFragment.setKindId(Integer.parseInt(kindId));
                    mTabFragmentList.add(normalFragment);
                    mTabTitleDataSource.add(gameHubTab.getKindName());
                } else if (gameHubTab.getType() == GameHubTab.GamehubTabType.GAMEHUB_GAME_UP_LOAD) {//上传游戏的TAB页
                    GameHubDetailTabUpLoadFragment fragment = new GameHubDetailTabUpLoadFragment();
                    fragment.setModel(gameHubTab.getUploadModel());
                    mTabFragmentList.add(fragment);
                    mTabTitleDataSource.add(gameHubTab.getKindName());
                }
            }
            // Every page that is a GameHubDetailBaseTopicFragment receives the hub id, forum id,
            // admin flag and category before the adapter hands it to the pager.
            for (BaseFragment baseFragment : mTabFragmentList) {
                if (baseFragment instanceof GameHubDetailBaseTopicFragment) {
                    GameHubDetailBaseTopicFragment topicFragment = (GameHubDetailBaseTopicFragment) baseFragment;
                    topicFragment.gamehubId = mGamehubId;
                    topicFragment.forumId = mForumId;
                    topicFragment.isAdmin = mDataProvider.getDetailDataModel().getLoginUser().isAadmin();
                    topicFragment.mGameHubCategoryType = mGameHubCategoryType;
                    MyLog.d(TAG, "mBaseTopicFragment isAdmin=" + topicFragment.isAdmin);
                }

            }

            // 初始化Fragment.
            mAllTopicFragment
                    .setITopicFragmentCreatedListener(new TopicFragmentCreateListenerImpl());
            // Titles are converted to an array in the same order as the fragment list, so
            // getPageTitle(i) matches getItem(i).
            mAdapter.setDataSource(mTabFragmentList, mTabTitleDataSource.toArray(new String[mTabTitleDataSource.size()]));
            // Setting the adapter again makes the ViewPager query the new pages and count.
            mViewPager.setAdapter(mAdapter);
            // A limit equal to the page count keeps every tab alive; with 5 tabs the limit is 5,
            // so no page is destroyed when swiping.
            mViewPager.setOffscreenPageLimit(mTabFragmentList.size());
            // Rebuilds the indicator's tab views from the adapter's new titles.
            mIndicator.notifyDataSetChanged();

            //跳转到攻略tab页
            if (mIsShowStragegy && mStrategyFragment != null) {
                // The flag is cleared before the jump, so later refreshes keep the page the user
                // chose.
                mIsShowStragegy = false;
                int index = mTabFragmentList.indexOf(mStrategyFragment);
                mViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Asks each topic page to refresh its list adapter; called once the all-topics page is created
     * and holds the shared provider.
     */
    private void refreshFragemntsAdapter() {
        for (BaseFragment baseFragment : mTabFragmentList) {
            if (baseFragment instanceof GameHubDetailBaseTopicFragment) {
                GameHubDetailBaseTopicFragment topicFragment = (GameHubDetailBaseTopicFragment) baseFragment;
                topicFragment.refreshListAdapter();
            }
        }
    }

    @Override
    public void scrollUp() {
        // Hides the header only if it is currently shown.
        if (isShowTab) {// 是否需要执行动画
            initScrollUpAnim();
        }
    }

    @Override
    public void scrollDown() {
        // Shows the header only if it is currently hidden.
        if (!isShowTab) {
            initScrollDownAnim();
        }
    }

    @Override
    public void scrollNone() {

    }

    /**
     * On versions above Honeycomb, mLineView is first made taller by the header's height, so no
     * gap is left when it moves up. For example, a 1000 px view with a 200 px header becomes 1200
     * px, translated from 0 to -200. This happens once, since the params are then non-null.
     */
    private void initScrollUpAnim() {
        if (!isRunning) {
            if (mListViewParams == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                mListViewParams = new LinearLayout.LayoutParams(mLineView.getWidth(),
                        mLineViewHeight + mHeader.getHeight());
                mLineView.setLayoutParams(mListViewParams);
            }
            ObjectAnimator upAnimator = ObjectAnimator
                    .ofFloat(mLineView, "translationY", 0f, -(mHeader.getHeight())).setDuration(ANIM_DURATION);
            upAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    isRunning = true;
                    // Below Honeycomb, the main view is resized at the start; at the end the
                    // header is hidden and the size goes back to mLineViewHeight.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        mMainViewParams = new FrameLayout.LayoutParams(mLineView.getWidth(),
                                mLineViewHeight + mHeader.getHeight());
                        mainView.setLayoutParams(mMainViewParams);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        mHeader.setVisibility(View.GONE);
                        mainView.clearAnimation();
                        mMainViewParams = new FrameLayout.LayoutParams(mLineView.getWidth(), mLineViewHeight);
                        mainView.setLayoutParams(mMainViewParams);
                    }
                    isRunning = false;
                    // Switches the host's title once the header is out of view; the cast requires
                    // GameHubDetailForumStyleActivity as the host.
                    if (getActivity() != null) {
                        ((GameHubDetailForumStyleActivity) getActivity()).showDefaultTitle(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });
            upAnimator.start();

            // Set right after start, so another scrollUp before the start callback does not queue
            // a second animation.
            isShowTab = false;
        }
    }

    /**
     * Mirror of initScrollUpAnim: slides mLineView from -header height back to 0 and restores the
     * default title at the end.
     */
    private void initScrollDownAnim() {
        if (!isRunning) {
            ObjectAnimator downAnimator = ObjectAnimator.ofFloat(mLineView, "translationY", -(mHeader.getHeight()), 0f)
                    .setDuration(ANIM_DURATION);
            downAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        // Below Honeycomb, the header must be visible again before it slides into
                        // view.
                        mHeader.setVisibility(View.VISIBLE);
                        mMainViewParams = new FrameLayout.LayoutParams(mLineView.getWidth(), mLineViewHeight
                                + mHeader.getHeight());
                        mainView.setLayoutParams(mMainViewParams);
                    }
                    isRunning = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        mainView.clearAnimation();
                        mMainViewParams = new FrameLayout.LayoutParams(mLineView.getWidth(), mLineViewHeight);
                        mainView.setLayoutParams(mMainViewParams);
                    }
                    isRunning = false;
                    if (getActivity() != null) {
                        ((GameHubDetailForumStyleActivity) getActivity()).showDefaultTitle(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            });
            downAnimator.start();
            isShowTab = true;
        }
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        mLineView = mainView.findViewById(R.id.mLineView);
        mHeader = ((GameHubDetailForumStyleHeader) mainView.findViewById(R.id.gamehubDetailHeader));
        mHeader.setPaddingBottom(8);
        mViewPager = (ViewPager) mainView.findViewById(R.id.pager);
        mIndicator = (TabPageIndicator) mainView.findViewById(R.id.indicator);

        // Records mLineView's height on the first layout pass that gives a nonzero height, then
        // removes itself. The animations use that height as the base size.
        ViewTreeObserver vto = mLineView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLineViewHeight == 0) {
                    mLineViewHeight = mLineView.getHeight();
                    mLineView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Built with the child fragment manager, the current page list (empty at first) and no
        // titles; notifyUIUpdateWhenDataSetChanged fills both later.
        mAdapter = new GameHubDetailTabPageIndicatorAdapter(getChildFragmentManager(),
                mTabFragmentList, new String[0]);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        // super.onPageSelected is kept so OnPageChangeListenerImp still does its work with the
        // adapter. The scroll callbacks are overridden to do nothing.
        mIndicator.setOnPageChangeListener(new OnPageChangeListenerImp(mAdapter) {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                    // The tab title goes to analytics only for the colligate category.
                    UMengEventUtils.onEvent("ad_circle_details_tab", (String) mAdapter.getPageTitle(position));
                }
            }
        });
        mIndicator.setOnTabSelectedListener(new TabPageIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, String title) {
                UMengEventUtils.onEvent("ad_game_circle_tab_click", title);
            }
        });

        // Applies any data the provider already holds when the views are created.
        notifyUIUpdateWhenDataSetChanged();
    }

    /**
     * Two horizontal buttons: the left one does nothing beyond closing, and the right one runs the
     * join listener's onClick. This relies on mJoinListener having been built by a data update.
     */
    private void showDialog(String content) {
        DialogWithButtons dialog = new DialogWithButtons(getActivity());
        dialog.setBtnsOrientation(DialogWithButtons.BtnsOrientation.HORIZONTAL);
        dialog.setDialogTwoButtomTheme(DialogTwoButtonTheme.Horizontal_Default);
        dialog
                .setOnDialogTwoHorizontalBtnsClickListener(new DialogWithButtons.IOnDialogTwoHorizontalBtnsClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                    }

                    @Override
                    public void onRightBtnClick() {
                        mJoinListener.onClick();
                    }

                });
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.show((String) null, content, getString(R.string.user_homepage_photo_barcancel), "加入");
    }

    /**
     * Serves pages from an array snapshot of the fragment list, so later changes to the list reach
     * it only through setDataSource.
     */
    private class GameHubDetailTabPageIndicatorAdapter extends FragmentStatePagerAdapter {

        public Fragment[] mTabFragmentArray;
        private String[] mTabTitles;

        public GameHubDetailTabPageIndicatorAdapter(FragmentManager fm, ArrayList<BaseFragment> tabFragmentList, String[] tabTitles) {
            super(fm);
            setDataSource(tabFragmentList, tabTitles);
        }

        public void setDataSource(ArrayList<BaseFragment> tabFragmentList, String[] tabTitles) {
            // A null list gives an empty page array and leaves the titles unchanged.
            if (tabFragmentList == null) {
                mTabFragmentArray = new Fragment[]{};
            } else {
                mTabFragmentArray = tabFragmentList.toArray(new Fragment[tabFragmentList.size()]);
                mTabTitles = tabTitles;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each time the pager asks for a page, topic pages get this fragment as their
            // scroll-direction callback, which drives scrollUp and scrollDown.
            Fragment itemFragment = mTabFragmentArray[position];
            MyLog.d("TAG", "itemFragment=" + itemFragment);
            if (itemFragment instanceof GameHubDetailBaseTopicFragment) {
                GameHubDetailBaseTopicFragment topicFragment = (GameHubDetailBaseTopicFragment) itemFragment;
                topicFragment.setOnScrollDirection(GameHubDetailForumStyleTabFragment.this);
            }

            return itemFragment;
        }

        @Override
        public int getCount() {
            return mTabFragmentArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with an empty string always returns a String; a null entry becomes
            // "null".
            return "" + mTabTitles[position];
        }
    }

    /**
     * Runs when the all-topics page is created. It points that page's own provider at this forum
     * and hub, copies the shared provider's more-pages flag, and gives it the shared provider. All
     * topic pages are then refreshed.
     */
    private class TopicFragmentCreateListenerImpl implements IFragmentCreateListener {

        private GameHubDetaiTopicAllModel mDetailModel;

        @Override
        public void onFragmentCreated(BaseFragment baseFragment) {
            // The model is read fresh on each callback. The page setup is skipped while the model
            // is null, but the adapter refresh below still runs.
            this.mDetailModel = mDataProvider.getDetailDataModel();
            if (this.mDetailModel != null && baseFragment != null) {
                if (baseFragment instanceof GameHubDetailTopicAllFragment) {
                    GameHubDetailTopicAllFragment fragment = (GameHubDetailTopicAllFragment) baseFragment;
                    fragment.mGameHubDetailDataProvider.buildDataProviderParams(mForumId,
                            0, 1, "lp", "", mGamehubId);
                    fragment.mGameHubDetailDataProvider.setHaveMore(mDataProvider.haveMore());
                    fragment.setDataProvider(mDataProvider);
                }

            }
            refreshFragemntsAdapter();
        }

    }

}
