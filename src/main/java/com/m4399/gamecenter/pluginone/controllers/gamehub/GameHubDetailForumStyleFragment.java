/*
 * Loads one game-hub forum's detail data through a shared GameHubDetailDataProvider and hosts a
 * child fragment that lists its topics, using either a tabbed or a plain list style. The ids come
 * from the launch intent in initData, and onCreate turns them into provider parameters. onLoadData
 * then either loads directly or goes through a token exchange that reloads with SDK extras. Each
 * data change runs notifyUIUpdateWhenDataSetChanged, which picks or re-feeds the child and
 * refreshes the host activity's action bar. Join and quit broadcasts patch the cached basic-info
 * model in place and redraw the header. A floating button opens the topic-posting plugin screen
 * when the hub config allows posting.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.BaseFragment;
import com.m4399.libs.controllers.ConfirmAuthClickListener;
import com.m4399.libs.controllers.NetworkFragment;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.manager.statistics.SDKEventStatManager;
import com.m4399.libs.manager.user.ITokenExchangeListener;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.models.gamehub.GameHubBasicInfoModel;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.models.gamehub.GameHubDetaiTopicAllModel;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.models.gamehub.GameHubTab;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IPluginRouter;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.BundleUtils;
import com.m4399.libs.utils.IntentHelper;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.NumberUtils;
import com.m4399.libs.utils.ToastUtils;
import com.m4399.libs.utils.UMengEventUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * 圈子分区样式的fragment
 */

public class GameHubDetailForumStyleFragment extends NetworkFragment implements IUserStatusOnChangedListener {

    /**
     * Hub id, 0 when the intent lacks it; passed to the provider parameters, the join and quit
     * listeners, and the child fragment.
     */
    protected int gamehubId;
    /**
     * Taken from the extra first, then overridden by the web URI "id" parameter or the SDK
     * "forums_id" extra; sdkReload can replace it again.
     */
    protected int forumId;
    /**
     * Null until the first successful data load sets it from the basic-info model; it drives the
     * statistics events and the choice of child style.
     */
    protected GameHubCategoryType gameHubCategoryType;
    /**
     * Created in onCreate and handed to the child fragment, so both read the same detail model;
     * click handlers read its latest model at click time.
     */
    protected GameHubDetailDataProvider mGameHubDetailDataProvider;
    /**
     * Built once on the first data update and reused afterwards, so the child style chosen then
     * stays fixed for this fragment's life.
     */
    private IGameHubDetailForumStyle mForumStyleFragment;
    private GameHubDetaiTopicAllModel mDetailModel;//圈子话题内容的model

    private int mGameId;
    private String mGameName;
    private ImageButton mWriteTopicFloatBtn;//发布新话题悬浮球
    private GameHubOptListener mJoinListener;
    private String mGamePackage;

    public GameHubDetailForumStyleFragment() {
        super();
        TAG = "GameHubDetailForumStyleFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // Missing int extras default to 0 here and in the next two reads.
        gamehubId = intent.getIntExtra("intent.extra.gamehub.id", 0);
        forumId = intent.getIntExtra("intent.extra.gamehub.forums.id", 0);
        mGameId = intent.getIntExtra("intent.extra.gamehub.game.id", 0);
        mGameName = intent.getStringExtra("intent.extra.gamehub.name");
        //是web端进来的
        if (IntentHelper.isStartByWeb(intent)) {
            // For a web start the forum id comes from the URI query, parsed by NumberUtils.toInt,
            // and replaces the extra read above.
            forumId = NumberUtils.toInt(IntentHelper.getUriParams(intent).get("id"));
        } else if (AppUtilsBase.isStartBySdk(getActivity())) {//sdk进行的圈子列表
            // An SDK start carries the forum id under a different key than the in-app intent does.
            forumId = intent.getIntExtra("forums_id", 0);
        }
        MyLog.d(TAG, "gamehubId=" + gamehubId + ",forumId=" + forumId + ",mGameId=" + mGameId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for login state changes; onDestroy removes the same callback.
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
        mGameHubDetailDataProvider = new GameHubDetailDataProvider();
        // Only forumId and gamehubId vary in these parameters; sdkReload rebuilds them with the
        // same constant arguments and new ids.
        mGameHubDetailDataProvider.buildDataProviderParams(forumId, 0, 1, "lp", "", gamehubId);

        UMengEventUtils.onEvent("ad_circle_open");
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGameHubDetailDataProvider;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_forum_style;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        // Data loading is triggered when the fragment starts, which is when onLoadData runs.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // The join listener sends its statistics event only for the colligate hub type, which is
        // known only after data has loaded.
        mJoinListener = new GameHubOptListener(getActivity()) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (gameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                    UMengEventUtils.onEvent("ad_circle_details_join");
                }
            }
        };
        mJoinListener.setId(gamehubId);
        mJoinListener.setForumsID("" + forumId);
        mJoinListener.setPackageName(mGamePackage);
        mJoinListener.setGameHubOpt(GameHubOpt.JOIN);

