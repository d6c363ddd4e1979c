/*
 * Lists recommended games in a pull-to-refresh list backed by a GuestDataProvider, whose source
 * type comes from the hosting activity's intent. Data loads when the fragment starts, but each
 * load first asks the user-center manager to exchange the access token and only then runs the base
 * loading path. The adapter keeps its own download-list listener, attached only while the fragment
 * is visible. Tapping a row opens that game's detail page through the router.
 */
package com.m4399.gamecenter.pluginone.controllers.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.adapter.GuessListAdapter;
import com.m4399.gamecenter.pluginone.providers.mycenter.GuestDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.BaseActivity;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.user.ITokenExchangeListener;
import com.m4399.libs.manager.user.IUserCenterManager;
import com.m4399.libs.models.GameInfoModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.ui.views.GameListViewCell;

import java.util.ArrayList;

public class GuessFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener {
    private GuessListAdapter mGameAdapter;
    private GuestDataProvider mGuestDataProvider;

    public GuessFragment() {
        TAG = "GuessFragment";
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mGuestDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before initView and before the first load, because both
        // getPagePageDataProvider and the adapter read it.
        mGuestDataProvider = new GuestDataProvider();
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // A missing extra yields 0, which goes to codeOf like any other code.
            int code = intent.getIntExtra("intent.extra.from.code", 0);
            mGuestDataProvider.setFrom(GuestDataProvider.GuessFromType
                    .codeOf(code));
        }
    }

    protected void notifyUIUpdateWhenDataSetChanged() {
        // Hands the provider's current games list to the adapter after each data change.
        mGameAdapter.setDataSource(mGuestDataProvider.getGames());
    }

    @Override
    protected void initView(final ViewGroup container, final Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.gameListView);
        // The adapter starts with the provider's list as it is now, which is empty before the
        // first load completes.
        mGameAdapter = new GuessListAdapter(getActivity(), mGuestDataProvider.getGames(), GameListViewCell.GameListViewCellStyle.GuestStyle);
        listView.setAdapter(mGameAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_mycenter_guess;
    }

    @Override
    protected void isFragmentVisible(boolean isVisibleToUser) {
        super.isFragmentVisible(isVisibleToUser);
        // The adapter reacts to download changes only while the list is visible. If visibility
        // changes before initView has built the adapter, nothing is registered or removed.
        if (isVisibleToUser) {
            if (mGameAdapter != null) {
                mGameAdapter.addDownloadListChangedListener();
            }
        } else {
            if (mGameAdapter != null) {
                mGameAdapter.removeDownloadListChangedListener();
            }
        }
    }

    /**
     * 跳转到详情
     *
     * @param parent   parent
     * @param view     AdapterView中被点击的view
     * @param position 元素位置
     * @param id       行号
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Negative ids and clicks from any other AdapterView are ignored. Otherwise the id, not
        // the position, is the index into the provider's games, so id 3 opens the fourth game.
        if (id < 0 || parent != listView) {
            return;
        }
        ArrayList<GameInfoModel> dataArray = mGuestDataProvider.getGames();
        GameInfoModel dataModel = dataArray.get((int) id);
        Bundle intentExtras = new Bundle();
        intentExtras.putInt("intent.extra.game.id", dataModel.getGameId());
        intentExtras.putString("intent.extra.game.name", dataModel.getAppName());
        intentExtras.putString("intent.extra.game.statflag", dataModel.getStatFlag());
        IRouterManager router = ApplicationBase.getApplication().getRouterManager();
        // The detail page receives the game's id, name and stat flag as extras.
        router.getPublicRouter().open(router.getGameDetailUrl(), intentExtras, getActivity());
    }

    @Override
    protected void onLoadData() {
        IUserCenterManager userCenterManager = ApplicationBase.getApplication().getUserCenterManager();
        // If exchangeAccessToken returns true, the base load runs later from onSuccess or
        // onFailure, so even a failed exchange still loads. If it returns false, the load runs at
        // once below. The qualified GuessFragment.super is needed to reach the fragment's base
        // method from inside the anonymous listener.
        boolean isReturn = userCenterManager.exchangeAccessToken(getActivity(), new ITokenExchangeListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                GuessFragment.super.onLoadData();
            }

            @Override
            public void onFailure() {
                GuessFragment.super.onLoadData();
            }
        });
        if (!isReturn) {
            super.onLoadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除sdk生成的临时用户
        ApplicationBase.getApplication().getUserCenterManager().cleanSdkTempUser(getActivity());
    }
}
