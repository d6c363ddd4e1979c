/*
 * Shows a game hub's topic list in forum style, with a header that carries the hub's info and its
 * join, icon and play buttons. The host hands in a shared data provider through setDataProvider,
 * and this fragment never loads on its own: notifyUIUpdateWhenDataSetChanged reads the provider's
 * detail model, binds the header, wires the button listeners, copies the admin flag and the topic
 * list back into the provider, then refreshes the adapter. setDataProvider must run before
 * initView, because initView calls that method, which dereferences the provider. Scrolling drives
 * the host activity's title, and a login change resets and reloads the provider, then rebinds the
 * header.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubDetailDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.gamehub.GameHubOptListener;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.gamehub.GameHubBasicInfoModel;
import com.m4399.libs.models.gamehub.GameHubCategoryType;
import com.m4399.libs.models.gamehub.GameHubDetaiTopicAllModel;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.gamehub.GameHubDetailForumStyleHeader;
import com.m4399.libs.utils.AppUtilsBase;
import com.m4399.libs.utils.MyLog;
import com.m4399.libs.utils.UMengEventUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameHubDetailForumStyleListFragment extends GameHubDetailBaseTopicFragment implements IGameHubDetailForumStyle, AbsListView.OnScrollListener {
    private GameHubDetaiTopicAllModel mDetailModel;
    private GameHubDetailForumStyleHeader mHeader;
    private GameHubOptListener mJoinListener;
    private String mGameName;
    private int mGameId;
    private String mGamePackage;

    public GameHubDetailForumStyleListFragment() {
        TAG = "GameHubDetailForumStyleListFragment";
    }

    /**
     * Left empty, so this fragment attaches no loading view of its own.
     */
    @Override
    protected void attachLoadingView() {

    }

    /**
     * The provider is shared with the host. It must be set before initView, and it is read again
     * on every data change and login change.
     */
    @Override
    public void setDataProvider(GameHubDetailDataProvider detailProvider) {
        mGameHubDetailDataProvider = detailProvider;
    }

    /**
     * gamehubId and forumId feed the join listener. mGameId is replaced later by the id in the
     * loaded model.
     */
    @Override
    public void setGameHubInfo(int gameHubId, int forumId, int gameId, String gameName) {
        this.gamehubId = gameHubId;
        this.forumId = forumId;
        this.mGameId = gameId;
        this.mGameName = gameName;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_detail_forum_list_style;
    }

    /**
     * DoNothing stops the base class from loading pages itself. Data arrives only through the
     * provider the host supplies.
     */
    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.DoNothing;
    }

    /**
     * Returns false to pair with setDataProvider, so the parent does not build its own provider.
     */
    @Override
    protected boolean isParentCreateDataProvider() {
        return false;
    }

    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        super.initView(viewGroup, savedInstanceState);
        mHeader = new GameHubDetailForumStyleHeader(getActivity());
        mHeader.setPaddingBottom(20);
        listView.addHeaderView(mHeader);
        listView.setOnScrollListener(this);
        // Renders at once if the provider already holds data. If it is still empty, the guard in
        // the called method skips the binding.
        notifyUIUpdateWhenDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // On every scroll event, the header reports whether its title is visible and the host
        // switches its default title to match. The cast requires the host to be
        // GameHubDetailForumStyleActivity.
        if (getActivity() != null) {
            ((GameHubDetailForumStyleActivity) getActivity()).showDefaultTitle(mHeader.isTitleShown());
        }
    }


    @Override
    public void notifyUIUpdateWhenDataSetChanged() {
        super.notifyUIUpdateWhenDataSetChanged();
        // The header and the list exist only after initView, and an empty provider has no model to
        // read, so any of these cases skips the whole binding.
        if (!mGameHubDetailDataProvider.isEmpty() && mHeader != null && this.listView != null) {
            mDetailModel = mGameHubDetailDataProvider.getDetailDataModel();
            final GameHubBasicInfoModel basicInfoModel = mDetailModel.getBasicInfoModel();
            mGameHubCategoryType = basicInfoModel.getGameHubType();
            MyLog.d(TAG, "gameHubCategoryType=" + mGameHubCategoryType);
            MyLog.d(TAG, "isDataLoaded=" + mGameHubDetailDataProvider.isDataLoaded());

            updateHeaderView(true);
            mGamePackage = basicInfoModel.getGame().getPackage();

            // The click handlers read mGameHubCategoryType when the click happens, so they see the
            // latest loaded type. The join event is logged only for the colligate hub type.
            mJoinListener = new GameHubOptListener(getActivity()) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate) {
                        UMengEventUtils.onEvent("ad_circle_details_join");
                    }
                }
            };
            mJoinListener.setId(gamehubId);
            // The forum id goes in as a string, so 12 becomes "12".
            mJoinListener.setForumsID("" + forumId);
            mJoinListener.setPackageName(mGamePackage);
            mJoinListener.setGameHubOpt(GameHubOpt.JOIN);
            mHeader.setOnJoinClickListener(mJoinListener);
            // Overwrites the id given to setGameHubInfo. The icon click opens the game detail page
            // only when this id is above 0.
            mGameId = basicInfoModel.getGame().getId();
            final String gameName = basicInfoModel.getGame().getName();
            mHeader.setOnIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGameId > 0) {
                        if (mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                            UMengEventUtils.onEvent("ad_circle_details_icon");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent.extra.game.id", mGameId);
                        bundle.putString("intent.extra.game.name", gameName);
                        bundle.putString("intent.extra.game.packagename", mGamePackage);
                        IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
                        routerManager.getPublicRouter().open(routerManager.getGameDetailUrl()
                                , bundle, getActivity());
                    }
                }
            });
            // The play button gets a listener only when a package name is known. A click on an
            // uninstalled game does nothing. If the game is installed, a click finishes this
            // activity when it was started by the SDK, which returns to the caller; otherwise it
            // launches the game.
            if (!TextUtils.isEmpty(mGamePackage)) {
                mHeader.setOnPlayClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGameHubCategoryType == GameHubCategoryType.GameHubColligate ||
                                mGameHubCategoryType == GameHubCategoryType.GameHubForumGame) {
                            UMengEventUtils.onEvent("ad_circle_details_play");
                        }
                        if (ApkInstallHelper.checkInstalled(mGamePackage, getActivity())) {
                            Activity act = getActivity();
                            if (AppUtilsBase.isStartBySdk(act)) {
                                act.finish();
                            } else {
                                ApkInstallHelper.startAPP(getActivity(), mGamePackage);
                            }
                        }
                    }
                });
            }

            isAdmin = mGameHubDetailDataProvider.getDetailDataModel().getLoginUser().isAadmin();
            MyLog.d(TAG, "mBaseTopicFragment isAdmin=" + isAdmin);
            // Writes the model's own normal list and the provider's start key back into the
            // provider and marks it loaded, so later paging continues from that key.
            setDataSource(mDetailModel.getNormalList(), mGameHubDetailDataProvider.getStartKey());

            refreshListAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the temporary SDK user tied to this activity when the fragment is torn down.
        ApplicationBase.getApplication().getUserCenterManager().cleanSdkTempUser(getActivity());
    }

    @Override
    public void onUserStatusChanged(boolean isLogined, Throwable error) {
        if (mGameHubDetailDataProvider != null) {
            // The reset is needed before the reload so the new login state gets fresh data. Only
            // onSuccess updates the model, the admin flag and the header; failures leave the old
            // view as it is. The topic list is not rebuilt here.
            mGameHubDetailDataProvider.reset();
            mGameHubDetailDataProvider.loadData(new ILoadPageEventListener() {
                @Override
                public void onBefore() {

                }

                @Override
                public void onSuccess() {
                    mDetailModel = mGameHubDetailDataProvider.getDetailDataModel();
                    isAdmin = mDetailModel.getLoginUser().isAadmin();
                    updateHeaderView(true);
                }

                @Override
                public void onFailure(Throwable throwable, String errorType, HttpRequestFailureType failureType, JSONObject content) {

                }
            });
        }
    }

    @Override
    public void updateHeaderView(boolean isNetworkRefresh) {
        if (mHeader != null && mDetailModel != null) {
            mHeader.bindDataToView(mDetailModel.getBasicInfoModel());
            refreshActionBar();
            // Subscribe status is set only from network data, never from cached data, so a stale
            // cache cannot show the wrong joined state.
            if (!mGameHubDetailDataProvider.isCache()) {
                mHeader.setSubscribeStatus(mDetailModel.getBasicInfoModel().getJoined(), mDetailModel.getBasicInfoModel().getGame().getPackage(), isNetworkRefresh);
            }
        }
    }

    private void refreshActionBar() {
        // Sends the joined flag and the master-hall flag to the host's more-action button, but
        // only when the host is the forum-style activity.
        if (getActivity() instanceof GameHubDetailForumStyleActivity) {
            GameHubDetailForumStyleActivity activity = ((GameHubDetailForumStyleActivity) getActivity());
            activity.initMoreActionButton(mDetailModel != null && mDetailModel
                    .getBasicInfoModel() != null && mDetailModel.getBasicInfoModel()
                    .getJoined(), mDetailModel.getBasicInfoModel().getConfig().getIsMasterHall());
        }
    }

    /**
     * Stores the start key and list in the provider's detail model rather than in the fragment,
     * then flags the data as loaded.
     */
    private void setDataSource(ArrayList<GameHubTopicInfoModel> normalList, String dataPageStartKey) {
        mGameHubDetailDataProvider.setStartKey(dataPageStartKey);
        GameHubDetaiTopicAllModel detailModel = mGameHubDetailDataProvider.getDetailDataModel();
        detailModel.setNormalList(normalList);
        mGameHubDetailDataProvider.setDataLoaded();
    }

    @Override
    protected boolean isShowTopicTopView() {
        return true;
    }
}