        //悬浮球发布话题
        mWriteTopicFloatBtn = (ImageButton) mainView.findViewById(R.id.writeTopicFloatBtn);

        // The action runs in onClickExecute rather than onClick; the posting flag and kind id and
        // name are read from the hub config of the latest loaded model.
        mWriteTopicFloatBtn.setOnClickListener(new ConfirmAuthClickListener(getActivity()) {
            @Override
            public void onClickExecute(View v) {
                if (mGameHubDetailDataProvider.getDetailDataModel().getBasicInfoModel().getConfig().getPostThread()) {
                    //圈子详情发布话题
                    String kindId = mGameHubDetailDataProvider.getDetailDataModel().getBasicInfoModel().getConfig().getPostKindId();
                    String kindName = mGameHubDetailDataProvider.getDetailDataModel().getBasicInfoModel().getConfig().getPostKindName();
                    Bundle extra = new Bundle();
                    extra.putInt("intent.extra.gamehub.id", gamehubId);
                    extra.putInt("intent.extra.game.forums.id", forumId);
                    extra.putString("intent.extra.gamehub.kind.id", kindId);
                    extra.putString("intent.extra.gamehub.kind.name", kindName);
                    // The category type code tells the posting screen which hub type it posts
                    // into.
                    extra.putInt("intent.extra.gamehub,forumtype", gameHubCategoryType.getCategoryTypeCode());
                    IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
                    // The posting screen is opened through the plugin router, by plugin package
                    // and class path.
                    router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubDetailTopicAddActivity", extra);
                } else {
                    // Shown when the hub config disables topic posting.
                    ToastUtils.showToast("亲，该圈子不支持话题发布哦!");
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置发布话题浮动球动画，delay为1s
        setFloatBtnScaleAnim();
    }


    /**
     * Hides the button, then after 1000 ms shows it and plays a three-step pop: scale 0 to 1.1 in
     * 160 ms, 1.1 to 0.95 in 120 ms, then 0.95 to 1.0 in 80 ms. That is 360 ms in all, ending at
     * normal size. The scale is applied by each update listener through ViewHelper on both axes,
     * so X and Y always match.
     */
    private void setFloatBtnScaleAnim() {
        if (mWriteTopicFloatBtn != null) {
            mWriteTopicFloatBtn.setVisibility(View.GONE);
            ObjectAnimator anim1 =
                    ObjectAnimator.ofFloat(mWriteTopicFloatBtn, "m4399", 0, 1.1f).setDuration(160);

            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    ViewHelper.setScaleX(mWriteTopicFloatBtn, cVal);
                    ViewHelper.setScaleY(mWriteTopicFloatBtn, cVal);
                }
            });
            ObjectAnimator anim2 =
                    ObjectAnimator.ofFloat(mWriteTopicFloatBtn, "m4399", 1.1f, 0.95f).setDuration(120);
            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    ViewHelper.setScaleX(mWriteTopicFloatBtn, cVal);
                    ViewHelper.setScaleY(mWriteTopicFloatBtn, cVal);
                }
            });
            ObjectAnimator anim3 =
                    ObjectAnimator.ofFloat(mWriteTopicFloatBtn, "m4399", 0.95f, 1.0f).setDuration(80);
            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    ViewHelper.setScaleX(mWriteTopicFloatBtn, cVal);
                    ViewHelper.setScaleY(mWriteTopicFloatBtn, cVal);
                }
            });
            final AnimatorSet animatorSet = new AnimatorSet();
            // Sequential play lets each step start from the value where the previous one stopped.
            animatorSet.playSequentially(anim1, anim2, anim3);
            // The Handler is bound to the looper of the calling thread, so the show-and-start
            // runnable runs back on that thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWriteTopicFloatBtn.setVisibility(View.VISIBLE);
                    animatorSet.start();
                }
            }, 1000);
        }
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // The provider's current model is cached so refreshActionBar, intoTalent and the broadcast
        // receiver can read it.
        mDetailModel = mGameHubDetailDataProvider.getDetailDataModel();
        if (mDetailModel != null && mDetailModel.getBasicInfoModel() != null && mDetailModel.getBasicInfoModel().getTabs() != null) {
            gameHubCategoryType = mDetailModel.getBasicInfoModel().getGameHubType();
            boolean isShowMoreTabStyle = true;
            // More than one tab selects the multi-tab style; for example, a single tab gives false
            // and always leads to the list child.
            if (mDetailModel.getBasicInfoModel().getTabs().size() <= 1) {
                isShowMoreTabStyle = false;
            }
            displayGameHubListFragment(isShowMoreTabStyle);
        }
        // Runs even when the model or its tabs are missing, so the action bar still updates on a
        // failed or partial load.
        refreshActionBar();
    }

    /**
     * 显示圈子话题列表界面
     */
    private void displayGameHubListFragment(boolean isShowMoreTabStyle) {
        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment has no activity to show the child in, so the update is dropped.
        if (activity == null) {
            return;
        } else {
            if (mForumStyleFragment == null) {
                boolean isUpload = false;
                ArrayList<GameHubTab> tabs = mDetailModel.getBasicInfoModel().getTabs();
                // Flags the hub as having an upload tab if any tab, at any position, has the
                // game-upload type.
                for (GameHubTab tab : tabs) {
                    if (tab.getType() == GameHubTab.GamehubTabType.GAMEHUB_GAME_UP_LOAD) {
                        isUpload = true;
                    }
                }
                if (isShowMoreTabStyle) {
                    // The tab child needs both more than one tab and either the forum-game type or
                    // an upload tab. For example, three tabs on a colligate hub with no upload tab
                    // still get the list child.
                    if (gameHubCategoryType == GameHubCategoryType.GameHubForumGame || isUpload) {
                        mForumStyleFragment = new GameHubDetailForumStyleTabFragment();
                    } else {
                        mForumStyleFragment = new GameHubDetailForumStyleListFragment();
                    }
                } else {
                    mForumStyleFragment = new GameHubDetailForumStyleListFragment();
                }
                mForumStyleFragment.setDataProvider(mGameHubDetailDataProvider);
                mForumStyleFragment.setGameHubInfo(gamehubId, forumId, mGameId, mGameName);
                // The child goes into this fragment's child fragment manager, so it lives and dies
                // with this fragment.
                activity.showFragmentBy(getChildFragmentManager(), (BaseFragment) mForumStyleFragment, null, null, false, false);
            } else {
                mForumStyleFragment.setDataProvider(mGameHubDetailDataProvider);
                mForumStyleFragment.setGameHubInfo(gamehubId, forumId, mGameId, mGameName);
                // The reused child is re-fed the provider and ids before being told to redraw,
                // because sdkReload may have changed the ids.
                mForumStyleFragment.notifyUIUpdateWhenDataSetChanged();
            }

        }

    }

    @Override
    public void onUserStatusChanged(boolean isLogin, Bundle extra, Throwable error) {
        // Login changes go only to an existing child; the extra bundle is not passed on.
        if (mForumStyleFragment != null) {
            mForumStyleFragment.onUserStatusChanged(isLogin, error);
        }
    }

    private void refreshActionBar() {
        // The action bar is only touched when the host is the forum-style activity; other hosts
        // are skipped.
        if (getActivity() != null && getActivity() instanceof GameHubDetailForumStyleActivity) {

            GameHubDetailForumStyleActivity gameHubDetailForumStyleActivity = (GameHubDetailForumStyleActivity) getActivity();
            boolean isJion = false;
            if (mDetailModel != null && mDetailModel.getBasicInfoModel() != null) {
                isJion = mDetailModel.getBasicInfoModel().getJoined();
            }
            if (mDetailModel != null && mDetailModel.getBasicInfoModel() != null) {
                // The more-action button depends on the joined flag and the master-hall config;
                // the joined flag defaults to false without a model.
                gameHubDetailForumStyleActivity.initMoreActionButton(isJion, mDetailModel.getBasicInfoModel().getConfig().getIsMasterHall());//设置actionBar显示什么action
                gameHubDetailForumStyleActivity.setGameHubName(mDetailModel.getBasicInfoModel().getTitle());
            }
        }
    }

    /**
     * Opens the talent screen with the joined flag, forum id and category code; it reads the
     * loaded model and type, so it depends on data having loaded.
     */
    public void intoTalent() {

        if (gameHubCategoryType == GameHubCategoryType.GameHubColligate) {//综合版
            UMengEventUtils.onEvent("ad_circle_details_talent");
        }

        Bundle extra = new Bundle();
        extra.putBoolean("intent.extra.gamehub.isjoined", mDetailModel.getBasicInfoModel().getJoined());
        extra.putInt("intent.extra.gamehub.forums.id", forumId);
        extra.putInt("intent.extra.gamehub,forumtype", gameHubCategoryType.getCategoryTypeCode());
        IPluginRouter router = ApplicationBase.getApplication().getRouterManager().getPluginRouter();
        router.openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "controllers.gamehub.GameHubTalentActivity", extra);

    }

    /**
     * Builds a quit listener for this hub and fires it at once, with the game package taken from
     * the loaded model.
     */
    public void exitGamehub() {
        if (gameHubCategoryType == GameHubCategoryType.GameHubColligate) {//综合版
            UMengEventUtils.onEvent("ad_circle_details_exit");
        }
        GameHubOptListener gameHubOptListener = new GameHubOptListener(getActivity());
        gameHubOptListener.setGameHubOpt(GameHubOpt.QUIT);
        gameHubOptListener.setId(gamehubId);
        gameHubOptListener.setForumsID("" + forumId);
        String packageName = mGameHubDetailDataProvider.getDetailDataModel().getBasicInfoModel().getGame().getPackage();
        gameHubOptListener.setPackageName(packageName);
        gameHubOptListener.onClick();
    }

    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String errorMessage = intent.getStringExtra("intent.extra.router.callback.error.message");
                // A router error message takes precedence: it is toasted, and neither the model
                // nor the views are updated.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(errorMessage);
                } else {
                    if ("com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB".equals(action)) {
                        // On join, the user count is set to the number sent with the broadcast, or
                        // 0 if it is missing.
                        int joinedNum = intent.getIntExtra("GAMEHUB_JOINED_NUM", 0);
                        if (mDetailModel != null) {
                            GameHubBasicInfoModel baseInfoModel = mDetailModel.getBasicInfoModel();
                            if (baseInfoModel != null) {
                                baseInfoModel.setJoined(true);
                                baseInfoModel.setNumUser(joinedNum);
                            }
                        }


                    } else if ("com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB".equals(action)) {
                        if (mDetailModel != null) {
                            GameHubBasicInfoModel baseInfoModel = mDetailModel.getBasicInfoModel();
                            if (baseInfoModel != null) {
                                baseInfoModel.setJoined(false);
                                // On quit, the count is only decremented locally; for example, 120
                                // becomes 119, with no new value from the broadcast.
                                baseInfoModel.setNumUser(baseInfoModel.getNumUser() - 1);
                            }
                        }
                    }
                    if (mForumStyleFragment != null) {
                        // Either action redraws the child's header from the patched model and then
                        // refreshes the action bar.
                        mForumStyleFragment.updateHeaderView(false);
                    }
                    refreshActionBar();
                }
            }
        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // These are the two actions the receiver above handles; any other action would skip the
        // model patch but still refresh the views.
        return new String[]{
                "com.m4399.gamecenter.controllers.gamehub.JOIN_GAMEHUB",
                "com.m4399.gamecenter.controllers.gamehub.QUIT_GAMEHUB"
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the session callback added in onCreate, and clears the provider's data so
        // the shared model is released.
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
        if (mGameHubDetailDataProvider != null) {
            mGameHubDetailDataProvider.clearAllData();
        }
    }

    private void sdkReload(Intent intent) {
        // The SDK path uses the keys "forums_id", "game_id" and "circle_id"; these values replace
        // the ids read in initData.
        forumId = BundleUtils.getIntentInt(intent, "forums_id");
        mGameId = BundleUtils.getIntentInt(intent, "game_id");
        gamehubId = BundleUtils.getIntentInt(intent, "circle_id");

        mGameHubDetailDataProvider.buildDataProviderParams(forumId, 0, 1, "lp", "", gamehubId);
        // This calls the superclass load on purpose; calling this class's override would start
        // another token exchange.
        super.onLoadData();
        UMengEventUtils.onEvent("sdk_in_game_circle");
        // The SDK statistics event is tagged with the game id that was just read.
        SDKEventStatManager.onEvent(SDKEventStatManager.SkdEvent.GAMECIRCLE, mGameId);
    }

    @Override
    protected void onLoadData() {

        // The launch intent is captured so that both token callbacks can reload from its SDK
        // extras.
        final Intent intent = getActivity().getIntent();

        IUserCenterManager userManager = ApplicationBase.getApplication().getUserCenterManager();
        // Success and failure both lead to sdkReload, so loading goes ahead whatever the result of
        // the exchange.
        boolean isReturn = userManager.exchangeAccessToken(getActivity(), new ITokenExchangeListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                sdkReload(intent);
            }

            @Override
            public void onFailure() {
                sdkReload(intent);
            }
        });
        // When the call returns false, the page loads directly with the parameters built in
        // onCreate; otherwise loading waits for one of the callbacks above.
        if (!isReturn) {
            super.onLoadData();
        }
    }
}
