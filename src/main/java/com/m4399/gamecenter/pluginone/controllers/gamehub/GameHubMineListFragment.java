/*
 * Shows the user's game hubs in a pull-to-refresh list, fed by a data provider that is given the
 * recently played game packages and the device's unique ID. onCreate builds the provider and
 * registers for session changes, initView wraps the provider's list in an adapter, and the base
 * fragment loads pages when the fragment starts, then calls notifyUIUpdateWhenDataSetChanged to
 * push the list into the adapter. A login resets the provider and reloads. onDestroy removes the
 * session callback added in onCreate.
 */
package com.m4399.gamecenter.pluginone.controllers.gamehub;

import android.os.Bundle;
import android.view.ViewGroup;

import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.gamehub.GameHubMineListDataProvider;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.adapters.GameHubListAdapter;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.manager.user.IUserStatusOnChangedListener;
import com.m4399.libs.providers.IPageDataProvider;

/**
 * 我的游戏圈列表
 *
 */
public class GameHubMineListFragment extends PullToRefreshNetworkListFragment implements IUserStatusOnChangedListener {
    private GameHubMineListDataProvider mDataProvider;
    private GameHubListAdapter mAdapter;

    public GameHubMineListFragment(){
        TAG = GameHubMineListFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataProvider = new GameHubMineListDataProvider();

        // Packages and device ID are set here, before any load, because loading starts on fragment
        // start, which follows onCreate.
        mDataProvider.setPackages(ApplicationBase.getApplication().getSyncGameManager().getLastPlayGamePackages());
        mDataProvider.setDeviceId(ApplicationBase.getApplication().getConfigReader().getUniqueID());

        // Paired with removeCallback in onDestroy, so the session stops calling back into a
        // destroyed fragment.
        ApplicationBase.getApplication().getUserCenterManager().getSession().addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationBase.getApplication().getUserCenterManager().getSession().removeCallback(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_gamehub_mine_list;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mDataProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // Relies on initView having created mAdapter before the first load completes.
        mAdapter.setDataSource(mDataProvider.getGameHubs());
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.gamehubMineListView);
        mAdapter = new GameHubListAdapter(getActivity(), mDataProvider.getGameHubs());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mAdapter);
    }

    @Override
    public void onUserStatusChanged(boolean isLogin, Bundle bundle, Throwable throwable) {
        // Only a login triggers a reload; a logout leaves the current list on screen.
        if(isLogin){
            // The provider is reset before onReloadData, so the list is fetched again for the
            // newly logged-in session.
            mDataProvider.reset();
            onReloadData();
        }
    }
}
