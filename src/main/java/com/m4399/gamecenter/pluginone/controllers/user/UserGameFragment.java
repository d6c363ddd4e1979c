/*
 * Lists the games tied to one user, from UserGameProvider, loading when the fragment starts and
 * offering pull-from-end for later pages. The uid comes from initData and goes to the provider in
 * onCreate. The first data change creates the adapter and attaches this fragment as click
 * listener; later changes only swap the adapter's data. Tapping a game opens its detail page
 * through the router with its id and name.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserGameProvider;
import com.m4399.gamecenter.pluginone.view.user.HomePageGameListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.models.zone.ZoneFeedContentModel;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.router.IRouterManager;
import com.m4399.libs.utils.ArrayListEx;

/**
 * 用户游戏Fragment
 */
public class UserGameFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener{


    /**
     * Created lazily on the first data change; null before that.
     */
    private ZoneGameAdapter mZoneGameAdapter;
    private UserGameProvider mUserGameProvider;
    private String mUid;
    private String mNick;

    public UserGameFragment() {
        super();
        this.TAG = "UserGameFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        mUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        mNick = intent.getStringExtra("intent.extra.goto.user.homepage.title.nick");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserGameProvider = new UserGameProvider();
        // Uses the uid read in initData, so that call must come before onCreate.
        mUserGameProvider.setUid(mUid);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_homepage_game;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mUserGameProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        this.pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // The adapter and click listener are set up once; later calls only refresh the data, so
        // the listener is never attached twice.
        if(mZoneGameAdapter==null){
            mZoneGameAdapter = new ZoneGameAdapter(getActivity(), mUserGameProvider.getGameList());
            listView.setAdapter(mZoneGameAdapter);
            listView.setOnItemClickListener(this);
        }else{
            mZoneGameAdapter.setDataSource(mUserGameProvider.getGameList());
        }

    }



    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.mUserGameListView);
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the ListView's adapter, so the position lines up with the array held in
        // ZoneGameAdapter.
        ZoneFeedContentModel.AimGame gameModle = (ZoneFeedContentModel.AimGame) parent.getAdapter().getItem(position);
        if (gameModle != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent.extra.game.id", gameModle.getGameId());
            bundle.putString("intent.extra.game.name", gameModle.getAppname());
            IRouterManager routerManager = ApplicationBase.getApplication().getRouterManager();
            // The game detail page gets the id under "intent.extra.game.id" and the name under
            // "intent.extra.game.name".
            routerManager.getPublicRouter().open(routerManager.getGameDetailUrl(), bundle, getActivity());
        }
    }


    /**
     * Keeps its own array copy of the game list, so provider changes show only after setDataSource
     * is called again.
     */
    private static class ZoneGameAdapter extends BaseAdapter {

        private ZoneFeedContentModel.AimGame[] mGameModels;
        private Context mContext;

        public ZoneGameAdapter(Context context, ArrayListEx<ZoneFeedContentModel.AimGame> gameList) {
            mContext = context;
            setDataSource(gameList);
        }

        public void setDataSource(ArrayListEx<ZoneFeedContentModel.AimGame> gameList) {

            // A null list becomes an empty array, so getCount returns 0 instead of failing.
            if (gameList == null) {
                mGameModels = new ZoneFeedContentModel.AimGame[0];
                notifyDataSetChanged();
            } else {
                // Copies the list into an array sized to match, e.g. five games give an array of
                // length 5 and getCount returns 5.
                mGameModels = gameList.toArray(new ZoneFeedContentModel.AimGame[gameList.size()]);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mGameModels.length;
        }

        @Override
        public Object getItem(int position) {
            return mGameModels[position];
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomePageGameListViewCell itemCell;
            // A recycled row is reused and rebound, so every row in this list must be a
            // HomePageGameListViewCell.
            if (convertView == null) {
                itemCell = new HomePageGameListViewCell(mContext);
            } else {
                itemCell = (HomePageGameListViewCell) convertView;
            }
            ZoneFeedContentModel.AimGame model = mGameModels[position];
            itemCell.bindDataToCell(model);
            return itemCell;
        }
    }
}
