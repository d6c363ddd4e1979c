/*
 * Shows the visitors to one user's homepage in a pull-to-refresh list, paging through a provider
 * keyed by the uid taken from the hosting activity's intent. The provider is built in onCreate,
 * handed to the base class through getPagePageDataProvider and loaded when the fragment starts.
 * After each load the provider's list is copied into the adapter and loading by pulling from the
 * end is switched on. Tapping a row opens that visitor's homepage in a plugin, and remark-change
 * broadcasts make the rows redraw.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.m4399.gamecenter.pluginone.R;
import com.m4399.gamecenter.pluginone.providers.user.UserVisitorListProvider;
import com.m4399.gamecenter.pluginone.view.user.UserVisitorListViewCell;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.controllers.PageDataFragment;
import com.m4399.libs.controllers.PullToRefreshNetworkListFragment;
import com.m4399.libs.models.user.UserVisitorModel;
import com.m4399.libs.providers.IPageDataProvider;

import java.util.ArrayList;

/**
 * 用户访客列表
 *
 */
public class UserVisitorListFragment extends PullToRefreshNetworkListFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreate; initView reads its visitor list to build the adapter, so onCreate must
     * run first.
     */
    private UserVisitorListProvider mVisitorListProvider;
    private VisitorAdapter mVisitorAdapter;

    public UserVisitorListFragment(){
        TAG = "UserVisitorListFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVisitorListProvider = new UserVisitorListProvider();
        // This is the same extra key that onItemClick writes when it opens a visitor's homepage,
        // so the list belongs to the user whose homepage the host activity shows.
        String uid = getActivity().getIntent().getStringExtra("intent.extra.goto.user.homepage.user.ptuid");
        mVisitorListProvider.setUid(uid);
    }

    @Override
    protected IPageDataProvider getPagePageDataProvider(){
        return mVisitorListProvider;
    }

    @Override
    protected void configurePageDataLoadWhen(){
        // Loading starts when the fragment starts, after onCreate has set the uid on the provider.
        pageDataLoadWhen = PageDataFragment.PageDataLoadWhen.OnFragmentStart;
    }


    @Override
    protected void notifyUIUpdateWhenDataSetChanged(){
        //设置上拉加载模式为可用
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Guards against a data callback that comes before initView has built the adapter.
        if(mVisitorAdapter!=null){
            mVisitorAdapter.setDataSource(mVisitorListProvider.getVisitorList());
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.m4399_fragment_user_visitorlist;
    }

    @Override
    protected void initView(ViewGroup fragmentRootView, Bundle savedInstanceState) {
        findPullToRefreshViewBy(R.id.visitorListView);
        // Stays disabled until notifyUIUpdateWhenDataSetChanged turns on pulling from the end.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.setOnItemClickListener(this);
        mVisitorAdapter = new VisitorAdapter(getActivity(), mVisitorListProvider.getVisitorList());
        listView.setAdapter(mVisitorAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Read through the adapter, which holds its own copy of the list, so the position maps to
        // the row the user actually saw.
        UserVisitorModel visitorModel = (UserVisitorModel) adapterView.getAdapter().getItem(position);
        if(visitorModel !=null){
            Bundle bundle = new Bundle();
            // An empty nickname is passed as the default title value.
            bundle.putString("intent.extra.goto.user.homepage.title.nick", "");	//这里给个默认昵称
            bundle.putString("intent.extra.goto.user.homepage.user.ptuid", visitorModel.getPtUid());

            // Opens the homepage activity inside the named plugin package, passing the visitor's
            // uid under the same key that onCreate reads.
            ApplicationBase.getApplication().getRouterManager().getPluginRouter()
                    .openPlugin(getActivity(), "com.m4399.gamecenter.pluginone", "com.m4399.gamecenter.pluginone.controllers.user.UserHomePageActivity", bundle);
        }
    }

    @Override
    protected String[] createBroadcastReceiverActions() {
        // Both actions signal a change to a remark; the receiver below handles them the same way.
        return new String[]{
            "intent.action.change.remark",
            "intent.action.friend.remark.change"
        };
    }

    @Override
    protected BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if("intent.action.change.remark".equals(action) || "intent.action.friend.remark.change".equals(action)){
                    if(mVisitorAdapter!=null){
                        // Only redraws from the list the adapter already holds, with no refetch;
                        // each cell is bound again, so it picks up whatever its model now reports.
                        mVisitorAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Keeps a private copy of the visitor list, so changes to the provider's list show only after
     * setDataSource is called again.
     */
    private static class VisitorAdapter extends BaseAdapter{
        private ArrayList<UserVisitorModel> mVisitorList;
        private Context mContext;

        public VisitorAdapter(Context context, ArrayList<UserVisitorModel> visitorList) {
            mContext = context;
            setDataSource(visitorList);
        }

        /**
         * A null list gives an empty copy, so getCount returns 0 instead of failing.
         */
        public void setDataSource(ArrayList<UserVisitorModel> visitorList) {
            if(visitorList==null){
                mVisitorList = new ArrayList<>();
            }else{
                mVisitorList = new ArrayList<>(visitorList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mVisitorList.size();
        }

        @Override
        public Object getItem(int location) {
            return mVisitorList.get(location);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled cell is reused and simply rebound; a new cell is made only when the list
            // has none to give back.
            if (view == null)
                view = new UserVisitorListViewCell(mContext);
            UserVisitorListViewCell visitorListViewCell = (UserVisitorListViewCell) view;
            visitorListViewCell.bindDataToCell(mVisitorList.get(position));
            return view;
        }
    }
}
