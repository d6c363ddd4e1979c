/*
 * Shows a user's fans or followed users, loaded page by page from UserFansProvider into a
 * UserAttentionAdapter. initData reads the uid and the type flag, onCreate hands both to the
 * provider, and the first page loads when the fragment starts. Pulling is disabled until data
 * arrives; each data change then enables pull-from-end and passes the provider's list to the
 * adapter. A broadcast receiver keeps rows current: an attention broadcast updates the matching
 * row's state, and remark broadcasts redraw the list.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserFansProvider;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.controllers.user.UserAttentionAdapter;
import com.m4399.libs.models.user.UserAttentionModel;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.providers.IPageDataProvider;

import java.util.ArrayList;

/**
 * 会员关注互动管理
 * <li>粉丝</li>
 * <li>关注</li>
 */
public class UserFansListFragment extends PullToRefreshNetworkListFragment {


    private String mPtUid;
    private UserFansProvider mUserFansProvider;
    private UserAttentionAdapter mUserAttentionAdapter;
    /**
     * True means the follow list, false the fans list; false is used when the extra is missing.
     */
    private boolean isFollowType;

    public UserFansListFragment() {
        super();
        this.TAG = "UserFansListFragment";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mPtUid = intent.getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        isFollowType = intent.getBooleanExtra("intent.extra.attention.type", false);
        //关注类型 true 关注列表，false 粉丝列表

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserFansProvider = new UserFansProvider();
        // The provider is built from fields set in initData, so initData must run before onCreate
        // for the request to target the right user and list.
        mUserFansProvider.setUid(mPtUid);
        mUserFansProvider.setFollowType(isFollowType);
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.mUserFansListView);
        // Pulling stays off until the first page arrives, so no load-more can start with an empty
        // list.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mUserAttentionAdapter = new UserAttentionAdapter(getActivity());
        listView.setAdapter(mUserAttentionAdapter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_homepage_fans;
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider() {
        return mUserFansProvider;
    }

    @Override
    protected void configurePageDataLoadWhen() {
        this.pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }

    @Override
    protected void notifyUIUpdateWhenDataSetChanged() {
        // After each data change, pulling from the end loads the next page; the adapter then gets
        // the provider's whole list.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mUserAttentionAdapter.setDataSource(mUserFansProvider.getUserList());
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle bundle = intent.getExtras();
                // The action is compared with equals on it, so a broadcast without an action would
                // not reach these branches.
                if (action.equals("intent.action.user.attention")) {
                    UserAttentionState state = (UserAttentionState) bundle.get("intent.extra.user.attention.state");
                    String uid = bundle.getString("intent.extra.user.attention.uid");
                    ArrayList<UserAttentionModel> list = mUserFansProvider.getUserList();

                    // Stops at the first row whose ptuid matches, redrawing once; when no row
                    // matches, nothing changes.
                    for (UserAttentionModel listModel : list) {
                        if (listModel.getPtUid().equals(uid)) {
                            listModel.setAttentionState(state);
                            mUserAttentionAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if ("intent.action.change.remark".equals(action)
                        || "intent.action.friend.remark.change".equals(action)) {
                    // The adapter is null until initView runs, so remark broadcasts before then
                    // are skipped.
                    if (mUserAttentionAdapter != null) {
                        mUserAttentionAdapter.notifyDataSetChanged();
                    }
                }
            }

        };
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // These actions must match the ones onReceive checks, or those broadcasts are never
        // delivered here.
        return new String[]{
                "intent.action.user.attention",
                "intent.action.change.remark",
                "intent.action.friend.remark.change"
        };
    }
}
